/*
 * Shows a coin-gift bubble. The layout follows the message direction, and the bubble background
 * follows both the direction and coinType from the JSON in the "data" attribute. A coinType of 0
 * selects the gold image and any other value selects the silver one.
 */
package com.torvolia.ease.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvolia.unionpay.R;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONException;
import org.json.JSONObject;

public class EaseChatRowSendGlod extends EaseChatRow {

	private TextView givetamp;
	private Context mContext;
	private LinearLayout bubble;

	public EaseChatRowSendGlod(Context context, EMMessage message, int position,
			BaseAdapter adapter) {
		super(context, message, position, adapter);
		mContext=context;
		
	}

	@Override
	protected void onInflateView() {
		inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
				R.layout.ease_row_received_sendgold : R.layout.ease_row_send_sendgold, this);
	}

	@Override
	protected void onFindViewById() {
		bubble = (LinearLayout) findViewById(R.id.bubble);
		givetamp = (TextView) findViewById(R.id.givetamp);
	}

	@Override
	protected void onUpdateView() {
		// Notifies the whole adapter, which rebinds every row.
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onSetUpView() {
		int num = 0;
		int Cointype = 0;
		// If reading coinNum fails, coinType is never read and stays 0. A bad or missing attribute
		// therefore shows the gold background.
		try {
			String data = message.getStringAttribute("data");
			JSONObject obj = new JSONObject(data);
			num = obj.getInt("coinNum");
			Cointype = obj.getInt("coinType");
		} catch (HyphenateException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		// There are four backgrounds: received or sent, each in gold or silver.
		if (message.direct() == EMMessage.Direct.RECEIVE) {
			if (Cointype==0) {
				bubble.setBackgroundResource(R.mipmap.ic_reciver_gold);
			}else{
				bubble.setBackgroundResource(R.mipmap.ic_reciver_cilver);
			}
			
		}else{
			if (Cointype==0) {
				bubble.setBackgroundResource(R.mipmap.ic_sent_gold);
			}else{
				bubble.setBackgroundResource(R.mipmap.ic_sent_cilver);
			}
		}
	}

	@Override
	protected void onBubbleClick() {
	}

}
