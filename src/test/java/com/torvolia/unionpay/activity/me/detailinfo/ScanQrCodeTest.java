/*
 * Exercises what the main screen does with a scan result. tapScan opens the + menu, picks 扫一扫 and
 * checks that ScanLoginActivity was started; scan then hands the text back through scanned. A
 * personal code carrying a mobile number opens ScanUserDetailActivity. Its action sends a friend
 * request, or starts the chat once the two users are friends. A plain web link goes to the
 * browser, a code ending in scanType=2 opens the merchant page in RuleActivity, and an
 * unregistered number toasts that the user does not exist.
 */
package com.torvolia.unionpay.activity.me.detailinfo;

import android.content.Intent;
import android.widget.TextView;

import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.MainActivity;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.ChatActivity;
import com.torvolia.unionpay.activity.me.RuleActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 扫一扫 on the message tab: the capture screen's result comes back to the main screen, which opens
 * a link in the browser, a merchant code's page, or finds the user of a personal code.
 */
public class ScanQrCodeTest extends AppTestBase {

    /**
     * The signed-in user's store record; its userId is the sender of the friend request and the
     * key the request is stored under.
     */
    private JSONObject me;
    private MainActivity main;

    @Before
    public void openMain() throws Exception {
        me = signIn("13800000001", "003");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains every activity the main screen started while being set up, so a test's first
        // getNextStartedActivity returns only what that test caused.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen opens by itself
        }
    }

    /** Taps + → 扫一扫: the capture screen is started for a result. */
    private void tapScan() {
        main.getActionBarToolbar().getMenu().performIdentifierAction(R.id.action_add, 0);
        click(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView(), "扫一扫");
        // Reading the started intent here removes it, so after scan the next intent read is the
        // one the scan result caused.
        assertEquals(ScanLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private void scan(String text) {
        tapScan();
        scanned(main, text);
    }

    @Test
    public void aPersonalCodeFindsTheUserAndSendsAFriendRequest() throws Exception {
        JSONObject other = server.store.register("13800000002", "003");
        // the capture screen itself: its camera view and buttons (the camera can't be had here)
        tapScan();
        // The intent taken from the for-result list builds the real capture screen so its 我的二维码
        // button can be checked; no result is sent back from it.
        ScanLoginActivity capture = Robolectric.buildActivity(ScanLoginActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        click(capture.getWindow().getDecorView(), "我的二维码");
        assertEquals(MyQrcodeActivity.class.getName(), shadowOf(capture).getNextStartedActivity().getComponent().getClassName());

        scan("http://apps.example/web/apk/sqycs.apk?mobile=13800000002");
        ScanUserDetailActivity detail = opened(main, ScanUserDetailActivity.class);
        assertEquals("13800000002", ((TextView) detail.findViewById(R.id.name_tv)).getText().toString());
        TextView action = (TextView) detail.findViewById(R.id.action_tv);
        assertEquals("添加好友", action.getText().toString());
        action.performClick();
        waitForToast("消息已发送");
        // The request is looked up under the other user and keyed by this user's id, and it must
        // hold the value asserted here.
        assertEquals("3", server.store.applies(other.getString("userId")).get(me.getString("userId")));

        // once friends, the same code offers the chat
        server.store.befriend(me.getString("userId"), other.getString("userId"));
        scan("http://apps.example/web/apk/sqycs.apk?mobile=13800000002");
        detail = opened(main, ScanUserDetailActivity.class);
        action = (TextView) detail.findViewById(R.id.action_tv);
        assertEquals("开始聊天", action.getText().toString());
        action.performClick();
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is started for the scanned user, whose id goes in the userId extra.
        assertEquals(other.getString("userId"), chat.getStringExtra("userId"));
    }

    @Test
    public void linksAndMerchantCodesOpenTheirPages() throws Exception {
        scan("https://www.example.com/notice.html");
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/notice.html", browser.getDataString());

        // The part before scanType=2 is the merchant code; it ends the page address asserted
        // below.
        scan("520102100001scanType=2");
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(RuleActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("商户信息", page.getStringExtra("title"));
        assertEquals("http://erp.host.example:20080/clouderp-platform-web/Honest/personInfo/520102100001", page.getStringExtra("url"));

        // a number nobody has registered: its page shows, but there is no one to ask
        scan("http://apps.example/web/apk/sqycs.apk?mobile=13900000009");
        // The detail page opens even for an unknown number; only its action fails.
        ScanUserDetailActivity detail = opened(main, ScanUserDetailActivity.class);
        detail.findViewById(R.id.action_tv).performClick();
        waitForToast("用户不存在");
    }
}
