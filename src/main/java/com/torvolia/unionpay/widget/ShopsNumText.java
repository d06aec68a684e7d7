/*
 * Reuses NumEditText's layout and click routing for a cart ProductInfo. Plus and minus change the
 * quantity by one, with no limit check and never below zero, and tapping the number does nothing.
 * Each change calls the optional OnShopTextClickListener and posts ProducInfoChangedEvent.
 */
package com.torvolia.unionpay.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.torvolia.unionpay.eventbus.EventBusInstance;
import com.torvolia.unionpay.eventbus.ProducInfoChangedEvent;
import com.greendao.dblib.bean.ProductInfo;

/**
 * 购物车里商品数量的加减控件；数量变了就发 ProducInfoChangedEvent，让购物车重算合计
 */
public class ShopsNumText extends NumEditText {

    public interface OnShopTextClickListener {
        void onAddIvClick(ProductInfo info);

        void onDecIvClick(ProductInfo info);
    }

    private ProductInfo mInfo;
    private OnShopTextClickListener mShopListener;

    public ShopsNumText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnShopTextClickListener(OnShopTextClickListener listener) {
        mShopListener = listener;
    }

    /**
     * This overloads rather than overrides the parent's setData. It sets only mInfo and leaves the
     * parent's product unset.
     */
    public void setData(ProductInfo info) {
        mInfo = info;
        // The quantity is cast to long so it shows without a decimal part.
        mNumTv.setText(String.valueOf((long) info.getQuantity()));
    }

    @Override
    protected void onStep(int delta) {
        // Example: at quantity 0, minus leaves it unchanged and posts nothing.
        if (mInfo == null || mInfo.getQuantity() + delta < 0) {
            return;
        }
        mInfo.setQuantity(mInfo.getQuantity() + delta);
        setData(mInfo);
        if (mShopListener != null) {
            if (delta > 0) {
                mShopListener.onAddIvClick(mInfo);
            } else {
                mShopListener.onDecIvClick(mInfo);
            }
        }
        EventBusInstance.getInstance().post(new ProducInfoChangedEvent(mInfo));
    }

    @Override
    protected void onNumClick() {
    }
}
