/*
 * Shows or hides the soft keyboard for whichever view holds focus in the given activity, using the
 * context's InputMethodManager. Both methods do nothing when no view has focus.
 */
package com.app.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

	/** Opens the soft keyboard for the view that has the focus in the activity. */
	public static void showSoftInput(Context context, Activity activity) {
		View view = activity.getCurrentFocus();
		if (view != null) {
			((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
					.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/**
	 * Hiding goes through the focused view's window token, and flag 0 adds no conditions to the
	 * hide.
	 */
	public static void hideSoftInput(Context context, Activity activity) {
		View view = activity.getCurrentFocus();
		if (view != null) {
			((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
