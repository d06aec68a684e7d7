/*
 * Wraps the ShortcutBadger library to set or clear the launcher icon's badge count. Any exception
 * is printed and swallowed, so a launcher without badge support never fails the caller.
 */
package com.torvolia.unionpay.util;

import android.content.Context;

import me.leolin.shortcutbadger.ShortcutBadger;

public class ShortcutBadgerUtils {
  public static void setShortcutBadger(Context context, int count) {
    try {
      ShortcutBadger.applyCount(context, count);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 功能描述：移除角标
   */
  public static void removeShortcutBadger(Context context) {
    try {
      // Clearing is done by applying a count of 0, with the same exception handling as setting a
      // count.
      ShortcutBadger.applyCount(context, 0);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
