/*
 * Drives the courier's delivery flow end to end against the test server's store. Setup creates one
 * paid and one unpaid order for two customers, then signs in as the courier at a fixed position.
 * Each test opens the route screen from the centre tab and acts through taps, scanned codes and
 * simulated camera results. It also simulates location, GPS and network changes, then checks what
 * the store saved and what the screens and AppManager show. Robolectric records started services
 * without running them, so the tests build UninoPayService by hand from the intent or with none.
 */
package com.torvolia.unionpay.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.fragment.TabNewCenterFragment;
import com.torvolia.unionpay.service.UninoPayService;
import com.torvolia.unionpay.util.StorageUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The courier of line XL01 starts the day's route (two customers' paid orders), records
 * each delivery (online, or offline for the service to upload later), closes the tasks and ends
 * the route.
 */
public class CourierDeliveryTest extends AppTestBase {

    /**
     * The part before scanType is the customer code authorized for the first order in setup.
     */
    private static final String FIRST = "110101100001scanType=2";
    /**
     * Order numbers from setup: first is paid, second is left unpaid.
     */
    private String first;
    private String second;
    /**
     * Today's date as yyyy-MM-dd, the form the store uses in deliver-task keys and logistics
     * orderDate.
     */
    private String today;

    /**
     * Each customer signs in to place his own order, and the courier signs in last, so his session
     * is the one the tests run in.
     */
    @Before
    public void ordersOnTheRoute() throws Exception {
        signIn("13800138401", "003");
        authorizeCgt("110101100001", "123456");
        first = paidCgtOrder("110101100001", "6901028046893", 6);
        signIn("13800138402", "003");
        authorizeCgt("110101100002", "654321");
        second = cgtOrder("110101100002", "6901028118170", 2).getString("coNum");
        // its window closes unpaid: the courier takes the money
        server.store.setOrderWindow("110101100002", System.currentTimeMillis() - 1000, System.currentTimeMillis() + 3 * 24 * 3600 * 1000L);
        // Clears the customer info left by the last customer sign-in before the courier signs in.
        AppManager.putCgtCustInfo(null);
        today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        signIn("13700000006", "006");
        // Fixed start position; the first delivery record's latitude 26.57376 is checked against
        // it later.
        locateAt(26.573760, 106.715120);
        // Granted up front, so screens that ask for camera or storage find both granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Starts the route, checks the position upload after a move, and checks which scanned codes
     * open a delivery.
     */
    @Test
    public void startsTheRouteAndShowsTheCustomersWhereHeIs() throws Exception {
        TaskOfCourierActivity route = openRoute();
        // Both setup orders are on the route once openRoute has returned.
        assertEquals(2, AppManager.getBigTaskBean().getData().size());
        tap(route.findViewById(R.id.start_rl));
        waitForToast("配送任务已开始");
        // Deliver tasks are keyed by line code and date, here XL01| followed by today.
        assertTrue(server.store.deliverTasks.get("XL01|" + today).has("beginTime"));

        // the service the main screen started uploads his position once he has moved 100 m
        Intent upload;
        // Skips other started-service intents until the location upload; the loop relies on that
        // intent having been started.
        do {
            upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!upload.getAction().endsWith("UPLOAD_LOC_INFO"));
        // Delivers one start command to a service built from the recorded intent.
        Robolectric.buildService(UninoPayService.class, upload).create().startCommand(0, 1);
        // Waits for the service's first fix, the point the move is measured from.
        waitUntil(() -> AppManager.getAMapLocation() != null);
        Location there = new Location(LocationManager.GPS_PROVIDER);
        there.setLatitude(26.568410);
        there.setLongitude(106.713890);
        there.setTime(System.currentTimeMillis());
        // The new point is 0.00535° of latitude (about 595 m) and 0.00123° of longitude (about 122
        // m) from the start, roughly 610 m in all, well past 100 m.
        shadowOf((LocationManager) route.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(there);
        // The upload is saved on the first order as deliverLocation, so its latitude must be the
        // new point's.
        waitUntil(() -> server.store.cgtOrder(first).has("deliverLocation"));
        assertEquals(26.56841, server.store.cgtOrder(first).getJSONObject("deliverLocation").getDouble("latitude"), 1e-6);

        // a customer not on today's route, then the first customer's code
        tap(route.findViewById(R.id.scan_rl));
        // A code with no order on the route gets the empty-data toast and opens no delivery
        // screen.
        scanned(route, "110101100009scanType=2");
        waitForToast("当期订单数据为空");
        tap(route.findViewById(R.id.scan_rl));
        scanned(route, FIRST);
        UploadLocActivity delivery = opened(route, UploadLocActivity.class);
        assertEquals("城东便利店", ((TextView) delivery.findViewById(R.id.order_num_tv)).getText().toString());
        // The customer's name shows in the view with the order-number id, and the quantity is the
        // 6 ordered in setup.
        assertEquals("6", ((TextView) delivery.findViewById(R.id.ord_qty_tv)).getText().toString());
    }

    /**
     * GPS is off at first, then the paid order is delivered online, and the unpaid one is saved
     * offline and later uploaded by the service.
     */
    @Test
    public void recordsDeliveriesOnlineAndOffline() throws Exception {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS is switched off before the delivery screen opens, so its GPS prompt appears.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        TaskOfCourierActivity route = openRoute();
        UploadLocActivity delivery = scanCustomer(route, FIRST);
        waitForToast("请打开GPS");
        // he switches GPS on in the settings the dialog opens
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The provider is enabled before the dialog is confirmed.
        clickInDialog("确定");

        // a paid order: 线上支付 is set
        tap(delivery.findViewById(R.id.img_iv));
        takePhoto(delivery);
        // The paid order submits without choosing a pay type, unlike the unpaid one below.
        tap(delivery.findViewById(R.id.submit_tv));
        waitForToast("保存订单物流成功");
        // The store appends each logistics save, so index 0 is this delivery; status 1 and payType
        // 1 mark a paid delivery record.
        JSONObject record = server.store.logistics.get(0);
        assertEquals(first, record.getString("coNum"));
        assertEquals("1", record.getString("status"));
        assertEquals("1", record.getString("payType"));
        assertTrue(record.getString("imageUrl").endsWith(".png"));
        // The latitude is the setup position, sent as a string.
        assertEquals(26.57376, Double.parseDouble(record.getString("latitude")), 1e-6);
        assertEquals(today, record.getString("orderDate"));
        assertEquals("XL01", record.getString("deliverLineCode"));
        assertEquals("6", record.getString("quantity"));
        // Saving the delivery also sets the order's confirmFlag to 1 on the server.
        assertEquals("1", server.store.cgtOrder(first).getString("confirmFlag"));
        tap(route.findViewById(R.id.task_rl));
        TaskListActivity tasks = opened(route, TaskListActivity.class);
        // The label keeps its trailing space, and the match is exact.
        assertEquals("已完成 ( 1 ) ", ((TextView) tasks.findViewById(R.id.done_tv)).getText().toString());

        // no network: the second delivery waits on the phone until the service uploads it
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network can be restored after it is cut.
        NetworkInfo online = net.getActiveNetworkInfo();
        UploadLocActivity offline = scanCustomer(route, "110101100002scanType=2");
        tap(offline.findViewById(R.id.submit_tv));
        // The unpaid order won't submit without a pay type; this toast comes while still online.
        waitForToast("请选择付款方式");
        shadowOf(net).setActiveNetworkInfo(null);
        offline.findViewById(R.id.abc_back).performClick();
        // With no active network, the submit saves the delivery on the phone instead of sending
        // it.
        tap(offline.findViewById(R.id.submit_tv));
        waitForToast("离线任务已保存");
        // One queued delivery in AppManager and still one record in the store show that nothing
        // was sent.
        assertEquals(1, AppManager.getDeliverDatas().getDeliverBeans().size());
        assertEquals(1, server.store.logistics.size());

        shadowOf(net).setActiveNetworkInfo(online);
        // Creating the service with no intent starts the offline upload; idling the main looper
        // for a second lets it finish.
        ServiceController<UninoPayService> service = Robolectric.buildService(UninoPayService.class).create();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitForToast("离线任务上传完毕");
        record = server.store.logistics.get(1);
        assertEquals(second, record.getString("coNum"));
        assertEquals("农业银行", record.getString("bankName"));
        assertEquals(today, record.getString("orderDate"));
        assertEquals("XL01", record.getString("deliverLineCode"));
        assertEquals("2", record.getString("quantity"));
        // After the upload the queue is null, not an empty list.
        assertNull(AppManager.getDeliverDatas());
        service.destroy();
    }

    /**
     * Picks a pay type while offline and checks that its code survives the queue and the upload.
     */
    @Test
    public void queuesTheListedPayTypeOffline() throws Exception {
        TaskOfCourierActivity route = openRoute();
        UploadLocActivity offline = scanCustomer(route, "110101100002scanType=2");
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        // 现金, the list's first row
        ListView payTypes = (ListView) offline.findViewById(R.id.pay_type_lv);
        // performItemClick needs a row view, so one is built from the adapter for position 0.
        payTypes.performItemClick(payTypes.getAdapter().getView(0, null, payTypes), 0, 0);
        tap(offline.findViewById(R.id.submit_tv));
        waitForToast("离线任务已保存");
        // Row 0 is queued as pay type 3, and the server record must carry the same 3.
        assertEquals("3", AppManager.getDeliverDatas().getDeliverBeans().get(0).getPayType());

        shadowOf(net).setActiveNetworkInfo(online);
        ServiceController<UninoPayService> service = Robolectric.buildService(UninoPayService.class).create();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitForToast("离线任务上传完毕");
        assertEquals(second, server.store.logistics.get(0).getString("coNum"));
        assertEquals("3", server.store.logistics.get(0).getString("payType"));
        service.destroy();
    }

    /**
     * Signs for one task, sends one back, views a closed one, then ends the route and tries to
     * start it again.
     */
    @Test
    public void closesTheTasksAndEndsTheRoute() throws Exception {
        TaskOfCourierActivity route = openRoute();
        tap(route.findViewById(R.id.task_rl));
        TaskListActivity tasks = opened(route, TaskListActivity.class);
        // Both setup orders start as open tasks.
        assertEquals("未完成 ( 2 ) ", ((TextView) tasks.findViewById(R.id.un_done_tv)).getText().toString());

        // signed for: only with a photo
        UploadTaskActivity task = openTask(tasks, 0);
        tap(task.findViewById(R.id.rev_tv));
        waitForToast("请先拍照上传相片！");
        tap(task.findViewById(R.id.img_iv));
        takePhoto(task);
        tap(task.findViewById(R.id.rev_tv));
        waitForToast("保存订单物流成功");
        // A signed-for task saves status 3 and a sent-back one status 2, against 1 for a delivery
        // record.
        assertEquals("3", server.store.logistics.get(0).getString("status"));
        assertEquals("已完成 ( 1 ) ", ((TextView) tasks.findViewById(R.id.done_tv)).getText().toString());

        // sent back: only with a remark
        task = openTask(tasks, 0);
        // The toolbar's next action sends the task back; with an empty remark it only toasts.
        task.getActionBarToolbar().getMenu().performIdentifierAction(R.id.action_next, 0);
        waitForToast("备注不能为空，请填写！");
        ((EditText) task.findViewById(R.id.desc_et)).setText("客户拒收");
        task.getActionBarToolbar().getMenu().performIdentifierAction(R.id.action_next, 0);
        // Waits on the done counter, since the list updates only after the save returns.
        waitUntil(() -> "已完成 ( 2 ) ".equals(((TextView) tasks.findViewById(R.id.done_tv)).getText().toString()));
        assertEquals("2", server.store.logistics.get(1).getString("status"));
        assertEquals("客户拒收", server.store.logistics.get(1).getString("remark"));

        // a closed task shows what was saved for it
        tap(tasks.findViewById(R.id.done_tv));
        // Position 1 of the done list is the sent-back task, as its remark checked below shows.
        UploadTaskActivity closed = openTask(tasks, 1);
        assertEquals("已确认", ((TextView) closed.findViewById(R.id.stutas_tv)).getText().toString());
        // The saved remark is filled in after the screen loads, so the test waits for it.
        waitUntil(() -> "客户拒收".equals(((EditText) closed.findViewById(R.id.desc_et)).getText().toString()));

        // the route ends once begun; then there is no task left
        tasks.getActionBarToolbar().getMenu().performIdentifierAction(R.id.action_next, 0);
        // Ending the route before it was begun only toasts.
        waitForToast("请先开始配送任务");
        tap(route.findViewById(R.id.start_rl));
        waitForToast("配送任务已开始");
        tasks.getActionBarToolbar().getMenu().performIdentifierAction(R.id.action_next, 0);
        waitForToast("配送任务已结束");
        assertTrue(server.store.deliverTasks.get("XL01|" + today).has("finishTime"));
        // Reopening reloads the route; with the task finished, the start tile finds no task.
        route = openRoute();
        tap(route.findViewById(R.id.start_rl));
        waitForToast("您当前无配送任务");
    }

    /**
     * Destroying a task screen must remove exactly one location listener.
     */
    @Test
    public void aClosedTaskScreenStopsLocating() throws Exception {
        TaskOfCourierActivity route = openRoute();
        tap(route.findViewById(R.id.task_rl));
        TaskListActivity tasks = opened(route, TaskListActivity.class);
        ListView list = (ListView) tasks.findViewById(R.id.task_lv);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Built from the recorded intent, so the test holds the controller and drives pause, stop
        // and destroy itself.
        ActivityController<UploadTaskActivity> task = Robolectric.buildActivity(UploadTaskActivity.class, shadowOf(tasks).getNextStartedActivity()).setup();
        LocationManager locations = (LocationManager) task.get().getSystemService(Context.LOCATION_SERVICE);
        // Counted after setup, so the count includes the screen's own listener.
        int locating = shadowOf(locations).getLocationUpdateListeners().size();
        task.pause().stop().destroy();
        assertEquals(locating - 1, shadowOf(locations).getLocationUpdateListeners().size());
    }

    /** Centre (tab 2) 订单查询: the courier's route screen, once it has loaded his task. */
    private static TaskOfCourierActivity openRoute() throws Exception {
        TabNewCenterFragment centre = openTab(2, TabNewCenterFragment.class);
        click(centre.getView(), "订单查询");
        TaskOfCourierActivity route = opened(centre.getActivity(), TaskOfCourierActivity.class);
        // Returns only once the latest dialog has closed, after which AppManager holds the route's
        // task data, as the first test reads.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return route;
    }

    /** 扫码 on the route screen: the customer's code opens his delivery record. */
    private static UploadLocActivity scanCustomer(TaskOfCourierActivity route, String code) throws Exception {
        tap(route.findViewById(R.id.scan_rl));
        scanned(route, code);
        return opened(route, UploadLocActivity.class);
    }

    /**
     * Opens the task at position on the list screen and returns the task screen it starts.
     */
    private static UploadTaskActivity openTask(TaskListActivity tasks, int position) throws Exception {
        // Runs pending main-looper work first, such as a list refresh after a save, before a row
        // is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ListView list = (ListView) tasks.findViewById(R.id.task_lv);
        // The row view is built from the adapter, and position is also passed as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return opened(tasks, UploadTaskActivity.class);
    }

    /** The camera the screen started for a result takes a picture into the file it was handed (temp/ of the app's cache). */
    private static void takePhoto(Activity screen) throws Exception {
        ShadowActivity.IntentForResult camera;
        // Skips any other activity started for a result until the image-capture intent.
        do {
            camera = shadowOf(screen).getNextStartedActivityForResult();
        } while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.intent.getAction()));
        Bitmap picture = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        Uri target = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes into temp/ under the app cache, named by the last path segment of the output URI
        // the screen passed.
        try (OutputStream out = new FileOutputStream(new File(new File(StorageUtils.getCacheDirectory(screen), "temp"), target.getLastPathSegment()))) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The OK result carries no data intent, so the screen must read the picture from the file
        // written above.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }
}
