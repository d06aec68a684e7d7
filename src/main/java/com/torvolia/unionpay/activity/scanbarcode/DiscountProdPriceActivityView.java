/*
 * Receives each keypad-built price string back from the presenter.
 */
package com.torvolia.unionpay.activity.scanbarcode;

public interface DiscountProdPriceActivityView {
	/**
	 * 获取数字
	 * */
	public void getKeyValues(String data);
}
