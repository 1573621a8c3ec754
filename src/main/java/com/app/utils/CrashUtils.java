/*
 * Formats a throwable as readable text and passes the text to a dialog activity, then ends the
 * current process.
 */
package com.app.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.zennolix.dialog.BreakDownDialogActivity;

public class CrashUtils {

	public static String getStackTraceText(Throwable ex) {

		StringBuffer stackTraceBuffer = new StringBuffer();
		// Only one level of cause is unwrapped, so the cause's frames and message are reported
		// instead of the wrapper's.
		if (ex.getCause() != null) {
			ex = ex.getCause();
		}
		StackTraceElement[] stackTrace = ex.getStackTrace();

		for (int i = 0; i < stackTrace.length; i++) {
			stackTraceBuffer
					.append("Class:\n")
					.append(stackTrace[i].getClassName() + "\n")
					.append("Method:\n")
					.append(stackTrace[i].getMethodName() + "\n")
					.append("Line:\n")
					.append(stackTrace[i].getLineNumber() + "\n")
					.append("Exception:\n")
					.append(ex.toString() + "\n");

			// The loop stops after index 4, so at most five frames are written, each repeating the
			// same exception text.
			if (i == 4) {
				break;
			}
		}
		return stackTraceBuffer.toString();
	}

	public static void showBreakdownDialog(Context context, String error) {
		Intent it = new Intent(context, BreakDownDialogActivity.class);
		// NEW_TASK lets the activity start even when the context is not an activity.
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		it.putExtra("breakdowninfo", error);
		context.startActivity(it);
		// The process is killed right after the start request, so nothing after this call runs in
		// it.
		Process.killProcess(Process.myPid());
	}
}
