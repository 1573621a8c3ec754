/*
 * Lets the user pick two images through the system content picker and shows how similar they are
 * as a percentage. Clicking either TextView starts ACTION_GET_CONTENT with request code 0 or 1.
 * onActivityResult decodes the returned Uri into the matching Bitmap field and sends that same
 * code to the handler. The handler paints the bitmap as the view's background and scores the pair
 * once both fields are set.
 */
package com.melvavio.function.similarptoto;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.cyvelix.phonecleaner.R;
import com.melvavio.localmedia.MediaItem;
import com.app.utils.ImageSimilarity;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.List;

/**
 * @desc 选择两张图片并显示它们的相似度
 */
public class SimilarPhotoActivity extends Activity {
	private TextView firstImageView, secondImageView,resultView;
	
	private Bitmap firstBitmap, secondBitmap;
	/**
	 * Formats a 0 to 1 similarity as a percent with at most three integer and two fraction digits,
	 * e.g. 0.87654 becomes 87.65% in a US-style locale. It is created in setupListeners, so it is
	 * null until onCreate has run.
	 */
	private NumberFormat percentFormat;
	private List<MediaItem> images = null ; 
	/**
	 * Created in a field initializer, so it binds to the looper of the thread that constructs the
	 * activity, which is the main thread. Its message codes match the request codes 0 and 1.
	 */
	private Handler handler = new Handler(Looper.myLooper()){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				firstImageView.setText("");
				firstImageView.setBackgroundDrawable(new BitmapDrawable(firstBitmap));
				// Scores only when both picks exist, so picking either image again recomputes the
				// score against the other one.
				if (firstBitmap != null && secondBitmap != null) {
					resultView.setText("similarity ："
							+ percentFormat.format(ImageSimilarity.compareBitmaps(firstBitmap, secondBitmap)));
				}
				break;
			case 1:
				secondImageView.setText("");
				secondImageView.setBackgroundDrawable(new BitmapDrawable(secondBitmap));
				if (firstBitmap != null && secondBitmap != null) {
					resultView.setText("similarity ："
							+ percentFormat.format(ImageSimilarity.compareBitmaps(firstBitmap, secondBitmap)));
				}
				break;

			default:
				break;
			}
		};
	};
	private void setupListeners() {
		percentFormat = NumberFormat.getPercentInstance();
		percentFormat.setMaximumIntegerDigits(3);
		percentFormat.setMaximumFractionDigits(2);
	
		firstImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickImage(0);
			}
		});
	
		secondImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickImage(1);
			}
		});
	}
	private void pickImage(int type) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, type);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick is ignored, leaving any previous bitmap and score in place.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
				ContentResolver resolver = getContentResolver();
				Uri uri = data.getData();
				try {
					// Decodes the full-size image. On a read failure the trace is printed and the
					// field keeps its old bitmap.
					Bitmap image = MediaStore.Images.Media.getBitmap(resolver, uri);
					if (image != null) {
						firstBitmap = image;
						handler.sendEmptyMessage(0);
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					
					e.printStackTrace();
				}
		
				break;
			case 1:
				// resolver and uri were declared in case 0. A switch body is one scope, so here
				// they are only reassigned.
				resolver = getContentResolver();
				uri = data.getData();
				try {
					Bitmap image = MediaStore.Images.Media.getBitmap(resolver, uri);
					if (image != null) {
						secondBitmap = image;
						handler.sendEmptyMessage(1);
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_similarphoto);
		firstImageView = (TextView) findViewById(R.id.img1);
		secondImageView = (TextView) findViewById(R.id.img2);
		resultView = (TextView) findViewById(R.id.result);
		// Must run after the findViewById calls because it attaches click listeners to those
		// views.
		setupListeners();
	}
}
