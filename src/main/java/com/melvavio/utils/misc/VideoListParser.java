/*
 * Parses a JSON response shaped as data.videolist into AppSummary objects. It copies title, url,
 * embed_url, thumb_url and vcount into the label, name, pkg, path and size fields. Each parser
 * takes a fixed window of list positions. getServer reads the server address from private shared
 * preferences.
 */
package com.melvavio.utils.misc;

import java.util.ArrayList;

import android.content.Context;

import com.melvavio.model.AppSummary;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoListParser {

	/**
	 * Address of the video list server: the "server" value of the "videolist" settings, by
	 * default the list's own host (stubs/videolist/VideoListServer stands in for it).
	 */
	public static String getServer(Context context) {
		return context.getSharedPreferences("videolist", Context.MODE_PRIVATE).getString("server",
				"http://dutube.baidu.com");
	}

	public static ArrayList<AppSummary> parseVideos(String data) {
		ArrayList<AppSummary> ar = new ArrayList<AppSummary>();
		try {
			// A missing key or wrong type anywhere throws JSONException. That stops parsing and
			// returns the items added so far.
			JSONArray jar = new JSONObject(data).getJSONObject("data")
					.getJSONArray("videolist");
			int count = jar.length();
			// Lists shorter than 8 use indexes 0, 1 and 3: index 2 is skipped and the loop stops
			// after 3. For example, a 3-element list yields only indexes 0 and 1.
			if (count < 8) {
				for (int i = 0; i < count; i++) {
					if (i == 2) {
						continue;
					}
					JSONObject el = jar.getJSONObject(i);
					// The values of urlid, orginalbigurl, originalsmallurl and vtime are
					// discarded. They are still required, so an element missing any of them ends
					// parsing.
					el.getString("urlid");
					String url = el.getString("url");
					String embed_url = el.getString("embed_url");

					String title = el.getString("title");
					String thumb_url = el.getString("thumb_url");
					el.getString("orginalbigurl");
					el.getString("originalsmallurl");
					// vcount is read as an int and widened to long for size.
					long vcount = el.getInt("vcount");
					el.getInt("vtime");
					AppSummary appSummary = new AppSummary();
					appSummary.label = title;
					appSummary.name = url;
					appSummary.pkg = embed_url;
					appSummary.path = thumb_url;
					appSummary.size = vcount;
					ar.add(appSummary);
					if (i >= 3) {
						break;
					}
				}
				return ar;
			} else {
				// Lists of 8 or more elements use indexes 4, 5 and 6.
				for (int i = 4; i < count; i++) {
					JSONObject el = jar.getJSONObject(i);
					el.getString("urlid");
					String url = el.getString("url");
					String embed_url = el.getString("embed_url");

					String title = el.getString("title");
					String thumb_url = el.getString("thumb_url");
					el.getString("orginalbigurl");
					el.getString("originalsmallurl");
					long vcount = el.getInt("vcount");
					el.getInt("vtime");
					AppSummary appSummary = new AppSummary();
					appSummary.label = title;
					appSummary.name = url;
					appSummary.pkg = embed_url;
					appSummary.path = thumb_url;
					appSummary.size = vcount;
					ar.add(appSummary);
					if (i == 6) {
						break;
					}
				}
				return ar;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ar;
	}
	
	public static ArrayList<AppSummary> parseFirstVideos(String data) {
		ArrayList<AppSummary> ar = new ArrayList<AppSummary>();
		try {
			JSONArray jar = new JSONObject(data).getJSONObject("data")
					.getJSONArray("videolist");
			int count = jar.length();

			// Uses the same window as the short-list branch of parseVideos, indexes 0, 1 and 3,
			// whatever the list's length.
			for (int i = 0; i < count; i++) {
				if (i == 2) {
					continue;
				}
				JSONObject el = jar.getJSONObject(i);
				el.getString("urlid");
				String url = el.getString("url");
				String embed_url = el.getString("embed_url");

				String title = el.getString("title");
				String thumb_url = el.getString("thumb_url");
				el.getString("orginalbigurl");
				el.getString("originalsmallurl");
				long vcount = el.getInt("vcount");
				el.getInt("vtime");
				AppSummary appSummary = new AppSummary();
				appSummary.label = title;
				appSummary.name = url;
				appSummary.pkg = embed_url;
				appSummary.path = thumb_url;
				appSummary.size = vcount;
				ar.add(appSummary);
				if (i >= 3) {
					break;
				}
			}
			return ar;

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ar;
	}
}
