/*
 * Read-only version record with getters only. version and updateFlag are strings, so comparing
 * versions or flags is left to callers.
 */
package com.torvolia.unionpay.bean;

/**
 * 最新版本信息；updateFlag 区分普通更新和强制更新
 */
public class UpdateApk {
    private String version;
    private String describe;
    private String updateFlag;
    private String downloadUrl;

    public String getVersion() {
        return version;
    }

    public String getDescribe() {
        return describe;
    }

    public String getUpdateFlag() {
        return updateFlag;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
