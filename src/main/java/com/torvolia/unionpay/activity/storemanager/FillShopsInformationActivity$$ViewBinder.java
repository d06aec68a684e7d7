/*
 * Attaches the activity's seven views from its layout to their fields by id, and wires three of
 * them (address, photo and apply) to the activity's single onClick. bind must run after the layout
 * is set, because every lookup is required and a missing id fails the bind. unbind clears the same
 * seven fields.
 */
package com.torvolia.unionpay.activity.storemanager;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvolia.unionpay.R;

// Generated code from Butter Knife. Do not modify!
public class FillShopsInformationActivity$$ViewBinder<T extends FillShopsInformationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.input_name, "field 'input_name'");
    target.input_name = finder.castView(view, R.id.input_name, "field 'input_name'");
    view = finder.findRequiredView(source, R.id.input_phone, "field 'input_phone'");
    target.input_phone = finder.castView(view, R.id.input_phone, "field 'input_phone'");
    view = finder.findRequiredView(source, R.id.input_shopname, "field 'input_shopname'");
    target.input_shopname = finder.castView(view, R.id.input_shopname, "field 'input_shopname'");
    // The address field is both stored and clickable; its click reaches onClick, which opens the
    // location picker.
    view = finder.findRequiredView(source, R.id.input_address, "field 'input_address' and method 'onClick'");
    target.input_address = finder.castView(view, R.id.input_address, "field 'input_address'");
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap does not open the
    // picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.input_detealaddress, "field 'input_detealaddress'");
    target.input_detealaddress = finder.castView(view, R.id.input_detealaddress, "field 'input_detealaddress'");
    view = finder.findRequiredView(source, R.id.add_shops_photo, "field 'add_shops_photo' and method 'onClick'");
    target.add_shops_photo = finder.castView(view, R.id.add_shops_photo, "field 'add_shops_photo'");
    // Tapping the photo opens the album or camera action sheet in onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The field is named applyBtn while its id is apply_btn, and the error text uses the field
    // name.
    view = finder.findRequiredView(source, R.id.apply_btn, "field 'applyBtn' and method 'onClick'");
    target.applyBtn = finder.castView(view, R.id.apply_btn, "field 'applyBtn'");
    // A click here leads to the upload or save request in onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Nulls every field that bind set, so code that runs after unbind must not touch these views.
   */
  @Override public void unbind(T target) {
    target.input_name = null;
    target.input_phone = null;
    target.input_shopname = null;
    target.input_address = null;
    target.input_detealaddress = null;
    target.add_shops_photo = null;
    target.applyBtn = null;
  }
}
