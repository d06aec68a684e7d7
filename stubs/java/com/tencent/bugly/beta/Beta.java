// Stand-in for com.tencent.bugly.beta.Beta (upgrade and hot-patch service): the settings keep their
// values; no upgrade or patch is ever fetched, so getUpgradeInfo() is null.
package com.tencent.bugly.beta;

import android.app.Activity;

import com.tencent.bugly.beta.interfaces.BetaPatchListener;

import java.util.ArrayList;
import java.util.List;

public class Beta {
    public static String strToastCheckingUpgrade;
    public static String strToastCheckUpgradeError;
    public static String strNotificationHaveNewVersion;
    public static String strToastYourAreTheLatestVersion;
    public static boolean canAutoDownloadPatch = true;
    public static boolean canAutoPatch = true;
    public static List<Class<? extends Activity>> canShowUpgradeActs = new ArrayList<>();
    public static BetaPatchListener betaPatchListener;

    public static void installTinker(Object applicationLike) {
    }

    public static void downloadPatch() {
    }

    public static void checkUpgrade() {
    }

    public static UpgradeInfo getUpgradeInfo() {
        return null;
    }
}
