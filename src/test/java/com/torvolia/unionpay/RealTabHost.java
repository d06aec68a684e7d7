/*
 * Registers shadows for TabHost and TabHost.TabSpec that declare no methods of their own, and
 * replaces Robolectric's tab shadows in any test that names both classes in its @Config shadows.
 */
package com.torvolia.unionpay;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadows keep the tabs in lists of their own and put the indicators
 * straight into the TabHost instead of its TabWidget (so the tab bar is drawn as one heap); with
 * these two in their place TabHost and TabSpec run as on a phone:
 * {@code @Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})}.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
