/*
 * Supports in-app updates. It reads the installed versionName, compares it segment by segment with
 * the remote UpdateApk version, and shows an update dialog. Confirming the dialog starts
 * UpdateService with the download address. The intended order is getVerName, then parsingCode,
 * then showUpdateDialog when parsingCode returns true. The update flag decides whether the dialog
 * offers a cancel button.
 */
package com.torvolia.unionpay.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.bean.UpdateApk;
import com.torvolia.unionpay.service.UpdateService;
import com.torvolia.unionpay.widget.alertview.OnItemClickListener;
import com.torvolia.unionpay.widget.dialog.TipsDialog;

public class UpdateApkUtils {
  //基础符条件
  public static final String APP_PLATFORM = "android";
  public static final String APPKEY = "clouderp";
  /**
   * Intent extra key under which startIntent passes the download address to UpdateService.
   */
  public static final String APKURLKEY = "downloadurl";
  /**
   * Update flag value that selects the dialog with only a confirm button.
   */
  private static final String MANDATORY_DOWNID = "1";//强制
  /**
   * Update flag value that selects the dialog with both confirm and cancel.
   */
  private static final String NOMAL_DOWNID = "0";//不强制
  private static final int REQUECT_CODE_LOCALIMAGE = 2;
  //获取应用的版本号
  public static String getVerName(Context context){
    // Returns "" when the package lookup fails. The error message is logged.
    String verName ="" ;
    try {
      verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {

      Log.e("msg",e.getMessage());
    }
    return verName;
  }

  /**
   * 判断远程版本是否比本地版本新（三段比较）
   */
  public static boolean parsingCode(UpdateApk updateApk,String localVsName){
    // A missing remote version never counts as newer.
    if (updateApk.getVersion()!=null){
      //本地版本
      boolean rst=false;
      // split takes a regex, so the dot is escaped. An unescaped "." would match every character.
      String [] localvs=localVsName.split("\\.");
      //远程版本
      String apkvs=updateApk.getVersion();
      String [] appvs=apkvs.split("\\.");
      //进行解析对比
      int FistLocal=Integer.parseInt(localvs[0]);
      int SecondLocal=Integer.parseInt(localvs[1]);
      int ThreeLocal=Integer.parseInt(localvs[2]);

      int FistApk=Integer.parseInt(appvs[0]);
      int SecondApk=Integer.parseInt(appvs[1]);
      int ThreeApk=Integer.parseInt(appvs[2]);
      // Compares major, then minor, then patch; only the first three segments are read. Local
      // 1.2.9 against remote 1.3.0 gives equal majors and 2 < 3, so the result is true. Local
      // 1.3.0 against remote 1.2.9 gives false. Equal versions also give false.
      if(FistLocal<FistApk){
        rst=true;
      }else if(FistLocal==FistApk){
        if (SecondLocal<SecondApk){
          rst=true;
        }else if (SecondLocal==SecondApk){
          if (ThreeLocal<ThreeApk){
            rst=true;
          }
        }
      }
      //解析返回
      if (rst){
        return true;
      }else {
        return false;
      }
    }else{
      return false;
    }

  }

  public static void showUpdateDialog(final UpdateApk updateApk, final Context context){
    // No dialog is shown when there is no description, whatever the flag.
    if (TextUtils.isEmpty(updateApk.getDescribe()))
      return;
    // Each comma-separated part of the description becomes one line of the changelog list.
    final String[] array = updateApk.getDescribe().split(",");
    // Flag "0" shows an optional dialog with cancel, and flag "1" a mandatory one with only
    // confirm. Any other flag shows nothing.
    if (updateApk.getUpdateFlag().equals(NOMAL_DOWNID)){
      TipsDialog.showVersionDialog(context, "云超市V" + updateApk.getVersion() + "更新内容", array, context.getString(R.string.update_confirm), context.getString(R.string.update_cancel), new OnItemClickListener(){
        @Override
        public void onItemClick(Object o, int position) {
            // Any position other than -1 starts the download.
            if (position != -1){
              startIntent(updateApk,context);
            }
        }
      });
    }else if (updateApk.getUpdateFlag().equals(MANDATORY_DOWNID)){
      TipsDialog.showMustVersionDialog(context, "云超市V" + updateApk.getVersion() + "更新内容", array, context.getString(R.string.update_confirm), new OnItemClickListener() {
        @Override
        public void onItemClick(Object o, int position) {
          if (position != -1){
            startIntent(updateApk, context);
          }
        }
      });
    }
  }

  private static void startIntent(UpdateApk updateApk,Context context){
    Intent regIntent = new Intent(context, UpdateService.class);
    // Joins a fixed host prefix to the relative path from getDownloadUrl. The result is sent under
    // APKURLKEY.
    regIntent.putExtra(APKURLKEY, "http://download-host.example:28100"+updateApk.getDownloadUrl());
    context.startService(regIntent);
  }
}
