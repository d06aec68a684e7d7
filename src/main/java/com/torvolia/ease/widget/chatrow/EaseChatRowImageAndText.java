/*
 * Renders a chat row for an advert carried as JSON in the message's "data" attribute, using the
 * received or sent layout according to the message's direction. onSetUpView parses the JSON with
 * Gson into mAdvert and fills in the title, the summary and the image. onBubbleClick later reads
 * that same mAdvert to open its link, so a click before setup, or after a parse that produced
 * nothing, does nothing.
 */
package com.torvolia.ease.widget.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvolia.ease.domain.Advert;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.network.HttpContants;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

public class EaseChatRowImageAndText extends EaseChatRowText {

	private TextView contentView;
	private TextView mSummary;
	private ImageView mImageView;
	private Gson mGson;
	private Advert mAdvert;
	private Context mContext;
	public EaseChatRowImageAndText(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
		mContext = context;
		mGson = new Gson();
	}

	@Override
	protected void onInflateView() {
		inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
				R.layout.ease_row_received_image_and_text : R.layout.ease_row_sent_image_and_text, this);
	}

	@Override
	protected void onFindViewById() {
		contentView = (TextView) findViewById(R.id.tv_chatcontent);
		mSummary = (TextView) findViewById(R.id.tv_summary);
		mImageView = (ImageView) findViewById(R.id.image_iv);
	}

	@Override
	public void onSetUpView() {
		EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
		String txtStr = txtBody.getMessage();
		try {
			// the advert is carried as JSON in the "data" attribute
			String stringAttribute = message.getStringAttribute("data");
			// A null or empty attribute gives a null advert, and the views keep what they held.
			// Malformed JSON throws and is caught below, and mAdvert keeps its earlier value.
			mAdvert = mGson.fromJson(stringAttribute, Advert.class);
			if (mAdvert != null) {
				contentView.setText(mAdvert.getTitle());
				mSummary.setText(mAdvert.getSummary());
				// The image path is appended to APP_URL, so it is loaded relative to that base.
				Glide.with(mContext).load(HttpContants.APP_URL + mAdvert.getImgUrl()).into(mImageView);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This runs whether or not the advert was parsed.
		handleTextMessage();
	}

	@Override
	protected void onBubbleClick() {
			if (itemClickListener != null) {
				// Only a non-null, non-empty link is passed on, together with the message.
				if (mAdvert != null && !TextUtils.isEmpty(mAdvert.getLinkUrl())) {
					itemClickListener.goToH5(mAdvert.getLinkUrl(), message);
				}
				
			}
	}

}
