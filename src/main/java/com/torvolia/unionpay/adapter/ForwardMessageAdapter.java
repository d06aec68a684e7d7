/*
 * Feeds a pinned-section ListView with a mixed list of headers and contacts used to pick a
 * forwarding target. The type of each ContactsTypeItem picks the row. Type 0 is a pinned header
 * showing its title. Type 1 is a contact showing avatar and name, and tapping it posts a
 * ForwardMsgEvent carrying the contact's user id on the shared event bus. getPositionByLetter
 * finds the header whose title equals a given letter, so a caller can scroll to it.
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
import com.torvolia.unionpay.eventbus.EventBusInstance;
import com.torvolia.unionpay.eventbus.ForwardMsgEvent;
import com.torvolia.unionpay.listener.OnNoDoubleClickListener;
import com.torvolia.unionpay.network.HttpContants;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.widget.PinnedSectionListView;
import com.bumptech.glide.Glide;
import com.greendao.dblib.bean.User;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 转发消息的联系人适配器
 *
 */
public class ForwardMessageAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    /**
     * Must cover every value that getItemViewType returns, because ListView recycles views by
     * type; item types therefore have to be 0 or 1.
     */
    private static final int VIEW_TYPE_COUNT = 2;
    private Context mContext;
    private List<ContactsTypeItem> mDatas;
    private DeleteUserListener mListener;

    public void setDeleteUserListener(DeleteUserListener listener) {
        mListener = listener;
    }

    /**
     * Keeps the caller's list by reference, so later changes to it only appear after
     * notifyDataSetChanged.
     */
    public ForwardMessageAdapter(Context context, List<ContactsTypeItem> mDatas) {
        this.mContext = context;
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        ContactsTypeItem item = mDatas.get(position);
        return item.getType();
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
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // 0: section header, 1: contact item
        if (type == 0) {
            ViewHolder holder = null;
            // ListView hands back a convertView only of the same view type, so its tag already
            // holds a holder created for this layout.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.lv_contact_section, null);
                holder = new ViewHolder();
                holder.mSectionTv = (TextView) convertView.findViewById(R.id.section_tv);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Visibility is set explicitly because header rows are reused.
            holder.mSectionTv.setText(mDatas.get(position).getTitle());
            holder.mSectionTv.setVisibility(View.VISIBLE);
        }
        if (type == 1) {
            final ViewHolder holder;

            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_contact_new, null);
                holder = new ViewHolder();
                holder.mNickName = (TextView) convertView.findViewById(R.id.pro_name);
                holder.mProImgIv = (CircleImageView) convertView.findViewById(R.id.pro_img);
                holder.mRootRl = (RelativeLayout) convertView.findViewById(R.id.root_layout);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The final User is captured by the click listener, so each bind installs a new
            // listener tied to the current row's user.
            final User item = mDatas.get(position).getUser();

            // The head path is appended to APP_URL, and a failed load falls back to the default
            // head image.
            Glide.with(mContext).load(HttpContants.APP_URL + item.getHeadUrl()).error(R.mipmap.head_2).into(holder.mProImgIv);
            holder.mNickName.setText(item.getUserName());

            // The tap goes out as an event-bus post instead of a callback, so whichever subscriber
            // listens for ForwardMsgEvent performs the forward.
            holder.mRootRl.setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    String username = item.getUserId();
                    EventBusInstance.getInstance().post(new ForwardMsgEvent(username));
                }
            });
        }
        return convertView;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only header rows (type 0) stay pinned while the list scrolls.
        switch (viewType) {
            case 0:
                return true;
            case 1:
                return false;
            default:
                return false;
        }
    }

    /**
     * Scans from the top, skips contacts and returns the first header whose title equals letter
     * exactly, or -1 if none matches. For example, with [A header, contact, B header] and letter B
     * it returns 2.
     */
    public int getPositionByLetter(String letter) {
        LogUtil.error("getPositionByLetter",letter);
        for (int i=0; i<getCount();i++) {
            if (mDatas.get(i).getType()==0) {
                if (mDatas.get(i).getTitle().equals(letter)) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * One holder class serves both row types: a header holder fills only mSectionTv, and a contact
     * holder fills the other three fields.
     */
    private class ViewHolder {
        TextView mSectionTv;
        TextView mNickName;
        CircleImageView mProImgIv;
        RelativeLayout mRootRl;
    }

    public interface DeleteUserListener {
        void deleteUser(String userId);
    }
}
