/*
 * The sign-in flow is run through real screens under Robolectric, with RealTabHost and its Spec
 * installed as shadows by @Config. Screens that other screens start are picked up with next, often
 * after waitUntil has seen the started intent, because navigation happens asynchronously.
 * signInOnScreen is shared by both tests: it fills in the phone number and the SMS code read back
 * from server.store.lastSmsCode, taps 登录/注册 and checks that AppManager holds the signed-in mobile.
 */
package com.torvolia.unionpay.activity;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.torvolia.ease.activity.SplashActivity;
import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.MainActivity;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.RealTabHost;
import com.torvolia.unionpay.data_manager.AppManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login job: from the launcher to the login screen, the phone and its SMS code, and
 * the main screen with its five tabs, against the backend stand-in.
 */
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class LoginJobTest extends AppTestBase {

    /** The user has allowed what the login screen asks for (phone state, SMS). */
    @Before
    public void allowPermissions() {
        // Permissions are granted before any screen is built, so the login screen does not stop to
        // ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_SMS);
    }

    @Test
    public void launcherLeadsThroughTheLoginToTheMainScreen() throws Exception {
        // The number is registered first, so this login signs in an existing user.
        server.store.register("13800138000", "002");
        // The launch intent comes from the package manager, so SplashActivity starts the way the
        // launcher would start it.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // not signed in: the login screen after the splash's 5 s
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        LoginNewActivity login = next(splash, LoginNewActivity.class);

        // The first sign-in leads to the guide, and pressing back there leads to the main screen.
        GuideDetailActivity guide = signInOnScreen(login, "13800138000");
        guide.onBackPressed();
        MainActivity main = next(guide, MainActivity.class);
        TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        String[] titles = {"消息", "附近", "工作台", "发现", "我的"};
        // The titles double as the tab tags and the fragment tags, so one array checks the tab
        // count, the current tag and the fragment lookup.
        assertEquals(titles.length, tabs.getTabWidget().getTabCount());
        for (int i = 0; i < titles.length; i++) {
            tap(tabs.getTabWidget().getChildTabViewAt(i));
            // Idling the main looper lets the tab's fragment transaction run before the fragment
            // is looked up.
            ShadowLooper.idleMainLooper();
            assertEquals(titles[i], tabs.getCurrentTabTag());
            assertNotNull(main.getSupportFragmentManager().findFragmentByTag(titles[i]));
        }
    }

    @Test
    public void refusesEmptyAndWrongCodesAndSignsANewNumberUp() throws Exception {
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        EditText phone = (EditText) login.findViewById(R.id.et_name);
        EditText code = (EditText) login.findViewById(R.id.et_yzm);
        phone.setText("13900139000");
        tap(login.findViewById(R.id.tv_get_yzm));
        // The test waits until the server has recorded a code for the number before using it.
        waitUntil(() -> server.store.lastSmsCode("13900139000") != null);

        tap(login.findViewById(R.id.tv_login_reg));
        // Tapping with the code box empty is refused before any code is checked.
        waitForToast("请输入验证码");
        // The typed code always differs from the one sent: "000001" if the sent code is "000000",
        // otherwise "000000".
        code.setText(server.store.lastSmsCode("13900139000").equals("000000") ? "000001" : "000000");
        tap(login.findViewById(R.id.tv_login_reg));
        waitForToast("验证码错误");

        // the number typed again, so the screen signs in: the backend knows no such user (120006),
        // the screen registers it on the way and signs in
        phone.setText("13900139000");
        // Passing null skips requesting a new code and reuses the one already sent for the number
        // typed above.
        signInOnScreen(login, null);
        // The server's user record for the signed-in id carries the new mobile, which shows the
        // number was registered.
        assertEquals("13900139000", server.store.user(AppManager.getUserInfo().getUserId()).getString("mobile"));
    }

    /** Types the mobile (when given) and the code the backend sent, taps 登录/注册; the first start goes to the guide. */
    private GuideDetailActivity signInOnScreen(LoginNewActivity login, String mobile) throws Exception {
        // With a mobile given, the number is typed and a code requested; the test waits until the
        // server holds that code.
        if (mobile != null) {
            ((TextView) login.findViewById(R.id.et_name)).setText(mobile);
            tap(login.findViewById(R.id.tv_get_yzm));
            waitUntil(() -> server.store.lastSmsCode(mobile) != null);
        }
        // The number is read back from the field so the null case also works, using whatever
        // number is already typed.
        String typed = ((TextView) login.findViewById(R.id.et_name)).getText().toString();
        ((TextView) login.findViewById(R.id.et_yzm)).setText(server.store.lastSmsCode(typed));
        tap(login.findViewById(R.id.tv_login_reg));
        // The test waits for the next screen to start before checking AppManager, since the
        // sign-in finishes asynchronously.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(typed, AppManager.getUserInfo().getMobile());
        return next(login, GuideDetailActivity.class);
    }
}
