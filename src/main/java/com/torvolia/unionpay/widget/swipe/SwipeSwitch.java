package com.torvolia.unionpay.widget.swipe;

/**
 * 通用的开启关闭滑动
 */
public interface SwipeSwitch extends Openable,Closeable {
}
