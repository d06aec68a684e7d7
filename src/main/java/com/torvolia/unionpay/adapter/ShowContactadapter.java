/*
 * Fills a contact list with pinned letter headers: rows of type 0 are section headers and rows of
 * type 1 are contacts. Each contact row shows name, phone, avatar and an action button. The
 * button's text and look come from the contact's status, and taps on it are passed to an optional
 * OnItemClick listener. Letter lookups map index letters to list positions so a side index can
 * scroll the list. updateListView replaces the whole list and redraws it.
 */
package com.torvolia.unionpay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.bean.ContactBean;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.network.HttpContants;
import com.torvolia.unionpay.widget.PinnedSectionListView;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录列表适配器
 */
public class ShowContactadapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    // 显示的数据集合
    private List<ContactBean> mDatas = new ArrayList<ContactBean>();
    /**
     * Must match the distinct values returned by getItemViewType (0 and 1), so the list only
     * recycles a view into a row of the same type.
     */
    private static final int VIEW_TYPE_COUNT = 2;
    /**
     * Despite its name, this holds the logged-in user's id. It is read once when the adapter is
     * built, so a later change of user is not picked up.
     */
    private final String USER_NAME = AppManager.getUserInfo().getUserId();

    private OnItemClick onItemClick;
    private Context mC;

    public ShowContactadapter(Context mC) {
        this.mC = mC;
    }

    public ShowContactadapter(List<ContactBean> mDatas, Context mC) {
        this.mDatas = mDatas;
        this.mC = mC;
    }


    /**
     * Keeps a reference to the caller's list rather than copying it, then asks the list to redraw
     * every row.
     */
    public void updateListView(List<ContactBean> list) {
        this.mDatas = list;
        notifyDataSetChanged();
    }

    /**
     * Returns the character code of the first letter of the row's sort key as written, without
     * changing its case. For example, a key of "B" gives 66.
     */
    public int getSectionForPosition(int position) {
        return mDatas.get(position).getAbcd().charAt(0);
    }

    /**
     * Scans rows in order and returns the first whose upper-cased first character equals the
     * section code, or -1 if none does. Every row's sort key must be non-empty, or charAt(0)
     * throws.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mDatas.get(i).getAbcd();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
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
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    /**
     * The type is taken straight from the bean, so headers and contacts must already be
     * interleaved in the data in display order.
     */
    @Override
    public int getItemViewType(int position) {
        ContactBean item = mDatas.get(position);
        return item.getType();
    }

    /**
     * Inflates or reuses a view by row type and caches child views in a ViewHolder tag, so
     * findViewById runs only when a view is first created.
     */
    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder holder;
        // Header row: only the section letter text is filled in.
        if (type == 0) {
            if (convertView == null) {
                convertView = View.inflate(mC, R.layout.lv_contact_section, null);
                holder = new ViewHolder();

                holder.mSectionTv = (TextView) convertView.findViewById(R.id.section_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.mSectionTv.setText(mDatas.get(position).getAbcd());

            holder. mSectionTv.setVisibility(View.VISIBLE);
        }
        // Contact row. Every field is reset on each call because a recycled view still shows the
        // last contact bound to it.
        if (type ==1){
            final ContactBean mContent = mDatas.get(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(mC).inflate(R.layout.item_phonecontacts, null);
                holder = new ViewHolder();
                /**得到各个控件的对象*/
                holder.img = (CircleImageView) convertView.findViewById(R.id.pro_list_img);
                holder.tv_name = (TextView) convertView.findViewById(R.id.pro_list_name);
                holder.tv_type = (TextView) convertView.findViewById(R.id.agree_list_tv);
                holder.tv_abcd = (TextView) convertView.findViewById(R.id.tv_contact_list_abcd);
                holder.tv_num = (TextView) convertView.findViewById(R.id.pro_list_num);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tv_name.setText(mContent.getUserName());
            holder.tv_num.setText(mContent.getPhone());
            // The action button is hidden on the row for the logged-in user. A null or empty
            // contact id always leaves it visible here.
            if (!TextUtils.isEmpty(mContent.getUserId())&&mContent.getUserId().equals(USER_NAME)){
                holder.tv_type.setVisibility(View.GONE);
            }else {
                holder.tv_type.setVisibility(View.VISIBLE);
            }

            // The avatar path is appended to the app base URL, and the head_2 placeholder is shown
            // if loading fails.
            Glide.with(mC).load(HttpContants.APP_URL+mContent.getHeadUrl()).error(R.mipmap.head_2).into(holder.img);
            String statu = mContent.getStatus();
            // The bean is stored on the button itself, so the click handler reports the contact
            // currently bound to this view and not the one from when the listener was made.
            holder.tv_type.setTag(mContent);
            // Status values: 0 invite, 1 already added (grey on white), 2 add, 3 invite again. A
            // null status hides the button entirely.
            if (statu!=null){
                switch (statu){
                    case "0":
                        //显示邀请
                        holder.tv_type.setTextColor(Color.WHITE);
                        holder.tv_type.setBackgroundResource(R.drawable.shap_oringe_bg);
                        holder.tv_type.setText("邀请");
                        break;
                    case "1":
                        //已添加
                        holder.tv_type.setBackgroundColor(Color.WHITE);
                        holder.tv_type.setText("已添加");
                        holder.tv_type.setTextColor(Color.GRAY);
                        break;
                    case "2":
                        //未添加
                        holder.tv_type.setTextColor(Color.WHITE);
                        holder.tv_type.setBackgroundResource(R.drawable.shap_add_bg);
                        holder.tv_type.setText("添加");

                        break;
                    case "3":
                        //邀请中
                        holder.tv_type.setTextColor(Color.WHITE);
                        holder.tv_type.setBackgroundResource(R.drawable.shap_oringe_bg);
                        holder.tv_type.setText("再次邀请");

                        break;
                }
            }else {
                holder.tv_type.setVisibility(View.GONE);
            }

            // A new listener is attached on every bind and replaces the previous one. Taps are
            // ignored until setOnItemOnclick has been called.
            holder.tv_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClick!=null){
                         onItemClick.onClick((ContactBean) v.getTag());
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * Only header rows (type 0) stay pinned at the top while the list scrolls.
     */
    @Override
    public boolean isItemViewTypePinned(int viewType) {
        boolean isIncluded = false;
        switch (viewType) {
            case 0: // section type
                isIncluded = true;
                break;
            case 1: // item type
                isIncluded = false;
                break;
        }
        return isIncluded;
    }

    /**
     * Unlike getPositionForSection, this checks header rows only and compares the whole sort key
     * exactly, including case. For example, "a" will not match a header "A". Returns -1 when there
     * is no match.
     */
    public int getPositionByLetter(String letter) {
        for (int i = 0; i < getCount(); ++i) {
            if (mDatas.get(i).getType() == 0 && mDatas.get(i).getAbcd().equals(letter)) {
                return i;
            }
        }
        return -1;
    }
    public interface OnItemClick{
        public void onClick(ContactBean bean);
    }

    public void setOnItemOnclick(OnItemClick dd){
         this.onItemClick = dd;
    }


    /**
     * Caches child views for both row layouts. A header view fills only mSectionTv, and a contact
     * view fills the rest.
     */
    static class ViewHolder {
        TextView mSectionTv,tv_abcd,tv_name,tv_type,tv_num;
        CircleImageView img;
    }

}
