// Stand-in for Tinker's com.tencent.tinker.loader.app.DefaultApplicationLike (not served): the
// delegate that TinkerApplication creates and hands its lifecycle calls to.
package com.tencent.tinker.loader.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

public class DefaultApplicationLike {
    private final Application application;

    public DefaultApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                                  long applicationStartElapsedTime, long applicationStartMillisTime,
                                  Intent tinkerResultIntent) {
        // The flags, start times and result intent are dropped, while Tinker's delegate keeps them
        // and offers getters for them.
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public void onBaseContextAttached(Context base) {
    }

    public void onCreate() {
    }
}
