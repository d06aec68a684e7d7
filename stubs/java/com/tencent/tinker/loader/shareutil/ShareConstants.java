// Stand-in for Tinker's com.tencent.tinker.loader.shareutil.ShareConstants (not served): the flag
// the application passes to TinkerApplication.
package com.tencent.tinker.loader.shareutil;

public class ShareConstants {
    public static final int TINKER_ENABLE_ALL = 0x07;
}
