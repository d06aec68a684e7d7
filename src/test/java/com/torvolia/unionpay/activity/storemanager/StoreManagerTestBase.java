/*
 * Helpers the store-manager screen tests build on. dashboard reaches the dashboard through the
 * same IntentUtils call the app makes, and nextStarted waits for a screen that is started
 * asynchronously before taking it. row and text read what a list or a screen shows, and none of
 * the helpers keeps state between calls.
 */
package com.torvolia.unionpay.activity.storemanager;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.IntentUtils;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/** What the tests of the shop's own screens share: the dashboard they start from, list rows, texts. */
abstract class StoreManagerTestBase extends AppTestBase {

    /** 店铺管理 as the Discover tile opens it for the current shop. */
    static StoreManagerActivity dashboard(String shopId) {
        // The bare host exists only to give the start call its context; setup first takes it
        // through create, start and resume.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.gotoStoreManagerActivity(host, shopId);
        return next(host, StoreManagerActivity.class);
    }

    /** Waits until the activity has last started one of the type and returns that one, created. */
    static <T extends Activity> T nextStarted(final Activity from, final Class<T> type) throws Exception {
        // peekNextStartedActivity leaves the intent queued, so next can still take it once the
        // wait ends. An intent for another class keeps the wait going.
        waitUntil(() -> {
            Intent intent = Shadows.shadowOf(from).peekNextStartedActivity();
            return intent != null && new ComponentName(from, type).equals(intent.getComponent());
        });
        return next(from, type);
    }

    /** The list's row at the position, laid out as on a 720×1280 screen. */
    static View row(RecyclerView list, int position) {
        // Robolectric does not lay anything out by itself. Without this measure and layout, no
        // holders are bound and the lookup below gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        // Only rows that fit in the 1280-pixel height get a holder. A position further down gives
        // null here and then a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
