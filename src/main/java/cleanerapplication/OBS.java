/*
 * Shared loader for network images. getInstance hands out one lazily created instance. loadImage
 * tags the view with the url and clears it, then either shows a cached bitmap at once or queues a
 * download on a pool of three threads. The worker caches the decoded bitmap and posts back to the
 * main looper, where the view is updated only if its tag still equals the url. loadImage touches
 * the ImageView directly, so it belongs on the main thread.
 */
package cleanerapplication;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from the network into ImageViews, off the UI thread, with a small memory cache.
 * A recycled view shows only the image last asked for it.
 */
public class OBS {

	private static OBS instance;
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * The cache is bounded by bitmap bytes, not entries, because sizeOf returns getByteCount. For
	 * example, a 512x512 ARGB_8888 bitmap costs 1 MiB, so four of them fill the 4 MiB limit and
	 * the least recently used one is evicted first.
	 */
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	public static synchronized OBS getInstance() {
		if (instance == null) {
			instance = new OBS();
		}
		return instance;
	}

	public void loadImage(final String url, final ImageView imageView) {
		// The tag is set before any early return, so an older pending download for this recycled
		// view sees a different tag and leaves the view alone.
		imageView.setTag(url);
		imageView.setImageDrawable(null);
		if (url == null || url.length() == 0) {
			return;
		}
		Bitmap cached = cache.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = download(url);
				// A failed download caches nothing and leaves the view cleared, so a later
				// loadImage for the same url tries again.
				if (bitmap == null) {
					return;
				}
				cache.put(url, bitmap);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private Bitmap download(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
