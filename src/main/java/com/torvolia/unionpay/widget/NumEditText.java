/*
 * Plus/minus quantity control bound to one CgtProduct, whose count it edits in place. onClick
 * sends plus and minus to onStep, and a tap on the number to onNumClick, which opens CartNumDialog
 * for typed entry. For a product, the first plus asks the server for its order limit through
 * requestLimit instead of counting, and later pluses stop at that limit. Each change updates the
 * text, calls the optional OnNumClickListener and posts OrderChangedEvent on the app event bus.
 * ShopsNumText reuses this view and overrides onStep and onNumClick.
 */
package com.torvolia.unionpay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.bean.CgtProduct;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.eventbus.EventBusInstance;
import com.torvolia.unionpay.eventbus.OrderChangedEvent;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.network.HttpContants;
import com.torvolia.unionpay.util.ToastUtil;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订烟数量的加减控件：加号先向服务端取该品规的限量（每个商品只取一次），数量不超过限量；
 * 点中间的数字可直接输入。数量变了就发 OrderChangedEvent，让订货页重算购物车
 */
public class NumEditText extends LinearLayout implements View.OnClickListener {

    /**
     * Callbacks run after the product's count has been changed and the text updated.
     */
    public interface OnNumClickListener {
        void onAddIvClick(CgtProduct cgtProduct);

        void onDecIvClick(CgtProduct cgtProduct);

        /** 取到限量后回调，此时 limit、hasCheckLimt 和数量都已更新 */
        void setLimit(CgtProduct cgtProduct);
    }

    /**
     * Protected so subclasses can show their own quantity in the same text view.
     */
    protected TextView mNumTv;
    private CgtProduct mProduct;
    private OnNumClickListener mListener;

    public NumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(context, R.layout.num_edit_text, this);
        mNumTv = (TextView) findViewById(R.id.num_tv);
        mNumTv.setOnClickListener(this);
        findViewById(R.id.num_add_tv).setOnClickListener(this);
        findViewById(R.id.num_dec_tv).setOnClickListener(this);
    }

    public void setNumOnNumClickListener(OnNumClickListener listener) {
        mListener = listener;
    }

    public void setData(CgtProduct product) {
        mProduct = product;
        // The text only mirrors the product; the count itself lives on the product object.
        mNumTv.setText(String.valueOf(product.getOrderNum()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.num_add_tv) {
            onStep(1);
        } else if (v.getId() == R.id.num_dec_tv) {
            onStep(-1);
        } else {
            onNumClick();
        }
    }

    /** 加号传 1，减号传 -1 */
    protected void onStep(int delta) {
        // Clicks that arrive before setData are ignored.
        if (mProduct == null) {
            return;
        }
        if (delta < 0) {
            // Minus at zero does nothing and posts no event.
            if (mProduct.getOrderNum() > 0) {
                mProduct.setOrderNum(mProduct.getOrderNum() - 1);
                setData(mProduct);
                if (mListener != null) {
                    mListener.onDecIvClick(mProduct);
                }
                EventBusInstance.getInstance().post(new OrderChangedEvent(mProduct));
            }
        } else if (!mProduct.isHasCheckLimt()) {
            // This first plus only fetches the limit. The increment happens in the response, so
            // one tap still adds one.
            requestLimit(mProduct);
        } else if (mProduct.getOrderNum() < mProduct.getLimit()) {
            mProduct.setOrderNum(mProduct.getOrderNum() + 1);
            setData(mProduct);
            if (mListener != null) {
                mListener.onAddIvClick(mProduct);
            }
            EventBusInstance.getInstance().post(new OrderChangedEvent(mProduct));
        } else {
            ToastUtil.TextToast(getContext(), "已达到限量");
        }
    }

    protected void onNumClick() {
        if (mProduct == null) {
            return;
        }
        // The typed value is applied to this captured product even if the view is rebound while
        // the dialog is open.
        final CgtProduct product = mProduct;
        CartNumDialog dialog = new CartNumDialog(getContext(), product);
        dialog.setSubmitListener(new CartNumDialog.OnCartNumListener() {
            @Override
            public void onSubmitClick(int num) {
                long old = product.getOrderNum();
                product.setOrderNum(num);
                setData(product);
                if (mListener != null) {
                    // An unchanged value is reported as an increase. The event is posted either
                    // way.
                    if (num >= old) {
                        mListener.onAddIvClick(product);
                    } else {
                        mListener.onDecIvClick(product);
                    }
                }
                EventBusInstance.getInstance().post(new OrderChangedEvent(product));
            }
        });
        dialog.show();
    }

    /**
     * 取限量；成功后记下限量并加一（不超过限量），再回调 setLimit
     */
    private void requestLimit(final CgtProduct product) {
        RequestParams params = new RequestParams();
        // An empty customer code is sent when no customer info is loaded.
        params.put("custCode", AppManager.getCgtCustInfo() != null ? AppManager.getCgtCustInfo().getCustCode() : "");
        params.put("productCode", product.getProductCode());
        params.put("orderNo", "");
        AppHttpRequests.getInstance().sendOrderRequestPost(HttpContants.GET_CGT_LMT, params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // Only code "000" with a data object counts as success. Any other reply leaves
                    // hasCheckLimt false, so the next plus asks again.
                    if ("000".equals(response.getString("code")) && response.has("data")) {
                        int qtyLmt = response.getJSONObject("data").getInt("qtyLmt");
                        product.setLimit(qtyLmt);
                        product.setHasCheckLimt(true);
                        // Applies the pending plus, capped by the limit. Count 3 with limit 10
                        // gives 4, count 3 with limit 2 gives 2, and limit 0 sets it to 0.
                        product.setOrderNum(Math.min(product.getOrderNum() + 1, qtyLmt));
                        // The text is updated only if this view still shows the same product,
                        // since it may have been rebound while the request ran.
                        if (product == mProduct) {
                            setData(product);
                        }
                        if (mListener != null) {
                            mListener.setLimit(product);
                        }
                        EventBusInstance.getInstance().post(new OrderChangedEvent(product));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                ToastUtil.TextToast(getContext(), "网络异常");
            }

            @Override
            public void onError(String retCode, String retMsg) {
                ToastUtil.TextToast(getContext(), retMsg);
            }
        });
    }
}
