/*
 * Feeds a PinnedSectionListView with one flat list that mixes section header rows (type 0) and
 * contact rows (type 1). getView inflates the layout matching each row's type, and both types
 * share one ViewHolder class whose fields are filled per type. Header rows are the pinned ones,
 * and getPositionByLetter finds a header so a caller can jump to it. Tapping a contact row changes
 * no data here; it reports the requested new check state to the registered OnClickChekBoxListener,
 * leaving any update of the item's check flag to that listener.
 */
package com.torvolia.unionpay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.bean.ContactsTypeItem;
import com.torvolia.unionpay.network.HttpContants;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.widget.PinnedSectionListView;
import com.bumptech.glide.Glide;
import com.greendao.dblib.bean.User;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SelectPerGroupAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    private final static int VIEW_TYPE_COUNT = 2; // 值为2 （1令普通item 0令标签item） 固定写法
    private List<ContactsTypeItem> mDatas; // 单组数据
    private Context mContext;
    private OnClickChekBoxListener mListener = null;


    public SelectPerGroupAdapter(Context context, List<ContactsTypeItem> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    /**
     * The value must be 0 or 1, inside the range set by getViewTypeCount, because the list view
     * uses it to pick which recycled view to hand back.
     */
    public int getItemViewType(int position) {
        ContactsTypeItem item = mDatas.get(position);
        return item.getType(); // 在getView方法中 凭借getItemViewType识别为何种item 按照对应item的getView方法
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }


    // 根据list返回值判断加载何种item
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Because two view types are declared, a non-null convertView here comes from a row of the
        // same type, so casting its tag to ViewHolder and reusing only that type's fields stays
        // consistent.
        int type = getItemViewType(position); // 获取item的type

        // type为0时 加载标签item
        if (type == 0) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.lv_contact_section, null);
                holder = new ViewHolder();
                holder.mSectionTv = (TextView) convertView.findViewById(R.id.section_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.mSectionTv.setText(mDatas.get(position).getTitle()); // 获取item对应文本
            holder.mSectionTv.setVisibility(View.VISIBLE);
        }

        // type为1时 加载普通item
        if (type == 1) {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_contactsgroup, null);
                holder = new ViewHolder();
                holder.mNickName = (TextView) convertView.findViewById(R.id.pro_name);
                holder.mProImgIv = (CircleImageView) convertView.findViewById(R.id.pro_img);
                holder.mGroup_cb=(CheckBox)convertView.findViewById(R.id.group_cb);
                // The checkbox is disabled so it cannot toggle by itself; taps arrive only through
                // root_layout, and the box just mirrors the item's isCheck value set during
                // binding.
                holder.mGroup_cb.setEnabled(false);
                holder.root_layout=(RelativeLayout)convertView.findViewById(R.id.root_layout);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // 设置item内容
            User item = mDatas.get(position).getUser();
            Glide.with(mContext).load(HttpContants.APP_URL+item.getHeadUrl()).error(R.mipmap.head_2).into(holder.mProImgIv);
            holder.mNickName.setText(item.getUserName());
            holder.mGroup_cb.setChecked(mDatas.get(position).isCheck());
            // The handler is reattached on every bind and captures this call's position, so a
            // recycled row reports its current index. It passes the opposite of the item's current
            // isCheck as the requested state, for example false when the contact is checked. With
            // no listener set, taps do nothing.
            holder.root_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mListener!=null){
                        if(mDatas.get(position).isCheck()){
                            mListener.OnClickChekBox(position,false,holder.mGroup_cb);
                        }else {
                            mListener.OnClickChekBox(position,true,holder.mGroup_cb);
                        }
                    }

                }
            });
        }
        return convertView;
    }




    private class ViewHolder {   // 内存优化关键代码
        TextView mNickName, mSectionTv;
        CircleImageView mProImgIv;
        CheckBox mGroup_cb;
        RelativeLayout root_layout;
    }

    /**
     * Scans rows in order and returns the index of the first header whose title equals the letter
     * exactly, or -1 when no header matches, for example when no contact falls under that letter.
     */
    public int getPositionByLetter(String letter) {

        LogUtil.error("getPositionByLetter",letter);
        for (int i = 0; i < getCount(); i++) {
            if (mDatas.get(i).getType()==0&&mDatas.get(i).getTitle().equals(letter)) {
                return i;
            }
        }
        return  -1;

    }

    /**
     * Only header rows (type 0) stay pinned at the top while scrolling; every other type scrolls
     * normally.
     */
    public boolean isItemViewTypePinned(int viewType) {
        switch (viewType) {
            case 0:
                return true;
            case 1:
                return false;
            default:
                return false;
        }
    }


    public void setOnClickChekBoxListener(OnClickChekBoxListener listener){
        this.mListener=listener;
    }

    public interface OnClickChekBoxListener{
        void OnClickChekBox(int position, boolean ischeck, CheckBox checkBox);
    }
}
