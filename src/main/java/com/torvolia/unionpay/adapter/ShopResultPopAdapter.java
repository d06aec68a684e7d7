/*
 * Binds product type rows for a popup. The row at index select gets a visible marker and blue
 * text, and when type is 3 the row at index 1 also shows a quantity editor. The quantity editNum
 * is one adapter-wide counter, changed by the plus and minus buttons and reported to the
 * OnNumListener.
 */
package com.torvolia.unionpay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvolia.unionpay.R;
import com.greendao.dblib.bean.ProductTypeInfo;

import java.util.List;

public class ShopResultPopAdapter extends CommonAdapter<ProductTypeInfo>{
	
	private int select=0;
	private int type=1;
	private int editNum = 0;
	
	public ShopResultPopAdapter(Context context, List<ProductTypeInfo> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}
	
	/**
	 * Replaces the list together with the selected index and mode, then redraws every row with
	 * them.
	 */
	public void setAdapterData(List<ProductTypeInfo> list,int select,int type){
		this.mDatas = list;
		this.select = select;
		this.type = type;
		notifyDataSetChanged();
	}
	
	public void setEditNum(int editNum){
		this.editNum = editNum;
		notifyDataSetChanged();
	}
	
	public List<ProductTypeInfo> getListData(){
		return mDatas;
	}

	
	@Override
	public void convert(ViewHolder helper, ProductTypeInfo item) {
		TextView textName = helper.getView(R.id.item_shopresult_tv_name);
		textName.setText(item.getProdTypeName());

		ImageView imageView = helper.getView(R.id.item_shopresult_tv_icon);
		if(helper.getPosition()==select){
			imageView.setVisibility(View.VISIBLE);
			textName.setTextColor(mContext.getResources().getColor(R.color.text_blue));
		}else{
			imageView.setVisibility(View.INVISIBLE);
			textName.setTextColor(mContext.getResources().getColor(R.color.black_normol));
		}
		// The quantity editor is visible only for row 1 in mode 3; every other row hides it, so a
		// reused view does not keep showing it.
		if(type==3&&helper.getPosition()==1){
			helper.getView(R.id.item_shopresult_ll_etnum).setVisibility(View.VISIBLE);
		} else {
			helper.getView(R.id.item_shopresult_ll_etnum).setVisibility(View.GONE);
		}
		final EditText editText = helper.getView(R.id.num_tv);
		editText.setText(editNum+"");
		helper.getView(R.id.dec_iv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Decrements stop at 0, so the count never goes negative; for a count of 1, one
				// tap gives 0 and a second tap does nothing.
				if (editNum > 0){
					editNum--;
					editText.setText(editNum+"");
					if (onNumListener != null){
						onNumListener.onListener(editNum);
					}
				}
			}
		});
		helper.getView(R.id.add_iv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				editNum++;
				editText.setText(editNum+"");
				if (onNumListener != null){
					onNumListener.onListener(editNum);
				}

			}
		});
	}

	public interface OnNumListener {

		void onItemClick(int position, ProductTypeInfo bean);
		void onListener(int num);

	}

	private OnNumListener onNumListener;

	public void setOnNumListener(OnNumListener onNumListener) {
		this.onNumListener = onNumListener;
	}


}
