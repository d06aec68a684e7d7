/*
 * Lists cards in two row layouts chosen per item: cards of type "1" show icon, name, price, card
 * number and card password, and every other card shows only its icon. getItemViewType picks the
 * layout and getViewTypeCount tells the list there are two. getView inflates a new row or reuses
 * one, caching its views in a holder stored as the row's tag.
 */
package com.torvolia.unionpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.bean.ChangeCard;
import com.torvolia.unionpay.network.HttpContants;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class MySkyCadAdapter extends BaseAdapter{
	
	private List<ChangeCard> mDatas=new ArrayList<ChangeCard>();
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Both holder fields are overwritten on every getView call and only hold the row being bound
	 * at that moment.
	 */
	private ViewHolder viewHolder1 ;
	private ViewHolder2 viewHolder2;
	
	public MySkyCadAdapter(Context context,List<ChangeCard>datas){
		mContext=context;
		// Keeps the caller's list itself rather than a copy, replacing the empty list from the
		// field initializer.
		mDatas=datas;
		mInflater=LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return mDatas.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(getItemViewType(position)==0){
			// A recycled view here carries a ViewHolder tag, because the list only passes back
			// views of the same view type.
			if(convertView!=null){
				viewHolder1=(ViewHolder) convertView.getTag();
			}else{
				convertView=mInflater.inflate(R.layout.item_shycad_layout, null);
				viewHolder1=new ViewHolder();
				viewHolder1.head=(ImageView) convertView.findViewById(R.id.head);
				viewHolder1.title=(TextView) convertView.findViewById(R.id.title);
				viewHolder1.subject=(TextView) convertView.findViewById(R.id.subject);
				viewHolder1.kad_number=(TextView) convertView.findViewById(R.id.kad_number);
				viewHolder1.kad_passwer=(TextView) convertView.findViewById(R.id.kad_passwer);
				convertView.setTag(viewHolder1);
			}
		Glide.with(mContext).load(HttpContants.APP_URL+mDatas.get(position).getCardIcon()).error(R.mipmap.jd_img).into(viewHolder1.head);
		viewHolder1.kad_number.setText("卡号："+mDatas.get(position).getCardNo());
		viewHolder1.kad_passwer.setText("卡密："+mDatas.get(position).getCardPwd());
		// A price of 50 is shown as ￥50.00; the decimals are appended as fixed text.
		viewHolder1.subject.setText("￥"+mDatas.get(position).getCardPrice()+".00");
		viewHolder1.title.setText(mDatas.get(position).getCardName());
		}else{
			if(convertView!=null){
				viewHolder2=(ViewHolder2) convertView.getTag();
			}else{
				convertView=mInflater.inflate(R.layout.item_shycad_layout_2, null);
				viewHolder2=new ViewHolder2();
				viewHolder2.head=(ImageView) convertView.findViewById(R.id.head);
				convertView.setTag(viewHolder2);
			}
			Glide.with(mContext).load(HttpContants.APP_URL+mDatas.get(position).getCardIcon()).error(R.mipmap.as_vip_card).into(viewHolder2.head);
		}
		return convertView;
	}
	
	@Override
	public int getViewTypeCount() {
			// Must cover the two values getItemViewType returns, 0 and 1, so recycling keeps each
			// layout with its own holder type.
			return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		ChangeCard card = mDatas.get(position);
		// A null card, or one whose type is not "1", falls to type 1, the icon-only layout.
		if (card!=null&&"1".equals(card.getType())) {
            return 0;
        }
        return 1;
	}

	class ViewHolder{
		private ImageView head;
		private TextView title;
		private TextView subject;
		private TextView kad_number;
		private TextView kad_passwer;
	}
	class ViewHolder2{
		ImageView head;
	}
	
}
