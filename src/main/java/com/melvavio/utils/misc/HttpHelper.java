package com.melvavio.utils.misc;

import com.app.utils.HttpUtils;

import java.net.URLEncoder;
import java.util.Map;

public class HttpHelper {

	/**
	 * Sends the parameters, URL-encoded, as the query of a GET to the url and returns the
	 * answer's body, or null when the request fails.
	 */
	public static String request(String url, Map<String, String> params) {
		StringBuilder sb = new StringBuilder(url);
		try {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (sb.charAt(sb.length() - 1) != '?') {
					sb.append('&');
				}
				sb.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return HttpUtils.get(sb.toString());
	}
}
