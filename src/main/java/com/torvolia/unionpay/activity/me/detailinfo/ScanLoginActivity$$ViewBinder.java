/*
 * Connects ScanLoginActivity's four view fields to the views in its inflated layout, and
 * disconnects them again. bind looks up each id under source and casts the view to the field's
 * type. unbind sets every field back to null so the activity's views can be released.
 */
package com.torvolia.unionpay.activity.me.detailinfo;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;
import com.journeyapps.barcodescanner.CompoundBarcodeView;

public class ScanLoginActivity$$ViewBinder<T extends ScanLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent, so a layout
    // missing any one of these four ids cannot be bound.
    view = finder.findRequiredView(source, R.id.zxing_barcode_scanner, "field 'mBarcodeScannerView'");
    target.mBarcodeScannerView = finder.castView(view, R.id.zxing_barcode_scanner, "field 'mBarcodeScannerView'");
    view = finder.findRequiredView(source, R.id.switch_flashlight, "field 'mSwitchFlashlightLayout'");
    target.mSwitchFlashlightLayout = finder.castView(view, R.id.switch_flashlight, "field 'mSwitchFlashlightLayout'");
    view = finder.findRequiredView(source, R.id.photo_lbum, "field 'mPhotoLbumLayout'");
    target.mPhotoLbumLayout = finder.castView(view, R.id.photo_lbum, "field 'mPhotoLbumLayout'");
    view = finder.findRequiredView(source, R.id.mine_barcode, "field 'mMineLayout'");
    target.mMineLayout = finder.castView(view, R.id.mine_barcode, "field 'mMineLayout'");
  }

  @Override public void unbind(T target) {
    target.mBarcodeScannerView = null;
    target.mSwitchFlashlightLayout = null;
    target.mPhotoLbumLayout = null;
    target.mMineLayout = null;
  }
}
