/*
 * Static helpers for chat screens: a network check that delegates to NetWorkUtil, building a
 * big-expression text message, a one-line digest per message type and a display timestamp.
 */
package com.torvolia.ease.utils;

import android.content.Context;
import android.text.format.DateUtils;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.torvolia.ease.EaseConstant;
import com.torvolia.unionpay.util.NetWorkUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 聊天用的小工具
 */
public class EaseCommonUtils {

    public static boolean isNetWorkConnected(Context context) {
        return NetWorkUtil.isNetworkConnected(context);
    }

    /**
     * 大表情消息：文字即表情名，表情 id 放在扩展属性里
     */
    public static EMMessage createExpressionMessage(String toChatUsername, String expressionName, String identityCode) {
        EMMessage message = EMMessage.createTxtSendMessage(expressionName, toChatUsername);
        // A null identity code leaves the id attribute off, but the big-expression flag is always
        // set.
        if (identityCode != null) {
            message.setAttribute(EaseConstant.MESSAGE_ATTR_EXPRESSION_ID, identityCode);
        }
        message.setAttribute(EaseConstant.MESSAGE_ATTR_IS_BIG_EXPRESSION, true);
        return message;
    }

    /**
     * 消息摘要：文字消息为其内容，其他类型为 [图片] 等
     */
    public static String getMessageDigest(EMMessage message, Context context) {
        switch (message.getType()) {
            case TXT:
                // Only text messages expose their body text; every other type, including any not
                // listed, gets a fixed label.
                return ((EMTextMessageBody) message.getBody()).getMessage();
            case IMAGE:
                return "[图片]";
            case VOICE:
                return "[语音]";
            case VIDEO:
                return "[视频]";
            case LOCATION:
                return "[位置]";
            default:
                return "[文件]";
        }
    }

    /**
     * 今天的只显示时分，其他带上日期
     */
    public static String getTimestampString(long time) {
        String pattern = DateUtils.isToday(time) ? "HH:mm" : "yyyy-MM-dd HH:mm";
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe. A
        // time from yesterday at 09:05 gives the full date plus 09:05, while a time from today
        // gives just 09:05.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
