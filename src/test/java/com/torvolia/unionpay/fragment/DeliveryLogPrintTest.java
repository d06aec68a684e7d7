/*
 * One test walks the 送货日志 tile through both states of the phone. With no print app, a confirm
 * dialog leads to a download in the browser. Once the package is installed through the shadow
 * package manager, the same tile sends the log page's URL to that app.
 */
package com.torvolia.unionpay.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.torvolia.unionpay.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Centre 送货日志 hands the courier's delivery log (a web page) to the print app, or offers
 * to download the print app when the phone has none (the print app itself can't be had here).
 */
public class DeliveryLogPrintTest extends AppTestBase {

    /**
     * This is the package the tile looks for and the package the print intent must target.
     */
    private static final String PRINT_APP = "jp.co.fujixerox.prt.PrintUtil.PCL";

    @Test
    public void printsTheLogOrOffersThePrintApp() throws Exception {
        String userId = signIn("13700000006", "006").getString("userId");
        TabNewCenterFragment centre = openTab(2, TabNewCenterFragment.class);
        // This drains the activities the main screen starts on its own, so that each
        // getNextStartedActivity below sees only what a click started.
        while (shadowOf(centre.getActivity()).getNextStartedActivity() != null) {
            // what the main screen opens by itself
        }

        click(centre.getView(), "送货日志");
        assertTrue(dialogShows("即将下载打印程序"));
        clickInDialog("确定");
        // Runs the work the dialog's button posted before the started intent is read.
        ShadowLooper.idleMainLooper();
        Intent download = shadowOf(centre.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://download.example:28100/apk/PrintUtil.apk", download.getDataString());

        PackageInfo app = new PackageInfo();
        app.packageName = PRINT_APP;
        shadowOf(centre.getActivity().getPackageManager()).installPackage(app);
        // Advances the main looper's clock by a second and runs whatever falls due before the
        // second click.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        click(centre.getView(), "送货日志");
        Intent print = shadowOf(centre.getActivity()).getNextStartedActivity();
        assertEquals(PRINT_APP, print.getComponent().getPackageName());
        assertEquals(Intent.ACTION_SEND, print.getAction());
        // The log page's URL carries the signed-in user's id in its query.
        assertEquals(server.baseUrl() + "/clouderp-mas-web/api/deliver/index?userId=" + userId, print.getStringExtra(Intent.EXTRA_TEXT));
    }
}
