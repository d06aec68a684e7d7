/*
 * Feeds a pinned-section product list in which each ContactsTypeItem is either a section header
 * (type 0), which PinnedSectionListView keeps pinned, or a product row (type 1) carrying a
 * ProductInfo. getView skips the inherited convert and picks the layout and binder by type itself,
 * so two view types are reported. The list can be appended to or cleared, or one product's info
 * can be replaced by bar code, and each change redraws the list.
 */
package com.torvolia.unionpay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.bean.ContactsTypeItem;
import com.torvolia.unionpay.network.HttpContants;
import com.torvolia.unionpay.widget.PinnedSectionListView;
import com.bumptech.glide.Glide;
import com.greendao.dblib.bean.ProductInfo;

import java.util.List;

public class ProdManaListAdapter extends CommonAdapter<ContactsTypeItem> implements PinnedSectionListView.PinnedSectionListAdapter {
    private List<ProductInfo> productInfoList;

    public ProdManaListAdapter(Context context, List<ContactsTypeItem> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    /**
     * Replaces rather than appends: the first product row whose bar code matches gets the new
     * info. When none matches, nothing is added, though the list is still redrawn.
     */
    public void addItem(ProductInfo info) {
        for (int i = 0; i < mDatas.size(); i++) {
            // The type check runs first, so header rows never have getProductInfo read.
            if (mDatas.get(i).getType() == 1 && mDatas.get(i).getProductInfo().getBarCode().equals(info.getBarCode())) {
                ContactsTypeItem item = mDatas.get(i);
                item.setProductInfo(info);
                mDatas.set(i, item);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void addProdItem(ContactsTypeItem item) {
        mDatas.add(item);
        notifyDataSetChanged();
    }

    public void addAllProdItem(List<ContactsTypeItem> mItems) {
        mDatas.addAll(mItems);
        notifyDataSetChanged();
    }

    public void clearAllItem() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        ContactsTypeItem item = mDatas.get(position);
        return item.getType();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Matches the two values getItemViewType yields for headers and products, 0 and 1, so the list
     * keeps a separate pool of reused views for each layout.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The item type picks both the layout handed to ViewHolder.get and the binder, so a reused
        // view only comes back for a row of the same type.
        if (getItem(position).getType() == 0) {
            viewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.lv_contact_section, position);
            convertGroup(viewHolder, getItem(position));
        }

        if (getItem(position).getType() == 1) {
            viewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.productmana_item_layout, position);
            convertChile(viewHolder, getItem(position));
        }
        return viewHolder.getConvertView();

    }

    /**
     * Left empty because getView calls convertGroup or convertChile directly.
     */
    @Override
    public void convert(final ViewHolder helper, ContactsTypeItem item) {

    }

    /**
     * Builds the labels by concatenation: a retail price of 12.5 and a cost price of 10 show
     * "￥12.5" and "(进价: ￥10)".
     */
    public void convertChile(ViewHolder helper, ContactsTypeItem item) {
        Glide.with(mContext)
                .load(HttpContants.APP_URL + item.getProductInfo().getImageUrl())
                .error(R.mipmap.no_pic)
                .into((ImageView)helper.getView(R.id.proditem_riv_icon));
        helper.setText(R.id.proditem_tv_rtlprice, "￥" + item.getProductInfo().getRtlPrice());
        helper.setText(R.id.proditem_tv_cstprice, "(进价: ￥" + item.getProductInfo().getCstPrice() + ")");
        helper.setText(R.id.proditem_tv_spec, "规格:" + item.getProductInfo().getSpec());
        helper.setText(R.id.proditem_tv_name, item.getProductInfo().getProdName());
        helper.setText(R.id.proditem_tv_stockname, "" + item.getProductInfo().getStocke());
        helper.setText(R.id.proditem_tv_sales, "累计销售: " + item.getProductInfo().getSales());

    }


    public void convertGroup(ViewHolder helper, ContactsTypeItem item) {
        helper.setText(R.id.section_tv, item.getTitle());

    }

    @Override
    //实现PinnedSectionListView这里的方法
    public boolean isItemViewTypePinned(int viewType) {
        boolean type;
        switch (viewType) {
            case 0:
                type = true;
                break;

            case 1:
                type = false;
                break;

            default:
                type = false;
                break;
        }
        return type;
    }

    /**
     * Returns the live list; changes made through it are not shown until the adapter is notified.
     */
    public List<ContactsTypeItem> getAllData(){
        return mDatas;
    }
}
