/*
 * Application entry point that passes start-up to Tinker's loader with all patch types enabled,
 * delegating the app lifecycle to UnionPayApplication by name.
 */
package com.torvolia.unionpay;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

public class UnionPayApplicationLink extends TinkerApplication {
    public UnionPayApplicationLink() {
        super(ShareConstants.TINKER_ENABLE_ALL,"com.torvolia.unionpay.UnionPayApplication",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }

}
