/*
 * Drives the whole app inside one Robolectric test: start() points the app at a local
 * BackendServer, grants permissions and a GPS fix, opens the launcher intent, then walks through
 * the login, the guide pages and each main tab. Robolectric's automatic lifecycle is not used; the
 * class keeps its own back stack of ActivityController objects and a map of started services.
 * tick() is the single pump: it advances the main looper, starts whatever the app asked to start,
 * tears down finishing activities and echoes new toasts. run() and waitUntil() repeat tick()
 * against wall-clock time, so screens change only while one of them is running, and tap() and
 * show() pump for a while themselves.
 */
package com.torvolia.unionpay;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.torvolia.unionpay.activity.GuideDetailActivity;
import com.torvolia.unionpay.activity.LoginNewActivity;
import com.torvolia.unionpay.network.HttpContants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's entry point (start.sh runs it with JUnitCore; its name keeps it out of
 * mvn test): the app on Robolectric as a phone runs it. The backend stand-in on 127.0.0.1, the
 * manifest's Application, the launcher with its timers, a location fix in Guiyang; activities and
 * services the app starts are started, the login is done with the phone number of
 * -Dstart.mobile and the SMS code typed at the terminal (or, with no terminal, the SMS itself
 * delivered to the phone); each screen's texts are printed and its screenshot saved in
 * target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class StartApp {

    // Screenshots land here; start() creates the directory before the first show() writes to it.
    private static final File OUT = new File("target/start");
    // Originating address written into the PDU that receiveSms builds.
    private static final String SMS_SENDER = "10690000";
    private final Application app = RuntimeEnvironment.getApplication();
    // The simulated back stack, with the last element in the foreground; only open() adds to it
    // and only tick() removes from it.
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    // Keyed by class name, so a second startService for the same class reuses the created
    // controller and only gets another onStartCommand.
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    // Incremented before use, so screenshot names count 01, 02, and so on in the order show()
    // runs.
    private int shots;
    // Number of toasts already echoed; tick() prints only when the shown count has grown, so if
    // two toasts appear within one tick, only the later one is printed.
    private int toasts;

    @Test
    public void start() throws Exception {
        // With the property unset, an empty number is typed into the login form.
        String mobile = System.getProperty("start.mobile", "");
        BackendServer server = BackendServer.start();
        HttpContants.BASE_URL_USER = server.baseUrl();
        OUT.mkdirs();
        System.out.println("后台（替身）: " + server.baseUrl());
        // the user allows what the app asks for; the GPS has a fix in Guiyang
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS);
        // The fix gets a current time in both the wall clock and the elapsed-realtime base, so its
        // age computed from either clock is near zero.
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(26.57);
        fix.setLongitude(106.71);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(fix);
        try {
            // getLaunchIntentForPackage resolves the manifest's launcher activity; open() pushes
            // it, and its timers only advance later, while show() and waitFor() tick.
            open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            show(top(), "启动页");
            // Waits up to 15 s of wall time for the launcher to hand over to the login screen;
            // otherwise waitUntil fails and names the screen still on top.
            LoginNewActivity login = waitFor(LoginNewActivity.class, 15000);
            show(login, "登录");
            signIn(server, login, mobile);
            // Each tap on guide_bg is expected to move past one guide page; the loop ends once the
            // top is no longer a GuideDetailActivity, labelling the pages 引导 1, 引导 2, and so on.
            for (int page = 1; top() instanceof GuideDetailActivity; page++) {
                show(top(), "引导 " + page);
                tap(top().findViewById(R.id.guide_bg));
                run(500);
            }
            // Every screen between the guides and MainActivity is shown, then backed out of; the
            // 500 ms of ticks let tick() pop the finishing activity.
            while (!(top() instanceof MainActivity)) {
                show(top(), top().getClass().getSimpleName());
                System.out.println("（返回）");
                top().onBackPressed();
                run(500);
            }
            // Tabs are reached through the TabWidget, which is where the indicators sit only with
            // RealTabHost in place.
            TabHost tabs = (TabHost) top().findViewById(android.R.id.tabhost);
            for (int i = 0; i < tabs.getTabWidget().getTabCount(); i++) {
                tap(tabs.getTabWidget().getChildTabViewAt(i));
                run(2000);
                // If a tap leaves another tab current, the app refused the switch; that tab is
                // reported with the tag still current and gets no screenshot.
                if (tabs.getCurrentTab() != i) {
                    System.out.println("（第 " + (i + 1) + " 个 Tab 对此用户不开放，仍在 " + tabs.getCurrentTabTag() + "）");
                    continue;
                }
                show(top(), "主界面 " + (i + 1) + " " + tabs.getCurrentTabTag());
            }
        } finally {
            // The server is stopped even when a wait or assertion above throws.
            server.stop();
        }
    }

    /** Types the phone, asks for the code, types the code the user gives (or lets the SMS fill it) and signs in. */
    private void signIn(BackendServer server, LoginNewActivity login, String mobile) throws Exception {
        EditText phone = (EditText) login.findViewById(R.id.et_name);
        EditText code = (EditText) login.findViewById(R.id.et_yzm);
        tap(phone);
        phone.setText(mobile);
        tap(login.findViewById(R.id.tv_get_yzm));
        // The toast count is taken before the wait, so the wait ends either when the store holds a
        // code for this number or when any new toast (an error, say) appears; a toast with no code
        // then fails with that toast's text.
        int shown = ShadowToast.shownToastCount();
        waitUntil(() -> server.store.lastSmsCode(mobile) != null || ShadowToast.shownToastCount() > shown, 10000);
        if (server.store.lastSmsCode(mobile) == null) {
            throw new AssertionError("没有收到验证码：" + ShadowToast.getTextOfLatestToast());
        }
        // Created once, outside the retry loop, so input buffered by one attempt is still there
        // for the next.
        BufferedReader terminal = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        while (top() == login) {
            System.out.print("请输入收到的短信验证码（直接回车或无终端时由短信自动填入）：");
            System.out.flush();
            // The terminal is read on another thread so that this thread keeps ticking the app
            // (timers, network callbacks) while it waits for the user, for up to an hour.
            CompletableFuture<String> typed = CompletableFuture.supplyAsync(() -> {
                try {
                    return terminal.readLine();
                } catch (Exception e) {
                    return null;
                }
            });
            waitUntil(typed::isDone, 3600 * 1000);
            // readLine gives null at end of input, and the catch turns a read failure into null
            // too; both count as an empty line, and the code then comes by SMS.
            String line = typed.get() == null ? "" : typed.get().trim();
            if (line.isEmpty()) {
                System.out.println();
                // The store's latest code for this number, delivered as an SMS text; the wait that
                // follows expects the app's receiver to put it into et_yzm within 5 s.
                String sms = server.store.lastSmsCode(mobile);
                if (sms == null) {
                    throw new AssertionError("验证码已用过或未发送");
                }
                receiveSms("验证码 " + sms);
                waitUntil(() -> code.getText().length() > 0, 5000);
                System.out.println("短信已到，验证码已自动填入：" + code.getText());
            } else {
                code.setText(line);
            }
            int before = ShadowToast.shownToastCount();
            tap(login.findViewById(R.id.tv_login_reg));
            // Login ends the wait either by leaving the login screen or by showing a new toast;
            // the extra 3 s let the next screen or a retry settle.
            waitUntil(() -> top() != login || ShadowToast.shownToastCount() > before, 20000);
            run(3000);
            // With no terminal (typed null) there is no way to ask again, so staying on the login
            // screen fails here; with a terminal, the loop prompts for another code.
            if (typed.get() == null && top() == login) {
                throw new AssertionError("登录失败：" + ShadowToast.getTextOfLatestToast());
            }
        }
    }

    /** An SMS from the operator, as the phone's radio hands it to the apps. */
    private void receiveSms(String text) {
        // Builds an SMS-DELIVER PDU from SMS_SENDER carrying the text, with no service-centre
        // address passed in.
        byte[] pdu = com.android.internal.telephony.gsm.SmsMessage.getDeliverPdu(null, SMS_SENDER, text, System.currentTimeMillis()).encodedMessage;
        // A 3gpp PDU as received starts with the service-centre address length; the new array's
        // first byte stays 0, meaning no address, and the PDU follows it, so a 30-byte PDU becomes
        // 31 bytes with the data at indexes 1 to 30.
        byte[] withSc = new byte[pdu.length + 1];
        System.arraycopy(pdu, 0, withSc, 1, pdu.length);
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{withSc}).putExtra("format", "3gpp");
        // Only receivers holding RECEIVE_SMS get the broadcast; start() granted that permission to
        // the app.
        app.sendBroadcast(sms, Manifest.permission.RECEIVE_SMS);
    }

    // The foreground activity, or null before anything has been opened.
    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Starts an activity of the app on top of the others, as the system does. */
    private void open(Intent intent) throws Exception {
        // requestPermissions arrives here as a started activity; the user's answer is simulated in
        // place by granting every permission asked for and calling back with all zeros, which is
        // PERMISSION_GRANTED, so two permissions give {0, 0}.
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            // the user allows
            ShadowActivity.PermissionsRequest asked = shadowOf(top()).getLastRequestedPermission();
            System.out.println("（权限请求，允许：" + String.join(", ", asked.requestedPermissions) + "）");
            shadowOf(app).grantPermissions(asked.requestedPermissions);
            int[] granted = new int[asked.requestedPermissions.length];
            top().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            return;
        }
        // Implicit intents and intents aimed at other packages, such as system settings, are only
        // logged.
        if (intent.getComponent() == null || !app.getPackageName().equals(intent.getComponent().getPackageName())) {
            System.out.println("（系统界面，未打开：" + intent.getAction() + "）");
            return;
        }
        // The old top is paused and stopped before the new one is created, as on a device, and
        // stays in the stack for when the new one finishes.
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // Built with the intent so the activity's getIntent() returns it; setup() then runs it
        // through create, start, resume and visible.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(controller);
        controller.setup();
    }

    /** One tick of the phone: the main thread's work due in the next 20 ms, started activities and services, finished activities. */
    private void tick() throws Exception {
        // idleFor advances Robolectric's main-thread clock by 20 ms, running what falls due; the
        // real sleep gives background threads, such as network calls to the server, matching wall
        // time.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Thread.sleep(20);
        Intent intent;
        // Services come first, so an activity opened in this tick sees the services started
        // alongside it already running.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> service = services.get(name);
            if (service == null) {
                @SuppressWarnings("unchecked")
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(name);
                services.put(name, service = Robolectric.buildService(type, intent).create());
            }
            // Each start delivers its own intent, with flags and startId both 0.
            service.withIntent(intent).startCommand(0, 0);
        }
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            open(intent);
        }
        // Scanning from the top down means removing by index never shifts an entry not yet
        // visited; with [A, B, C] and C finishing, C is destroyed and B restarted and resumed,
        // while if only B finishes it is destroyed and C stays untouched.
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                boolean wasTop = i == stack.size() - 1;
                stack.remove(i).pause().stop().destroy();
                if (wasTop && !stack.isEmpty()) {
                    stack.get(stack.size() - 1).restart().resume();
                }
            }
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  提示：" + ShadowToast.getTextOfLatestToast());
        }
    }

    // Each tick takes at least 20 ms, so run(500) gives about 25 ticks at most.
    private void run(long millis) throws Exception {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            tick();
        }
    }

    // The condition is checked before each tick, so one already true returns without ticking; the
    // limit is wall time, and on timeout the error names the screen on top.
    private void waitUntil(Callable<Boolean> condition, long millis) throws Exception {
        for (long end = System.currentTimeMillis() + millis; !condition.call(); ) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("等待超时，当前界面 " + top().getClass().getSimpleName());
            }
            tick();
        }
    }

    // The cast cannot fail, since the wait only ends once top() is an instance of type.
    private <T extends Activity> T waitFor(Class<T> type, long millis) throws Exception {
        waitUntil(() -> type.isInstance(top()), millis);
        return type.cast(top());
    }

    /** A finger's tap on the middle of the view. */
    private void tap(View view) throws Exception {
        // The middle of the view in window coordinates; a view at (40, 100) sized 200 by 80 is
        // tapped at (140, 140).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // DOWN and UP go to the root view, so the usual touch dispatch picks the target; the 60 ms
        // of ticks between them let pressed state and posted handlers run, and UP keeps the DOWN's
        // time so both form one gesture.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        run(60);
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        run(60);
    }

    /** Prints the texts shown on the screen and saves its screenshot. */
    private void show(Activity activity, String name) throws Exception {
        // 300 ms of ticks first, so pending layout and posted updates are visible in the text list
        // and the picture.
        run(300);
        View decor = activity.getWindow().getDecorView();
        System.out.println("== " + name + "（" + activity.getClass().getSimpleName() + "）==");
        List<String> texts = new ArrayList<>();
        texts(decor, texts);
        for (String text : texts) {
            System.out.println("  " + text);
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The count is zero-padded and followed by the activity's class name, so the third shot of
        // LoginNewActivity is 03-LoginNewActivity.png.
        File file = new File(OUT, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  截图：" + file.getPath());
    }

    // Collects texts depth-first in view-tree order; a view that is not shown, or has zero width
    // or height, is skipped along with all its children.
    private static void texts(View view, List<String> texts) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        // EditText extends TextView, so it has to be checked first: it shows in brackets with its
        // text, else its hint, else as [].
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            texts.add("[" + (edit.length() > 0 ? edit.getText() : edit.getHint() == null ? "" : edit.getHint()) + "]");
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
