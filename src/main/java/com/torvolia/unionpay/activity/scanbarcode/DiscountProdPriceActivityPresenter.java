/*
 * Turns keypad taps into price text; onDestroy drops the view.
 */
package com.torvolia.unionpay.activity.scanbarcode;

public interface DiscountProdPriceActivityPresenter {
	/**
	 * 设置键盘监听
	 * */
	public void setKeyListener(String data, int position);
	/**
	 * 结束释放
	 * */
	public void onDestroy();
}
