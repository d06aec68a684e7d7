// Stand-in for the MPermissions runtime annotation com.zhy.m.permission.PermissionDenied (not served):
// marks the method called when a request is denied; the value is the request code.
package com.zhy.m.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PermissionDenied {
    int value();
}
