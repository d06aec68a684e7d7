/*
 * Backs a PinnedSectionListView with one flat list that mixes letter header rows (type 0) and user
 * rows (type 1). Each row's type comes from its ContactsTypeItem and picks the layout to inflate.
 * Headers are the pinned type. A tap on a user row opens a chat through IntentUtils, and a long
 * press passes that user's id to the DeleteUserListener. getPositionByLetter finds a header's row
 * so the list can jump to a letter.
 */
package com.torvolia.unionpay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.bean.ContactsTypeItem;
import com.torvolia.unionpay.helper.UserHelper;
import com.torvolia.unionpay.listener.OnNoDoubleClickListener;
import com.torvolia.unionpay.util.GlideUtil;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.widget.PinnedSectionListView;
import com.greendao.dblib.bean.User;

import java.util.List;

public class ContactsNewAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    private Context mContext;
    private List<ContactsTypeItem> mDatas;
    /**
     * Must cover every value getType returns. Types 0 and 1 are the only ones getView and
     * isItemViewTypePinned handle.
     */
    private final static int VIEW_TYPE_COUNT = 2;

    private DeleteUserListener mListener = null;

    public void setDeleteUserListener(DeleteUserListener listener) {
        mListener = listener;
    }

    /**
     * The list is held by reference, so addItem, addItemAll and clearItem change the caller's list
     * too.
     */
    public ContactsNewAdapter(Context context, List<ContactsTypeItem> datas) {
        this.mContext = context;
        mDatas = datas;
    }

    public void addItemAll(List<ContactsTypeItem> item) {
        mDatas.addAll(item);
        notifyDataSetChanged();
    }

    public void addItem(ContactsTypeItem item) {
        mDatas.add(item);
        notifyDataSetChanged();
    }


    public void clearItem() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // ListView recycles views per type, so a convertView handed to getView always has the same
        // type's layout and ViewHolder.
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
        ViewHolder holder;
        // Header rows fill only mSectionTv in the shared ViewHolder, and the other fields stay
        // null.
        if (type == 0) {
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
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_contact_new, null);
                holder = new ViewHolder();
                holder.mNickName = (TextView) convertView.findViewById(R.id.pro_name);
                holder.mProImgIv = (ImageView) convertView.findViewById(R.id.pro_img);
                holder.mRootRl = (RelativeLayout) convertView.findViewById(R.id.root_layout);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The user row's data comes from the item's User object, shown with GlideUtil for the
            // avatar and UserHelper for the display name.
            final User item = mDatas.get(position).getUser();
            GlideUtil.setUserIcon(mContext, item.getHeadUrl(), holder.mProImgIv);
            holder.mNickName.setText(UserHelper.getUserName(item));

            // A new listener is set on each bind, so a recycled row always opens the chat for the
            // user it now shows.
            holder.mRootRl.setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {


                    String username = item.getUserId();

                    IntentUtils.gotoStrangersChatGroupActivity(mContext, username, 2, username);
                }
            });

            // Returning true consumes the long press, so the plain click handler does not also
            // fire. Without a DeleteUserListener the long press does nothing more.
            holder.mRootRl.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    if (mListener != null) {
                        mListener.deleteUser(item.getUserId());
                    }

                    return true;
                }
            });
        }

        return convertView;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only header rows (type 0) are pinned. Any other type value stays false.
        boolean type = false;
        switch (viewType) {
            case 0:
                type = true;

                break;
            case 1:
                type = false;
                break;
        }

        return type;
    }

    private static class ViewHolder {
        TextView mSectionTv;
        TextView mNickName;
        ImageView mProImgIv;
        RelativeLayout mRootRl;
    }

    /**
     * Returns the index of the first header row whose title equals the letter exactly, case
     * included, or -1. For rows [header "A", user, header "B"] and letter "B" it returns 2. User
     * rows are skipped by the type check before their title is read.
     */
    public int getPositionByLetter(String letter) {
        LogUtil.error("getPositionByLetter", letter);
        int i=0;
        int pos =-1;
        for (i = 0; i < getCount(); i++) {

            if (mDatas.get(i).getType()==0&&mDatas.get(i).getTitle().equals(letter)){
                pos = i;
                return pos;
            }

        }
        return pos;
    }

    public interface DeleteUserListener{
        void deleteUser(String userId);
    }
}
