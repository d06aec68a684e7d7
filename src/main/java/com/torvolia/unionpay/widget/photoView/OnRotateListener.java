/*
 * Callback reporting a rotation angle around a focus point.
 */
package com.torvolia.unionpay.widget.photoView;

/** 旋转回调接口
 */
interface OnRotateListener {
    void onRotate(float corner, float focusX, float focusY);
}
