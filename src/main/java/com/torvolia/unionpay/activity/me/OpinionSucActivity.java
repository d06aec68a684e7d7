/*
 * Shows the screen after feedback is sent; its only action is a close menu item that finishes the
 * activity.
 */
package com.torvolia.unionpay.activity.me;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;

public class OpinionSucActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinionsuc);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_opinionsuc, menu);
        MenuItem close=menu.findItem(R.id.opinion_close);
        close.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Returning false after finish leaves the click unconsumed, so normal menu
                // dispatch still runs; finish has already ended the screen.
                mActivity.finish();
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }
}
