/*
 * Three tests drive the network layer against the test server, all through the user info endpoint.
 * The cases are a good call and a failing one, a session made stale by a second sign-in of the
 * same account, and a device with no active network. Outcomes are read from Reply fields and from
 * the toasts, started activities and AppManager state the layer leaves behind.
 */
package com.torvolia.unionpay.network;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.LoginNewActivity;
import com.torvolia.unionpay.data_manager.AppManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The network layer every job goes through: signed requests, decoded replies, the server's
 * errors, a session taken elsewhere, and no network.
 */
public class AppHttpRequestsTest extends AppTestBase {

    private static final String USER_INFO = "/clouderp-sys-rest/api/user/getUserInfo";

    @Test
    public void signedRequestGetsTheDecodedReplyAndErrorsTheirMessage() throws Exception {
        JSONObject user = signIn("13800138001", "003");
        JSONObject reply = post(USER_INFO, params("userId", user.getString("userId")));
        assertEquals("13800138001", reply.getJSONObject("data").getString("mobile"));

        // An unknown user id gives code 100 with the server's message, and both are read from the
        // Reply.
        Reply error = send(USER_INFO, params("userId", "no-such-user"));
        assertEquals("100", error.code);
        assertEquals("用户不存在", error.msg);
    }

    @Test
    public void sessionTakenElsewhereSendsTheUserToTheLoginScreen() throws Exception {
        JSONObject user = signIn("13800138002", "003");
        server.store.signIn(user); // the same account signs in on another phone

        Reply reply = sendAsync(USER_INFO, params("userId", user.getString("userId")));
        waitForToast("你的账户已在其他地方登录，请重新登录");
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginNewActivity.class.getName(), next.getComponent().getClassName());
        // The stale session also signs the app out, leaving AppManager with no user.
        assertNull(AppManager.getUserInfo());
        // The request itself never completes, so its caller gets no result.
        assertTrue(!reply.done());
    }

    @Test
    public void withoutNetworkNothingIsSent() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network is how the shadow reports having no connection.
        Shadows.shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        Reply reply = sendAsync(USER_INFO, params());
        // The request fails with NO_NETWORK before anything is sent, and the toast shows the app's
        // own no-connection string.
        assertEquals(AppHttpRequests.NO_NETWORK, reply.failure);
        assertEquals(app.getString(R.string.net_connect_no_connect), ShadowToast.getTextOfLatestToast());
    }
}
