/*
 * Feeds a pinned-section list where each ContactsTypeItem is either a section header (type 0) or a
 * user row (type 1). getItemViewType reads the type straight from the item, getView inflates and
 * fills the layout for that type, and isItemViewTypePinned tells PinnedSectionListView that only
 * headers stick to the top. Clicks on a user row are passed by position to the registered
 * OnClickItemListener. getPositionByLetter lets an index bar jump to the header whose title
 * matches a letter.
 */
package com.torvolia.unionpay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

/**
 * 功能描述:新人上任适配器
 */
public class NewEmployeeAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    private Context mContext;
    private List<ContactsTypeItem> mDatas;
    /**
     * Must equal the number of distinct values getType returns (0 and 1), because the list keeps
     * one recycle pool per view type.
     */
    private static final int VIEW_TYPE_COUNT = 2;

    /**
     * Stays null until setOnClickItemListener is called; while it is null, row clicks do nothing.
     */
    private OnClickItemListener mListener = null;

    public NewEmployeeAdapter(Context context, List<ContactsTypeItem> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    /**
     * Type 0 headers are pinned; type 1 rows and any other value are not.
     */
    @Override
    public boolean isItemViewTypePinned(int viewType) {
        boolean type = false;
        switch (viewType) {
            case 0:
                type = true;
                break;
            case 1:
                type = false;
                break;
            default:
                break;

        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        ContactsTypeItem item = mDatas.get(position);
        return item.getType();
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

    /**
     * A recycled convertView always comes from the pool of the same view type, so casting its tag
     * to ViewHolder finds the fields this branch filled when it inflated the view.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == 0) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.lv_contact_section, null);
                holder = new ViewHolder();
                holder.mSectionTv = (TextView) convertView.findViewById(R.id.section_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.mSectionTv.setText(mDatas.get(position).getTitle());
            holder.mSectionTv.setVisibility(View.VISIBLE);
        }

        if (type == 1) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_new_newemlpoyee, null);
                holder = new ViewHolder();
                holder.mNickName = (TextView) convertView.findViewById(R.id.pro_name);
                holder.mProImgIv = (CircleImageView) convertView.findViewById(R.id.pro_img);
                holder.root_layout = (RelativeLayout) convertView.findViewById(R.id.root_layout);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            User item = mDatas.get(position).getUser();

            // The image URL is APP_URL followed by the user's head path, and Glide shows head_2 if
            // the load fails.
            Glide.with(mContext).load(HttpContants.APP_URL + item.getHeadUrl()).error(R.mipmap.head_2).into(holder.mProImgIv);
            holder.mNickName.setText(item.getUserName());

            // A new listener is set on every bind, so the captured position is the row now shown
            // and not the one the recycled view held before.
            holder.root_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener!=null){
                        mListener.OnClickItem(position);
                    }

                }
            });

        }

        return convertView;
    }

    private class ViewHolder {
        TextView mSectionTv;
        TextView mNickName;
        RelativeLayout root_layout;

        CircleImageView mProImgIv;
    }

    /**
     * 根据字母关键字找到item位置
     */
    public int getPositionByLetter(String letter) {
        LogUtil.error("getPositionByLetter", letter);
        // Scans in list order and returns the first header whose title equals the letter exactly
        // (case-sensitive), skipping user rows. For items [header "A", user, header "B"], "B"
        // returns 2 and "C" returns -1.
        for (int i = 0; i < getCount(); i++) {

            if (mDatas.get(i).getType() == 0) {//分类标题
                if (mDatas.get(i).getTitle().equals(letter)) {
                    return i;
                }
            }

        }
        return -1;
    }

    /**
     * Replaces any earlier listener; passing null turns off click forwarding.
     */
    public void setOnClickItemListener(OnClickItemListener mListener){
        this.mListener = mListener;
    }

    public interface OnClickItemListener{
        void OnClickItem(int pos);
    }


}
