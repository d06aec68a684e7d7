/*
 * Callback that a drag-capable holder implements so it can react when it is selected or cleared.
 */
package com.torvolia.unionpay.drag;

public interface DragHolderCallBack
{
  public abstract void onSelect();

  public abstract void onClear();
}
