/*
 * Default row. It inflates the received or sent text layout according to message direction and
 * shows the EaseCommonUtils.getMessageDigest text as its content. For sent messages that failed,
 * it also shows a status view. Bubble clicks do nothing here.
 */
package com.torvolia.ease.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.torvolia.ease.utils.EaseCommonUtils;
import com.torvolia.unionpay.R;

/**
 * 文字消息行（其他没有专门样式的消息也用它，显示摘要）
 */
public class EaseChatRowText extends EaseChatRow {
    private TextView contentView;
    private TextView statusView;

    public EaseChatRowText(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // Direction is read only here, and setUpView never re-inflates, so the layout chosen at
        // construction stays for the row's lifetime.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                R.layout.ease_row_received_message : R.layout.ease_row_sent_message, this);
    }

    @Override
    protected void onFindViewById() {
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
    }

    @Override
    protected void onSetUpView() {
        contentView.setText(EaseCommonUtils.getMessageDigest(message, context));
        handleTextMessage();
    }

    /**
     * 发出的消息没发成功时显示提示
     */
    protected void handleTextMessage() {
        // Looked up lazily on the first bind and then cached. If the layout has no msg_status
        // view, nothing is shown.
        if (statusView == null) {
            statusView = (TextView) findViewById(R.id.msg_status);
        }
        if (statusView != null) {
            statusView.setVisibility(message.direct() == EMMessage.Direct.SEND
                    && message.status() == EMMessage.Status.FAIL ? VISIBLE : GONE);
        }
    }

    @Override
    protected void onBubbleClick() {
    }
}
