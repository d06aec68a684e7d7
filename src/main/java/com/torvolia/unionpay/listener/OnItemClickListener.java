/*
 * Reports a clicked view together with its list position.
 */
package com.torvolia.unionpay.listener;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(View v,int position);

}
