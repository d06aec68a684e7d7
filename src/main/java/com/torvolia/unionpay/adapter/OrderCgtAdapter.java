/*
 * Drives a pinned-section product list where each ProductTypeItem is a header (type 0) or a
 * CgtProduct row (type 1) showing price, limit, recommend count, a flag icon and a NumEditText
 * quantity editor. A product image comes from a bundled asset first, then from the placeholder if
 * AppManager holds a failure flag, and only then from the server through Glide, which records
 * failures for a day. Tapping a row whose limit is not yet checked calls getCgtLmt, which posts to
 * the order service and writes the returned limit into the product and the row. Quantity edits are
 * copied back into the product held by the list. getPositionByLetter maps an index letter to a
 * header by its filter key.
 */
package com.torvolia.unionpay.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.bean.CgtProduct;
import com.torvolia.unionpay.bean.ProductTypeItem;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.listener.OnNoDoubleClickListener;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.network.HttpContants;
import com.torvolia.unionpay.util.AssestUtil;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.ToastUtil;
import com.torvolia.unionpay.widget.CgtDetailDialog;
import com.torvolia.unionpay.widget.NumEditText;
import com.torvolia.unionpay.widget.PinnedSectionListView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderCgtAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    private Context mContext;
    private List<ProductTypeItem> mDatas;

    /**
     * Must match the two types getType returns, because views are recycled per type.
     */
    private static final int VIEW_TYPE_COUNT = 2;

    /**
     * The context must be a BaseActivity, because getCgtLmt casts it to show and hide the loading
     * dialog.
     */
    public OrderCgtAdapter(Context context, List<ProductTypeItem> datas) {
        mContext = context;
        this.mDatas = datas;
    }
    /**
     * Replaces the list reference and redraws, after which the old list is no longer read.
     */
    public void setDatas(List<ProductTypeItem> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        ProductTypeItem item = mDatas.get(position);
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

    /**
     * Only type 0 headers stick to the top.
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

    /**
     * A recycled view comes from the pool of the same type, so its tag holds the fields this
     * branch filled.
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
                convertView = View.inflate(mContext, R.layout.item_order, null);
                holder = new ViewHolder();
                holder.mProName = (TextView) convertView.findViewById(R.id.pro_name);
                holder.mProPrice = (TextView) convertView.findViewById(R.id.pro_price);
                holder.mProImgIv = (ImageView) convertView.findViewById(R.id.pro_img);
                holder.mLimitNum = (TextView) convertView.findViewById(R.id.limit_num);
                holder.isColMultiIv = (ImageView) convertView.findViewById(R.id.un_cgt_flag);
                holder.numEditText = (NumEditText) convertView.findViewById(R.id.num_edit_text);

                holder.root_layout = (RelativeLayout) convertView.findViewById(R.id.root_layout);
                holder.mRecommendLL = (LinearLayout) convertView.findViewById(R.id.recommend_ll);
                holder.mRecommendTv = (TextView) convertView.findViewById(R.id.recommend_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final CgtProduct item = mDatas.get(position).getCgtProduct();
            // A recommend count of 0 hides the block; any other value, negatives included, is
            // shown.
            if (item.getRecommendNum() != 0) {
                holder.mRecommendLL.setVisibility(View.VISIBLE);
                holder.mRecommendTv.setText("" + item.getRecommendNum());
            } else {
                holder.mRecommendLL.setVisibility(View.GONE);
            }
            holder.mProName.setText(item.getProductName());
            // The price is parsed to a double and shown with two decimals, so 12.5 becomes
            // "12.50".
            holder.mProPrice.setText(String.format("%.2f", Double.valueOf(item.getPrice())));
            // Looks up a bundled image named after the product code, so code 123 reads
            // "cgt/cgt/CGT_123.png"; a null result means no such asset.
            Bitmap iconRes = AssestUtil.getImageFromAssetsFile(mContext, "cgt/cgt/CGT_" + item.getProductCode() + ".png");
            // Cancels any Glide load still aimed at this recycled view, so it cannot finish after
            // the new image is set.
            Glide.clear(holder.mProImgIv);
            if (iconRes != null) {
                holder.mProImgIv.setImageBitmap(iconRes);
            } else if ("1".equals(AppManager.getInstance().getCgtImgInvalidFlag(item.getProductCode()))) {
                holder.mProImgIv.setImageResource(R.mipmap.no_pic);
            } else {

                Glide.with(mContext).load(HttpContants.APP_URL + item.getImageUrl()).listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // 24 * 3600 = 86400, the lifetime of the failure mark given by the 24-hour
                        // note. Until it lapses, the flag branch above skips the network.
                        AppManager.getInstance().putCgtImgInvalidFlag(item.getProductCode(), 24 * 3600);// 24小时缓存
                        // Returning false lets Glide go on to show the no_pic error image.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                }).error(R.mipmap.no_pic).into(holder.mProImgIv);
            }
            // A limit of 9999 is shown as "--".
            if (item.getLimit() == 9999) {
                holder.mLimitNum.setText("--");
            } else {
                holder.mLimitNum.setText("" + item.getLimit());
            }

            // When isTop15 is "1", the icon always shows: xin_icon if isColMutil is "1",
            // xin_yi_icon otherwise. When isTop15 is not "1", the icon is hidden if isColMutil is
            // "1" and shows xin_icon otherwise. Visibility is set in every case, so a recycled
            // view never keeps the old state.
            if ("1".equals(item.getIsTop15())) {
                if ("1".equals(item.getIsColMutil())) {
                    holder.isColMultiIv.setVisibility(View.VISIBLE);
                    holder.isColMultiIv.setImageResource(R.mipmap.xin_icon);
                } else {
                    holder.isColMultiIv.setVisibility(View.VISIBLE);
                    holder.isColMultiIv.setImageResource(R.mipmap.xin_yi_icon);
                }
            } else {
                if ("1".equals(item.getIsColMutil())) {
                    holder.isColMultiIv.setVisibility(View.GONE);
                } else {
                    holder.isColMultiIv.setVisibility(View.VISIBLE);
                    holder.isColMultiIv.setImageResource(R.mipmap.xin_icon);
                }
            }
            final ViewHolder finalHolder1 = holder;
            holder.root_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Once a limit is fetched, isHasCheckLimt is true, so later taps send no
                    // request.
                    if (!item.isHasCheckLimt()) {
                        getCgtLmt(AppManager.getCgtCustInfo().getCustCode(), item, finalHolder1);
                    }
                }
            });
            final ViewHolder finalHolder = holder;
            // Opens a detail dialog for this product that closes on a touch outside it.
            holder.mProImgIv.setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    CgtDetailDialog dialog = new CgtDetailDialog(mContext, item);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();

                }
            });

            // A new listener is set on every bind, so edits go to the product now bound and not to
            // the previous row's product.
            holder.numEditText.setNumOnNumClickListener(new NumEditText.OnNumClickListener() {
                @Override
                public void onAddIvClick(CgtProduct cgtProduct) {
                    item.setOrderNum(cgtProduct.getOrderNum());
                    finalHolder.numEditText.setData(item);
                }

                @Override
                public void onDecIvClick(CgtProduct cgtProduct) {
                    item.setOrderNum(cgtProduct.getOrderNum());
                    finalHolder.numEditText.setData(item);
                }

                @Override
                public void setLimit(CgtProduct cgtProduct) {
                    item.setOrderNum(cgtProduct.getOrderNum());
                    item.setLimit(cgtProduct.getLimit());
                    item.setHasCheckLimt(cgtProduct.isHasCheckLimt());
                    finalHolder.mLimitNum.setText("" + cgtProduct.getLimit());
                    finalHolder.numEditText.setData(item);
                    notifyDataSetChanged();
                }
            });
            // The data is bound after the listener is replaced, so the editor shows this item's
            // quantity and limit.
            holder.numEditText.setData(item);
        }

        return convertView;
    }

    private class ViewHolder {
        TextView mSectionTv;

        TextView mProName;
        TextView mProPrice;
        ImageView mProImgIv;
        TextView mLimitNum;
        ImageView isColMultiIv;
        NumEditText numEditText;

        RelativeLayout root_layout;
        LinearLayout mRecommendLL;
        TextView mRecommendTv;
    }

    /**
     * Shows the loading dialog, and each of the three callbacks hides it before doing anything
     * else. The request sends custCode, productCode and an empty orderNo.
     */
    private void getCgtLmt(String custCode, final CgtProduct item, final ViewHolder holder) {
        ((BaseActivity) mContext).showLoadingDialog();
        RequestParams params = new RequestParams();

        params.put("custCode", custCode);
        params.put("productCode", item.getProductCode());
        params.put("orderNo", "");
        AppHttpRequests.getInstance().sendOrderRequestPost("/clouderp-cgt-order-rest/api/cgt/order/getCgtLmt", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                ((BaseActivity) mContext).hideLoadingDialog();
                try {
                    // Only code "000" with a data object updates the product; any other code
                    // changes nothing and shows no message.
                    if ("000".equals(response.getString("code"))) {
                        if (response.has("data")) {
                            JSONObject dataStr = response.getJSONObject("data");
                            if (dataStr != null) {
                                // getInt throws JSONException if qtyLmt is missing or cannot be
                                // read as a number. That exception is caught below and leaves the
                                // item unchanged.
                                int qtyLmt = dataStr.getInt("qtyLmt");
                                item.setLimit(qtyLmt);
                                // Marks the limit as fetched, so later root_layout taps stop
                                // requesting it.
                                item.setHasCheckLimt(true);
                                holder.mLimitNum.setText("" + qtyLmt);
                                holder.numEditText.setData(item);

                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String code, String msg) {
                ((BaseActivity) mContext).hideLoadingDialog();
                // Shows the message passed with the error.
                ToastUtil.TextToast(mContext, msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                ((BaseActivity) mContext).hideLoadingDialog();
                // A transport failure shows a fixed network-error toast.
                ToastUtil.TextToast(mContext, "网络异常");
            }
        });
    }

    /**
     * 根据字母关键字找到item位置
     */
    public int getPositionByLetter(String letter) {
        LogUtil.error("getPositionByLetter", letter);
        // Matches the header's filter key, not its title, and returns the first match or -1. With
        // headers keyed "A" at 0 and "C" at 5, "C" gives 5 and "B" gives -1.
        for (int i = 0; i < getCount(); i++) {

            if (mDatas.get(i).getType() == 0) {//分类标题
                if (mDatas.get(i).getFilterKey().equals(letter)) {
                    return i;
                }
            }

        }

        return -1;
    }


}
