/*
 * Connects SystemSettingActivity's five toggle fields to views in its inflated layout, and
 * releases them again. bind must run after the layout is set, because every lookup is required and
 * ButterKnife fails, citing the quoted field name, when an id is absent. unbind nulls the same
 * five fields so no view references outlive the screen.
 */
package com.torvolia.unionpay.activity.me.systemsetting;

import android.view.View;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

public class SystemSettingActivity$$ViewBinder<T extends com.torvolia.unionpay.activity.me.systemsetting.SystemSettingActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each pair finds the view by id, then casts it to the field's ToggleButton type; the id
		// and field name go with both calls for the error text.
		view = finder.findRequiredView(source, R.id.setting_bigtext_tog, "field 'bigText_tog'");
		target.bigText_tog = finder.castView(view, R.id.setting_bigtext_tog, "field 'bigText_tog'");
		view = finder.findRequiredView(source, R.id.setting_voice_tog, "field 'voice_tog'");
		target.voice_tog = finder.castView(view, R.id.setting_voice_tog, "field 'voice_tog'");
		view = finder.findRequiredView(source, R.id.setting_shake_tog, "field 'shake_tog'");
		target.shake_tog = finder.castView(view, R.id.setting_shake_tog, "field 'shake_tog'");
		view = finder.findRequiredView(source, R.id.setting_speaker_tog, "field 'speaker_tog'");
		target.speaker_tog = finder.castView(view, R.id.setting_speaker_tog, "field 'speaker_tog'");
		view = finder.findRequiredView(source, R.id.setting_autoagree_tog, "field 'autoAgree_tog'");
		target.autoAgree_tog = finder.castView(view, R.id.setting_autoagree_tog, "field 'autoAgree_tog'");
	}

	@Override
	public void unbind(T target) {
		target.bigText_tog = null;
		target.voice_tog = null;
		target.shake_tog = null;
		target.speaker_tog = null;
		target.autoAgree_tog = null;
	}
}
