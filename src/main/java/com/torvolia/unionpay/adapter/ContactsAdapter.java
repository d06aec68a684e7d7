/*
 * Shows a contact list sorted by letter, where the first row of each initial letter shows that
 * letter's header. convert reads the row's first letter with getSectionForPosition and looks up
 * the first row with that letter through getPositionForSection. It shows the header only when the
 * two positions match. updateListView replaces the data and redraws.
 */
package com.torvolia.unionpay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.bean.MyContact;

import java.util.List;

public class ContactsAdapter extends CommonAdapter<MyContact> {
	public ContactsAdapter(Context context, List<MyContact> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	public ContactsAdapter(Context context, List<MyContact> mDatas) {
		super(context, mDatas, R.layout.item_contact_apply);
	}

	@Override
	public void convert(ViewHolder helper, MyContact item) {
		helper.setText(R.id.pro_name, item.getName());
		helper.setImageResource(R.id.pro_img, R.mipmap.head_2);
		// The row's upper-cased first letter is the section, so the header is shown when this row
		// is the first index with that letter.
		int section = Character.toUpperCase(getSectionForPosition(helper.getPosition()));
		TextView textView = helper.getView(R.id.tv_contact_abcd);
		if (helper.getPosition() == getPositionForSection(section)) {
			textView.setVisibility(View.VISIBLE);
		} else {
			textView.setVisibility(View.GONE);
		}
	}

	/**
	 * 更新listview
	 *
	 * @param list
	 */
	public void updateListView(List<MyContact> list) {
		// Replaces the list reference held by CommonAdapter instead of copying the given list.
		mDatas = list;
		notifyDataSetChanged();
	}


	/**
	 * Returns the raw first character of getAbcd without upper-casing it, and convert upper-cases
	 * it. An empty getAbcd string throws here.
	 */
	public int getSectionForPosition(int position) {
		return mDatas.get(position).getAbcd().charAt(0);
	}

	/**
	 * Scans from the top and returns the first index whose upper-cased first letter equals
	 * section, or -1 if none does. For getAbcd values "a", "Ann", "b" and section 'A', it returns
	 * 0. Each call is a full linear pass, and convert runs it once per bound row.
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
}
