package com.torvolia.unionpay;

import android.app.Activity;
import android.content.Intent;

import com.loopj.android.http.RequestParams;
import com.torvolia.unionpay.bean.ClientUser;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.network.HttpContants;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.BackendServer;
import cz.msebera.android.httpclient.Header;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

/**
 * Runs each test against the backend stand-in on 127.0.0.1, with the app's Application from the
 * manifest, and helps to wait for the app's asynchronous replies on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start();
        HttpContants.BASE_URL_USER = server.baseUrl();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** A user signed in as the login flow leaves it: session token, ClientUser and database. */
    protected JSONObject signIn(String mobile, String userType) throws Exception {
        JSONObject user = server.store.userByMobile(mobile);
        if (user == null) {
            user = server.store.register(mobile, userType);
        }
        AppManager.putToken(server.store.signIn(user));
        AppManager.putUserInfo(AppManager.getGson().fromJson(user.toString(), ClientUser.class));
        AppManager.putLoginAccount(user.getString("userId"));
        UnionPayApplication.initDB();
        return user;
    }

    /** Idles the main looper until the condition holds (10 s at most). */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting");
    }

    /** Waits for a toast with the text. */
    protected static void waitForToast(final String text) throws Exception {
        waitUntil(() -> ShadowToast.showedToast(text));
    }

    /** The activity that the given one started last, created and resumed. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent started = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", started);
        return Robolectric.buildActivity(type, started).setup().get();
    }

    protected static RequestParams params(String... pairs) {
        RequestParams params = new RequestParams();
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        return params;
    }

    /** A request through the app's own client; returns the decoded reply. */
    protected static JSONObject post(String url, RequestParams params) throws Exception {
        final JSONObject[] reply = new JSONObject[1];
        final String[] error = new String[1];
        AppHttpRequests.getInstance().sendUserRequestPost(url, params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                reply[0] = response;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                error[0] = "failure " + statusCode;
            }

            @Override
            public void onError(String retCode, String retMsg) {
                error[0] = retCode + " " + retMsg;
            }
        });
        waitUntil(() -> reply[0] != null || error[0] != null);
        if (error[0] != null) {
            fail(url + ": " + error[0]);
        }
        return reply[0];
    }
}
