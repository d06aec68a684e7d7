// Stand-in for TakePhoto's com.jph.takephoto.permission.PermissionManager (not served): only the
// answer type of InvokeListener.invoke.
package com.jph.takephoto.permission;

public class PermissionManager {
    public enum TPermissionType {
        /**
         * Only GRANTED exists here; the library's enum also has other answers, such as DENIED and
         * WAIT.
         */
        GRANTED
    }
}
