/*
 * Guesses whether the device is rooted by checking three signals in order and returning true at
 * the first match. The signals are an su binary at one of two system paths, any output from
 * running which su, and test-keys in the build tags.
 */
package com.app.utils;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public class RootUtils {
	public static boolean isDeviceRooted() {
		if (checkSuperUserPath()) {
			return true;
		}
		if (exeShellCmd("/system/xbin/which su")) {
			return true;
		}
		String TAGS = Build.TAGS;
		if (TAGS != null && TAGS.contains("test-keys")) {
			return true;
		}

		return false;
	}

	private static boolean checkSuperUserPath() {
		File su1 = new File("/system/bin/su");
		File su2 = new File("/system/xbin/su");
		if (su1.isFile() || su2.isFile()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The command counts as a match only if it prints at least one line. Any failure to run it,
	 * such as a missing which binary, counts as no match.
	 */
	private static boolean exeShellCmd(String cmd) {
		boolean ret = false;
		try {
			Process process = Runtime.getRuntime().exec(cmd);
			BufferedReader in = new BufferedReader(new InputStreamReader(
					process.getInputStream()));
			String line = in.readLine();
			in.close();
			process.destroy();
			if (line != null) {
				ret = true;
			}
		} catch (Exception e) {
		}
		return ret;
	}

}
