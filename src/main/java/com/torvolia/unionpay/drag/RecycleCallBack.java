/*
 * Callback that reports an item moving from one position to another, or a click on an item's view.
 */
package com.torvolia.unionpay.drag;

import android.view.View;

public interface RecycleCallBack
{
  public abstract void onMove(int fromPosition, int toPosition);

  public abstract void itemOnClick(int position, View view);
}
