// Stand-in for the MPermissions runtime interface com.zhy.m.permission.PermissionProxy (not served):
// implemented by the X$$PermissionProxy classes, which route a request code to the host's methods.
package com.zhy.m.permission;

public interface PermissionProxy<T> {
    void grant(T source, int requestCode);

    void denied(T source, int requestCode);

    void rationale(T source, int requestCode);

    boolean needShowRationale(int requestCode);
}
