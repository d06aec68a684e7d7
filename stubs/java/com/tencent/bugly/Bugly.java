// Stand-in for com.tencent.bugly.Bugly (crash reporting service; its SDK needs Tinker, which is not
// served): init reports nothing to any server.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static void init(Context context, String appId, boolean isDebug) {
    }
}
