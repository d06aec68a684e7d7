/*
 * Shows employee records in a swipe-menu RecyclerView. setDatas swaps in the list and refreshes
 * it. onCreateContentView inflates the row body, and onCompatCreateViewHolder wraps that body in a
 * ViewHolder and makes this adapter its click handler. onBindViewHolder fills the row and stores
 * its position as the view tag, which onClick reads back to tell the registered
 * OnItemClickListener which row was tapped. Until setDatas gets a list, getItemCount treats the
 * null list as zero rows.
 */
package com.torvolia.unionpay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.listener.OnItemClickListener;
import com.torvolia.unionpay.util.GlideUtil;
import com.torvolia.unionpay.widget.swipe.SwipeMenuAdapter;
import com.greendao.dblib.bean.EmployeeInfo;

import java.util.List;

public class EmployeeManagerAdapter extends SwipeMenuAdapter<EmployeeManagerAdapter.ViewHolder>
        implements View.OnClickListener{
    private Context mContext;
    private List<EmployeeInfo> mDatas ;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;


    /**
     * Keeps the context for avatar loading and builds the inflater once, so every row creation
     * reuses it.
     */
    public EmployeeManagerAdapter(Context context ) {
        this.mContext = context;
        mInflater= LayoutInflater.from(context);
    }
    /**
     * Keeps the caller's list reference as given and redraws everything; passing null empties the
     * view through getItemCount.
     */
    public void setDatas(List<EmployeeInfo> Datas){
        this.mDatas=Datas;
        notifyDataSetChanged();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return mInflater.inflate(R.layout.item_employee, parent, false);
    }

    @Override
    public ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {

        ViewHolder simpleViewHolder=new ViewHolder(realContentView);
        // Every row shares this adapter as its click listener, and the tapped row is later
        // identified by the tag set in onBindViewHolder.
        realContentView.setOnClickListener(this);
        return simpleViewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The tag must be rewritten on every bind because a recycled row moves to a new position;
        // onClick casts it back to int.
        holder.itemView.setTag(position);
        holder.name.setText(mDatas.get(position).getUserName());
        holder.phone.setText("电话："+mDatas.get(position).getMobile());
        GlideUtil.setUserIcon(mContext,mDatas.get(position).getHeadUrl(),holder.head_iv);
        // Role codes are matched as exact strings, and a code matching none of the three keeps the
        // icon the row already had.
        if (mDatas.get(position).getRoleCode().equals("003")){
            //老板
            holder.type.setImageResource(R.mipmap.ic_emptype_owen);

        }else if (mDatas.get(position).getRoleCode().equals("003001")){
            //店长
            holder.type.setImageResource(R.mipmap.ic_emptype_manager);
        }else if (mDatas.get(position).getRoleCode().equals("003002")){
            //员工
            holder.type.setImageResource(R.mipmap.ic_emptype_cilver);
        }
        // States 1 and 5 clear the label and state 3 shows the waiting-for-approval text; any
        // other state leaves the label unchanged.
        if(mDatas.get(position).getState().equals("1")||mDatas.get(position).getState().equals("5")){
            holder.state.setText("");
        }else if(mDatas.get(position).getState().equals("3")){
            holder.state.setText("等待同意");
        }
    }
    @Override
    public int getItemCount() {
        return mDatas==null?0:mDatas.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it follows the slot rather than the employee.
        return position;
    }
    @Override
    public void onClick(View v) {
        // Taps are ignored while no listener is registered.
        if(mOnItemClickListener !=null){
            mOnItemClickListener.onItemClick(v,(int)v.getTag());
        }
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener=onItemClickListener;

    }
    /**
     * Caches the five child views of item_employee so that binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView head_iv,type;
        private TextView name,state,phone;
        public ViewHolder(View itemView) {
            super(itemView);

            head_iv= (ImageView) itemView.findViewById(R.id.head_iv);
            name= (TextView) itemView.findViewById(R.id.employee_name);
            state= (TextView) itemView.findViewById(R.id.employee_state);
            type= (ImageView) itemView.findViewById(R.id.employee_type);
            phone= (TextView) itemView.findViewById(R.id.employee_phone);


        }


    }

}
