/*
 * Shows a shop invitation row. The text body becomes the subject, and a bundled shop icon is
 * loaded with Glide into the circular head image. The parent's text handling runs afterwards. Both
 * branches inflate ease_row_recever_shop, so the direction does not change the layout.
 */
package com.torvolia.ease.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvolia.unionpay.R;
import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import de.hdodenhof.circleimageview.CircleImageView;

public class EaseChatRowShopInvitation extends EaseChatRowText{
	private TextView contentView;
	private Context mContext;
	private CircleImageView iv_userhead;
	public EaseChatRowShopInvitation(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
		mContext=context;
	}

	@Override
	protected void onInflateView() {
		inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
				R.layout.ease_row_recever_shop : R.layout.ease_row_recever_shop, this);
	}

	@Override
	protected void onFindViewById() {
		contentView = (TextView) findViewById(R.id.tv_subject);
		iv_userhead = (CircleImageView) findViewById(R.id.iv_userhead);
	}

	@Override
	public void onSetUpView() {
		EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
		String txtStr = txtBody.getMessage();
		contentView.setText(txtStr);
			// Each setup replaces the head image with the fixed shop icon, so no per-user avatar
			// is shown.
			Glide.with(mContext).load(R.mipmap.icon_shopzs).into(iv_userhead);
		
		// This is called only after the subject and icon are set.
		handleTextMessage();
	}

	@Override
	protected void onBubbleClick() {
	}

}
