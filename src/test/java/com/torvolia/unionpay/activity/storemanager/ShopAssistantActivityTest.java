/*
 * Opens ShopAssistantActivity once for each of the three result types and checks that the title
 * shows an icon above it. getCompoundDrawables() returns left, top, right and bottom, so index 1
 * is the top icon. A drawable with empty bounds would draw nothing.
 */
package com.torvolia.unionpay.activity.storemanager;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertFalse;

/**
 * 店铺助手: the result of applying for a shop or answering an invitation shows its icon above the
 * title.
 */
public class ShopAssistantActivityTest extends AppTestBase {

    @Test
    public void eachResultShowsItsIcon() throws Exception {
        signIn("13800138031", "003");
        for (int type : new int[]{ShopAssistantActivity.ENTER_SUCCESS, ShopAssistantActivity.ENTER_ACCEPT, ShopAssistantActivity.ENTER_REFUSED}) {
            // A fresh host for each type, so next() reads the screen that this type started.
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            IntentUtils.gotoShopAssistantActivity(host, type);
            Drawable icon = ((TextView) next(host, ShopAssistantActivity.class).findViewById(R.id.assistTitle)).getCompoundDrawables()[1];
            assertFalse("type " + type, icon.getBounds().isEmpty());
        }
    }
}
