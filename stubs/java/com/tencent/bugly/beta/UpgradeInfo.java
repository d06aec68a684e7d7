// Stand-in for com.tencent.bugly.beta.UpgradeInfo (upgrade service's answer): without the service
// there is never one.
package com.tencent.bugly.beta;

public class UpgradeInfo {
}
