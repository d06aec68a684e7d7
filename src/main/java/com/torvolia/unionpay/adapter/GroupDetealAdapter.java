/*
 * Fills an AdapterView with the members of a group, plus placeholder entries for adding and
 * removing members. An entry whose user name is 加 is drawn as the add button and one named 减 as
 * the remove button. Every other entry shows the member's avatar and name, plus a badge chosen by
 * masterFlag. The list is the caller's own and is read directly by position.
 */
package com.torvolia.unionpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.util.GlideUtil;
import com.greendao.dblib.bean.User;

import java.util.ArrayList;
import java.util.List;

public class GroupDetealAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * The constructor replaces this empty list with the caller's list.
     */
    private List<User> mDatas=new ArrayList<>();
    private String groupOwner;
    public GroupDetealAdapter(Context context,String groupOwner, List<User> datas) {
        this.mContext = context;
        this.groupOwner=groupOwner;
        this.mDatas = datas;
        inflater=LayoutInflater.from(context) ;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        ViewHolder holder;
        if (convertView == null) {
            convertView=inflater.inflate(R.layout.item_group_deteal,parent,false);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        // Placeholder entries are recognised by name before any real member; calling equals on the
        // constant keeps a null user name from throwing.
        if ("加".equals(mDatas.get(position).getUserName())){
            holder.imageView.setImageResource(R.mipmap.add_group);
            // The badge is hidden for the buttons because a recycled row may have shown one.
            holder.imageType.setVisibility(View.GONE);
        }else if ("减".equals(mDatas.get(position).getUserName())){
            holder.imageView.setImageResource(R.mipmap.delete_group);
            holder.imageType.setVisibility(View.GONE);
        }else{
            GlideUtil.setUserIcon(mContext,mDatas.get(position).getHeadUrl(),holder.imageView);
            holder.name.setText(mDatas.get(position).getUserName());
            // masterFlag 2 and 3 pick two different badge images; any other value, or null, hides
            // the badge.
            if ("2".equals(mDatas.get(position).getMasterFlag())){
                holder.imageType.setImageResource(R.mipmap.zuzhang);
                holder.imageType.setVisibility(View.VISIBLE);
            }else if("3".equals(mDatas.get(position).getMasterFlag())){
                holder.imageType.setImageResource(R.mipmap.fuzuzhang);
                holder.imageType.setVisibility(View.VISIBLE);
            }else{
                holder.imageType.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
    /**
     * Caches the avatar, name and badge views of item_group_deteal.
     */
    private class ViewHolder {
        private ImageView imageView;
        private TextView name;
        private ImageView imageType;
        public ViewHolder(View view) {
            imageView = (ImageView) view.findViewById(R.id.user_img);
            name = (TextView) view.findViewById(R.id.user_name);
            imageType= (ImageView) view.findViewById(R.id.user_imgtype);
        }
    }


}
