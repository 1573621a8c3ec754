/*
 * Reads the wlan0 hardware address by running cat on its sysfs file, and reports the country code
 * of the current locale.
 */
package com.melvavio.utils.misc;

import android.content.Context;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

public class NetworkInfo {

	public static String getWlanMacAddress() {

		String mac = null;
		String line = "";
		Process pp = null;
		LineNumberReader input = null;

		try {

			pp = Runtime.getRuntime().exec(
					"cat /sys/class/net/wlan0/address ");
			InputStreamReader ir = new InputStreamReader(pp.getInputStream());
			input = new LineNumberReader(ir);
			// Only the first line of output is kept, trimmed. With no output, or after an
			// IOException, the result stays null.
			for (; null != line;) {
				line = input.readLine();
				if (null != line) {
					mac = line.trim();
					break;
				}
			}

		} catch (IOException ex) {

			ex.printStackTrace();

		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException ignored) {
				}
			}
			// The process is destroyed in finally so it is released whether or not reading
			// succeeded.
			if (pp != null) {
				pp.destroy();
			}
		}

		return mac;

	}
	
	public static String getCountryCode(Context context){
		// Locale.getCountry returns an empty string when no country is set, and DeviceInfo's null
		// check does not catch that case.
		return  context.getResources().getConfiguration().locale.getCountry();
	}


}
