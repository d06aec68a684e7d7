/*
 * Switches Alipay off while the shop owner's staff state is "0", which makes the server refuse the
 * change. The test checks that the switch flips back, that the server's message is shown once and
 * that no second save follows. The settings screen is opened from a bare host activity after the
 * shop is opened and selected for that user.
 */
package com.torvolia.unionpay.activity.receivetypesetting;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.ListView;

import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * 收款方式设置: a switch the server refuses to change goes back, once, with the server's message.
 */
public class ReceiveTypeSettingActivityTest extends AppTestBase {

    @Test
    public void refusedSwitchGoesBackWithoutSavingAgain() throws Exception {
        // Opens a shop and selects it for its owner, whose staff entry is changed below.
        String shopId = openShop("13800138016", "便民超市", 26.58, 106.71);
        String userId = server.store.userByMobile("13800138016").getString("userId");
        useShop(userId, shopId);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.gotoActivity(host, ReceiveTypeSettingActivity.class);
        ReceiveTypeSettingActivity settings = next(host, ReceiveTypeSettingActivity.class);
        final ListView rows = (ListView) settings.findViewById(R.id.receivetype_lv_item);
        // Lays out the rows, and lets the screen load its settings while the owner may still
        // change them.
        ShadowLooper.idleMainLooper();
        // the owner no longer works in the shop: the server refuses the change
        server.store.staff(shopId, userId).put("state", "0");

        // Looks the checkbox up again on each call, since the row view may be rebuilt.
        alipay(rows).performClick();
        // The refusal message comes from the server.
        waitForToast("无此权限");
        // After the refusal the checkbox returns to checked.
        waitUntil(() -> alipay(rows).isChecked());
        // Advances the clock a second so that any delayed second save would already have run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // no second save: the loading dialog is gone and the message came once
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Exactly one toast has been shown during this test.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /**
     * Row 1 is Alipay; it is null until the list has been laid out.
     */
    private static CheckBox alipay(ListView rows) {
        return (CheckBox) rows.getChildAt(1).findViewById(R.id.receivetype_cb_statu);
    }
}
