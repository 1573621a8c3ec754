package com.garnorio.material.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.garnorio.material.R;

/**
 * 通用的PreferenceActivity中的Item　CheckBox
 */
public class PreferenceCheckBox extends LFrameLayout {

	private LSwitch switchButton;
	private TextView titleView;
	private TextView summaryView;
	private View dividerView;

	private Context context;

	public PreferenceCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// The views must be inflated and looked up before the attribute values below are written
		// into them.
		initViews();

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PreferenceStyle);

		titleView.setText(a.getString(R.styleable.PreferenceStyle_preference_title));
		String summary = a.getString(R.styleable.PreferenceStyle_preference_summary);
		// An absent or empty summary is hidden so no blank line is left in the row. setSummary
		// applies the same rule.
		summaryView.setVisibility(TextUtils.isEmpty(summary) ? View.GONE : View.VISIBLE);
		summaryView.setText(summary);
		switchButton.setChecked(a.getBoolean(R.styleable.PreferenceStyle_preference_checked, false));
		// The divider is shown unless the attribute sets it to false.
		boolean showDivider = a.getBoolean(R.styleable.PreferenceStyle_preference_show_divider, true);
		dividerView.setVisibility(showDivider ? View.VISIBLE : View.GONE);

		// Every read from the TypedArray must come before this call.
		a.recycle();

		switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (checkedChangeListener != null) {
					checkedChangeListener.onCheckChanged(PreferenceCheckBox.this, isChecked);
				}
			}
		});
	}

	private void initViews() {
		inflate(context, R.layout.preference_checkbox, this);
		titleView = (TextView) findViewById(R.id.preference_title);
		summaryView = (TextView) findViewById(R.id.preference_summary);
		switchButton = (LSwitch) findViewById(R.id.preference_checkbox);
		dividerView = findViewById(R.id.preference_divider);
	}

	@Override
	public boolean performClick() {
		// Toggling the switch first fires its change listener, and through it the preference
		// listener; super then runs any click listener set on this row.
		switchButton.performClick();
		return super.performClick();
	}

	public void setChecked(boolean checked) {
		switchButton.setChecked(checked);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Disabling this layout alone leaves its child views enabled, so each one is switched to
		// match.
		super.setEnabled(enabled);
		switchButton.setEnabled(enabled);
		titleView.setEnabled(enabled);
		summaryView.setEnabled(enabled);
	}

	public interface OnPreferenceCheckListener {

		/**
		 * v is always the PreferenceCheckBox itself, not the inner switch.
		 */
		public void onCheckChanged(View v, boolean check);
	}

	private OnPreferenceCheckListener checkedChangeListener;

	public void setOnCheckedChangeListener(OnPreferenceCheckListener listener) {
		this.checkedChangeListener = listener;
	}

	public void setSummary(int summaryRes) {
		setSummary(context.getString(summaryRes));
	}

	public void setSummary(String summary) {
		summaryView.setVisibility(TextUtils.isEmpty(summary) ? View.GONE : View.VISIBLE);
		summaryView.setText(summary);
	}

}
