package com.garnorio.material.dialog.alert;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The app's alert dialog builder (title, message, two buttons, show). The screens that call it
 * MaterialAlertBuilder or MaterialDialogBuilder mean this one.
 */
public class AlertBuilder extends AlertDialog.Builder {

	public AlertBuilder(Context context) {
		super(context);
	}
}
