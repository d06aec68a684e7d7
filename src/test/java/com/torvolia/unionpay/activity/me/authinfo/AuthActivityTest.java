/*
 * Covers the two ways into the 新商盟 authorization. One goes from the me tab's 实名认证 row through
 * AuthActivity; the other goes from the order entry through AuthLoginActivity with the auth_login
 * extra set to order. Both first fail validation on empty fields, and the first also fails on a
 * wrong password that binds no customer. Then both succeed, after which the account must agree in
 * three places: the success screen, AppManager and the test server's store.
 */
package com.torvolia.unionpay.activity.me.authinfo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.order.AuthLoginActivity;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.fragment.TabFourFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * 新商盟授权: the account and password the tobacco company issued bind the user to its customer.
 */
public class AuthActivityTest extends AppTestBase {

    @Test
    public void authorizesTheAccountFromTheMeTab() throws Exception {
        openShop("13800138001", "城东便利店", 30.59, 114.30);
        JSONObject user = server.store.userByMobile("13800138001");
        // 个人中心's 实名认证 row, once the tab knows the user is not authorized
        final TabFourFragment me = openTab(4, TabFourFragment.class);
        // The row leads to AuthActivity only once the tab has learned that the user is not
        // authorized. So the tap is repeated until some activity has actually been started,
        // instead of tapping once.
        waitUntil(() -> {
            tap(me.getView().findViewById(R.id.me_auth_rl));
            return Shadows.shadowOf(me.getActivity()).peekNextStartedActivity() != null;
        });
        AuthActivity activity = next(me.getActivity(), AuthActivity.class);
        // the user's shops to authorize for, the first open one chosen, and 不绑定店铺
        final ListView shops = (ListView) activity.findViewById(R.id.shop_lv);
        // Two entries: the shop created by openShop and the 不绑定店铺 entry. Waiting on the count
        // makes sure the list has loaded before the login is tried.
        waitUntil(() -> shops.getAdapter().getCount() == 2);
        EditText account = (EditText) activity.findViewById(R.id.account_tv);
        EditText pwd = (EditText) activity.findViewById(R.id.password_tv);

        tap(activity.findViewById(R.id.login_tv));
        waitForToast("请输入新商盟账号或密码");

        account.setText("110101100001");
        pwd.setText("000000");
        tap(activity.findViewById(R.id.login_tv));
        waitForToast("新商盟账号或密码错误");
        // A rejected password must leave the user with no tobacco customer bound in the store.
        assertNull(server.store.cgtCustOf(user.getString("userId")));

        account.setText("110101100001");
        pwd.setText("123456");
        tap(activity.findViewById(R.id.login_tv));
        // Success finishes AuthActivity before AuthSucActivity is shown, so waiting on isFinishing
        // marks the end of the login request.
        waitUntil(activity::isFinishing);
        AuthSucActivity suc = next(activity, AuthSucActivity.class);
        assertEquals("110101100001", ((TextView) suc.findViewById(R.id.me_auth_suc_top_id_tv)).getText().toString());
        assertEquals("110101100001", AppManager.getCgtAccount());
        assertEquals("110101100001", server.store.cgtCustOf(user.getString("userId")).getString("custCode"));
        // getCust, posted by the test itself, now answers with the bound customer carrying the
        // shop name that openShop set.
        assertEquals("城东便利店", post("/clouderp-cgt-order-rest/api/cgt/order/getCust", params()).getJSONObject("data").getString("shopName"));
    }

    @Test
    public void orderEntryAuthorizesAndGoesOnToOrdering() throws Exception {
        JSONObject user = signIn("13800138002", "003");
        Bundle bundle = new Bundle();
        // order is the value that makes this entry go on to ordering after a successful login,
        // rather than stopping at the login.
        bundle.putString("auth_login", "order");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.gotoAuthLoginActivity(host, bundle);
        AuthLoginActivity activity = next(host, AuthLoginActivity.class);

        tap(activity.findViewById(R.id.login_tv));
        waitForToast("账号不能为空");
        ((EditText) activity.findViewById(R.id.account_tv)).setText("110101100002");
        tap(activity.findViewById(R.id.login_tv));
        waitForToast("密码不能为空");

        ((EditText) activity.findViewById(R.id.password_tv)).setText("654321");
        tap(activity.findViewById(R.id.login_tv));
        waitUntil(activity::isFinishing);
        // 我要订货 goes on to the order entry, which shows the authorized customer
        Activity entry = next(activity, com.torvolia.unionpay.activity.order.AuthSucActivity.class);
        final TextView account = (TextView) entry.findViewById(R.id.me_auth_suc_top_id_tv);
        // The account text is filled only after the screen has loaded the customer, hence the wait
        // before comparing.
        waitUntil(() -> "110101100002".equals(account.getText().toString()));
        assertEquals("110101100002", AppManager.getCgtCustInfo().getCustCode());
        assertEquals("110101100002", AppManager.getCgtAccount());
        assertEquals("110101100002", server.store.cgtCustOf(user.getString("userId")).getString("custCode"));
    }
}
