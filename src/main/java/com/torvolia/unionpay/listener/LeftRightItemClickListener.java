/*
 * Reports clicks on a list row and on its left and right back views, with the position.
 */
package com.torvolia.unionpay.listener;

import android.view.View;

public interface LeftRightItemClickListener {
    void onItemClick(View v, int position);
    void OnLeftBackClick(View v, int position);
    void OnRightBackClick(View v, int position);
}
