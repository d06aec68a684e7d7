/*
 * Builds a notice row from the JSON in the "data" attribute. The "isGame" field selects one of
 * three kinds: a coin game result ("game"), a coin gift claim ("send") or an identity-check tip
 * ("tip"). The text then depends on the message direction and the numeric fields. Each setup also
 * records the parsed values through MessageDaoInstance.insertMessageId.
 */
package com.torvolia.ease.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.util.LogUtil;
import com.greendao.dblib.logic.MessageDaoInstance;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONException;
import org.json.JSONObject;

public class EaseChatRowMark extends EaseChatRow {


	private TextView textView;
	private Context mContext;

	public EaseChatRowMark(Context context, EMMessage message, int position,
			BaseAdapter adapter) {
		super(context, message, position, adapter);
		LogUtil.error("asadsas", message.getMsgId());
		mContext=context;
		
	}

	@Override
	protected void onInflateView() {
		inflater.inflate(R.layout.ease_row_mark, this);
	}

	@Override
	protected void onFindViewById() {
		textView = (TextView) findViewById(R.id.givetamp);
	}

	@Override
	protected void onUpdateView() {
		// Refreshes the whole adapter, so every visible row is bound again.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onSetUpView() {
		String isGame="";
		String number="";
		int accept=0;
		int votory=0;
		int num=0;
		int type = 0;
		int cilver = 0;
		// A missing key or bad JSON stops parsing at that key. Fields read before it keep their
		// parsed values, and the rest keep the defaults above. An empty isGame matches no branch
		// and sets no text.
		try {
			String data = message.getStringAttribute("data");
			JSONObject obj =new JSONObject(data);
			isGame = obj.getString("isGame");
			number = obj.getString("number");
			votory = obj.getInt("vctory");
			accept = obj.getInt("accept");
			num = obj.getInt("num");
			type = obj.getInt("goldType");
			cilver = obj.getInt("cilver");
		} catch (HyphenateException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// This runs even when parsing failed, so it may store an empty number and zeros.
		MessageDaoInstance.getInstance().insertMessageId(number, accept, votory, num, cilver);
		
		if (isGame.equals("game")) {
			if (message.direct() == EMMessage.Direct.RECEIVE) {//接受消息
				if (accept==1) {
					// For a received game, accept 1 and vctory 2 give the win text. The amount
					// shown is num when cilver covers it and cilver otherwise; for example, num 50
					// with cilver 30 shows 30.
					if (votory==2) {
						if (cilver>=num) {
							textView.setText("恭喜你在拼手气游戏中获得"+num+"银币");
						}else{
							textView.setText("对方余额不足，恭喜你在拼手气游戏中获得"+cilver+"银币");
						}
					}else{
						textView.setText("很遗憾你在拼手气游戏中失去"+num+"银币");
					}
				}else{
					textView.setText("对方已拒绝你的拼手气游戏");
				}
			}else{
				if (accept==1) {
					// For a sent game the win code is vctory 1. A loss shows num, or cilver when
					// cilver is below num.
					if (votory==1) {
						textView.setText("恭喜你在拼手气游戏中获得"+num+"银币");
					}else{
						if (cilver>=num) {
							textView.setText("很遗憾你在拼手气游戏中失去"+num+"银币");
						}else{
							textView.setText("余额不足,很遗憾你在拼手气游戏中失去"+cilver+"银币");
						}
					}
				}else{
					textView.setText("你已拒绝对方拼手气游戏");
				}
			}
		}else if(isGame.equals("send")){
			if (message.direct() == EMMessage.Direct.RECEIVE) {
				// A goldType of 0 picks the gold text, and any other value picks the silver text.
				if (type==0) {
					textView.setText("对方已领取了你的金币");	
				}else{
					textView.setText("对方已领取了你的银币");
				}
				
			}else{
				if (type==0) {//0为打赏金币
					textView.setText("恭喜你领取了对方"+num+"金币");	
				}else{
					textView.setText("恭喜你领取了对方"+num+"银币");
				}	
			}
		}else if(isGame.equals("tip")){
			if (message.direct() == EMMessage.Direct.RECEIVE) {
					textView.setText("该用户没有进行身份验证，不能聊有关于烟品的相关信息");	
			}else{
					textView.setText("您没有进行身份验证，不能聊有关于烟品的相关信息");
			}
		}
		
		
		
	}

	@Override
	protected void onBubbleClick() {

	}

}
