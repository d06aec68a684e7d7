/*
 * Checks the 授权信息 screen for a user already authorized through authorizeCgt. The me tab's 实名认证 row
 * now opens UnAuthActivity, which shows the account and customer level A. Cancelling clears the
 * customer both in AppManager and in the server's store.
 */
package com.torvolia.unionpay.activity.me.authinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.fragment.TabFourFragment;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * 授权信息: the authorized account with its level, and cancelling the authorization.
 */
public class UnAuthActivityTest extends AppTestBase {

    @Test
    public void showsTheAccountAndCancelsTheAuthorization() throws Exception {
        JSONObject user = signIn("13800138003", "003");
        authorizeCgt("110101100001", "123456");
        TabFourFragment me = openTab(4, TabFourFragment.class);
        // Because authorizeCgt ran before the tab was opened, the row goes to UnAuthActivity
        // rather than AuthActivity.
        tap(me.getView().findViewById(R.id.me_auth_rl));
        UnAuthActivity activity = next(me.getActivity(), UnAuthActivity.class);
        assertEquals("110101100001", ((EditText) activity.findViewById(R.id.me_auth_usernum_ed)).getText().toString());
        TextView level = (TextView) activity.findViewById(R.id.cust_lmt_level);
        assertEquals(View.VISIBLE, level.getVisibility());
        assertEquals("客户等级：A", level.getText().toString());

        tap(activity.findViewById(R.id.me_auth_cancle_tv));
        waitForToast("已取消授权");
        // Cancelling must clear the local copy and the server's binding alike.
        assertNull(AppManager.getCgtCustInfo());
        assertNull(server.store.cgtCustOf(user.getString("userId")));
    }
}
