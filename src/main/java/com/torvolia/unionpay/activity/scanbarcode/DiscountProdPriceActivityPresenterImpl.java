/*
 * Builds the next keypad text from the current price and the tapped key position and passes it to
 * the view, which may still reject it.
 */
package com.torvolia.unionpay.activity.scanbarcode;

import com.torvolia.unionpay.util.StringUtils;

public class DiscountProdPriceActivityPresenterImpl implements DiscountProdPriceActivityPresenter{
	private DiscountProdPriceActivityView mView;
	public DiscountProdPriceActivityPresenterImpl(DiscountProdPriceActivityView mView) {
		this.mView = mView;
	}
	@Override
	public void setKeyListener(String currentPrice, int position) {
		//小数的位数大于1就跳过
		if (currentPrice.indexOf(".") != -1) {
			String[] str = currentPrice.split("\\.");
			if (str.length > 1) {
				if (str[1].length() > 1) {
					return ;
				}
			}
		}
		// A lone "0" counts as empty so the next digit replaces it: "0" and key 4 give "5".
		if("0".equals(currentPrice)){
			currentPrice = "";
		}
		if (position >= 0){
			if (position <=8) {
				// Positions 0 to 8 append digits 1 to 9, and the joined text is normalised by
				// StringUtils.getSumPrice.
				currentPrice =  StringUtils.getSumPrice( currentPrice + (position+1));
			}else if (position == 9){
				// The dot key turns empty text into "0." and is ignored when a dot already exists.
				if (currentPrice.length()< 1 ) {
					currentPrice = "0.";
				}else if (currentPrice.indexOf(".") == -1) {
					currentPrice = currentPrice + ".";
				}
			}else if(position == 10){
				// The zero key turns empty text into "0"; it appends only when the text has no dot
				// and does not start with "0", so "12" becomes "120" and "1.2" stays.
				if ("".equals(currentPrice)) {
					currentPrice = "0";
				}else if (currentPrice.length() > 0 && !currentPrice.substring(0, 1).equals("0") && !currentPrice.substring(currentPrice.length()-1, currentPrice.length()).equals("0")
						&& currentPrice.indexOf(".") == -1) {
					currentPrice = StringUtils.getSumPrice( currentPrice + "0");
				}else if (currentPrice.length() > 0 && !currentPrice.substring(0, 1).equals("0") && currentPrice.indexOf(".") == -1) {
					currentPrice =  StringUtils.getSumPrice( currentPrice + "0");
				}
			}
		}
		mView.getKeyValues(currentPrice);
	}

	@Override
	public void onDestroy() {
		mView = null;
	}
}
