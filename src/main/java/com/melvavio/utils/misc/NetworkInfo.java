package com.melvavio.utils.misc;

import android.content.Context;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

public class NetworkInfo {

	public static String getWlanMacAddress() {

		String mac = null;
		String line = "";

		try {

			// Reads the first line of the sysfs address file. Returns null if there is no output
			// or reading fails.
			Process pp = Runtime.getRuntime().exec(
					"cat /sys/class/net/wlan0/address ");
			InputStreamReader ir = new InputStreamReader(pp.getInputStream());
			LineNumberReader input = new LineNumberReader(ir);
			for (; null != line;) {
				line = input.readLine();
				if (null != line) {
					mac = line.trim();
					break;
				}
			}

		} catch (IOException ex) {

			ex.printStackTrace();

		}

		return mac;

	}
	
	public static String getCountryCode(Context context){
		// This can be an empty string when the locale has no country.
		return  context.getResources().getConfiguration().locale.getCountry();
	}


}
