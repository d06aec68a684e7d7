/*
 * A ListView adapter for the user's bank cards that uses the convertView and ViewHolder pattern. A
 * row view is inflated only when none is recycled, and its child views are cached in the view's
 * tag. Rows alternate two background colours by position. An icon is chosen from substrings of the
 * bank name, and then the bank name, card number and last four digits are shown. getItem returns
 * the position rather than the card, so callers read cards through getmData.
 */
package com.torvolia.unionpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.bean.BankCard;
import com.torvolia.unionpay.util.LogUtil;

import java.util.List;

public class MyBankCardAdapter extends BaseAdapter {

	Context mC;
	List<BankCard> mData;

	public MyBankCardAdapter(Context mC, List<BankCard> data) {
		super();
		this.mC = mC;
		this.mData = data;
	}

	public List<BankCard> getmData() {
		return mData;
	}

	/**
	 * Only swaps the reference; the list does not redraw until notifyDataSetChanged is called on
	 * this adapter.
	 */
	public void setmData(List<BankCard> mData) {
		this.mData = mData;
	}

	public int getCount() {
		// Requires a non-null list; a null list throws here.
		return mData.size();
	}

	public Object getItem(int position) {
		// Returns the boxed position, not the BankCard at that position.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new view and holder are created only when no recycled view is offered; otherwise the
		// cached holder comes from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mC).inflate(R.layout.bankcard_list_item, null);
			holder.rl_bg = (RelativeLayout) convertView.findViewById(R.id.addbankcard_item_rl);
			holder.icon_img = (ImageView) convertView.findViewById(R.id.addbankcard_item_icon);
			holder.bankName_tv = (TextView) convertView.findViewById(R.id.addbankcard_item_bankname_tv);
			holder.cardNum_tv = (TextView) convertView.findViewById(R.id.addbankcard_item_banknum_tv);
			holder.cardNumLast4_tv = (TextView) convertView.findViewById(R.id.addbankcard_item_banknumlast4_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		BankCard bankCard = mData.get(position);

		String temp = bankCard.getBankName();

		LogUtil.info("bindbank", temp);
		// Even positions get blue and odd positions get red, so positions 0 and 2 are blue and
		// positions 1 and 3 are red.
		if (position % 2 == 0) {
			holder.rl_bg.setBackgroundResource(R.color.my_bankcard_blue);
		} else {
			holder.rl_bg.setBackgroundResource(R.color.mt_bankcard_red);
		}

		// Only these two bank names set an icon. Other banks get no icon, and a null bank name
		// throws here.
		if (temp.contains("建设")) {
			holder.icon_img.setBackgroundResource(R.drawable.ccb_icon);
		} else if (temp.contains("工商")) {
			holder.icon_img.setBackgroundResource(R.drawable.icbc_icon);
		} else {
			// Clearing with 0 removes an icon left over from a recycled row that showed one of the
			// two matched banks.
			holder.icon_img.setBackgroundResource(0);
		}

		holder.bankName_tv.setText(bankCard.getBankName());
		holder.cardNum_tv.setText(bankCard.getCardNo());
		holder.cardNumLast4_tv.setText(bankCard.getLast4());
		return convertView;
	}

	class ViewHolder {
		RelativeLayout rl_bg;
		ImageView icon_img;
		TextView bankName_tv;
		TextView cardNum_tv;
		TextView cardNumLast4_tv;
	}
}
