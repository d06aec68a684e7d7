/*
 * Runs on the IntentService worker thread. It streams the URL from the intent extra into
 * update.apk in the cache directory, overwriting any earlier download, and then starts the system
 * installer through a FileProvider content URI. A failed download shows a toast on the main thread
 * and skips installation.
 */
package com.torvolia.unionpay.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.torvolia.unionpay.util.StorageUtils;
import com.torvolia.unionpay.util.ToastUtil;
import com.torvolia.unionpay.util.UpdateApkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新：下载 UpdateApkUtils.APKURLKEY 给出的安装包到缓存目录，下载完成后交给系统安装
 */
public class UpdateService extends IntentService {

    public UpdateService() {
        super("UpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        File apk = new File(StorageUtils.getCacheDirectory(this), "update.apk");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(intent.getStringExtra(UpdateApkUtils.APKURLKEY)).openConnection();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
        } catch (IOException e) {
            // A toast needs a thread with a Looper, so the message is posted to the main looper
            // instead of being shown from the worker thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.TextToast(getApplicationContext(), "新版本下载失败");
                }
            });
            return;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // The authority must match a FileProvider declared as the package name plus .fileprovider,
        // or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
        Intent install = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(install);
    }
}
