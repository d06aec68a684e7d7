// Stand-in for TakePhoto's com.jph.takephoto.permission.InvokeListener (not served): the activity's
// answer on whether TakePhoto may go on. The stand-in TakePhotoImpl does not ask (the callers
// request the camera and storage permissions through MPermissions first).
package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
