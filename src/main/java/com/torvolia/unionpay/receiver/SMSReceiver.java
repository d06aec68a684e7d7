/*
 * Joins every part of an incoming multipart SMS into one body before matching, so a code split
 * across parts is still found; only the first match is posted.
 */
package com.torvolia.unionpay.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.torvolia.unionpay.eventbus.EventBusInstance;
import com.torvolia.unionpay.eventbus.SmsEvent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信验证码：收到短信时取出正文里的验证码（4 到 8 位的数字），以 SmsEvent 发出
 */
public class SMSReceiver extends BroadcastReceiver {
    /**
     * The lookarounds stop a longer number from matching in part; e.g. in "code 123456, ref
     * 1234567890" the match is 123456 and the ten digits are skipped.
     */
    private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{4,8}(?!\\d)");

    @Override
    public void onReceive(Context context, Intent intent) {
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        // Returns early when the intent yields no messages.
        if (messages == null) {
            return;
        }
        StringBuilder body = new StringBuilder();
        for (SmsMessage message : messages) {
            if (message != null) {
                body.append(message.getMessageBody());
            }
        }
        Matcher matcher = CODE.matcher(body);
        if (matcher.find()) {
            EventBusInstance.getInstance().post(new SmsEvent(matcher.group()));
        }
    }
}
