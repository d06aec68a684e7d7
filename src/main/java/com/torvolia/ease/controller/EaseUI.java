/*
 * Holds the app-wide notifier for new chat messages. init must run first, because EaseNotifier
 * reads the outer instance's application context and silently does nothing while it is null. The
 * notifier counts messages that arrive while the app is in the background and reposts a single
 * notification carrying that count. reset() zeroes the count and removes the notification.
 */
package com.torvolia.ease.controller;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;

import com.hyphenate.chat.EMMessage;
import com.torvolia.unionpay.R;

import java.util.List;

/**
 * 聊天界面层的全局入口，目前只管新消息通知
 */
public class EaseUI {
    private static final EaseUI instance = new EaseUI();
    private final EaseNotifier notifier = new EaseNotifier();
    private Context appContext;

    public static EaseUI getInstance() {
        return instance;
    }

    public void init(Context context) {
        // The application context is kept instead of the caller's, so this static singleton does
        // not keep an activity alive.
        appContext = context.getApplicationContext();
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }

    /**
     * 应用不在前台时收到的消息在通知栏提示条数，点开回到应用；回到主界面时 reset 清掉
     */
    public class EaseNotifier {
        private static final int NOTIFY_ID = 0x0341;
        private static final String CHANNEL_ID = "chat_message";
        private int count;

        public synchronized void onNewMsg(EMMessage message) {
            if (appContext == null || isAppForeground()) {
                return;
            }
            // Counted only when a notification is posted, so foreground messages never add to the
            // number; three background messages read as 3.
            count++;
            NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Android 8.0 and later need a channel; creating one again with an existing id
                // keeps the same channel.
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "聊天消息", NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(appContext, CHANNEL_ID);
            } else {
                builder = new Notification.Builder(appContext);
            }
            // Null when the package has no launch activity; the notification is then posted
            // without a tap action.
            Intent launch = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
            builder.setSmallIcon(R.mipmap.app_icon)
                    .setContentTitle(appContext.getString(R.string.app_name))
                    .setContentText("收到" + count + "条新消息")
                    .setAutoCancel(true);
            if (launch != null) {
                builder.setContentIntent(PendingIntent.getActivity(appContext, NOTIFY_ID, launch, PendingIntent.FLAG_IMMUTABLE));
            }
            // The fixed id replaces the previous notification instead of adding one per message.
            manager.notify(NOTIFY_ID, builder.build());
        }

        public synchronized void reset() {
            count = 0;
            if (appContext != null) {
                ((NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFY_ID);
            }
        }

        private boolean isAppForeground() {
            ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == Process.myPid()) {
                        // Only this process's own entry decides. If that entry is absent or the
                        // list is null, the app counts as background and a notification is posted.
                        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                    }
                }
            }
            return false;
        }
    }
}
