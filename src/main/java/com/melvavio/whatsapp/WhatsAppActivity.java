/*
 * Scans four kinds of media through the scanner object, each on its own background thread, and
 * shows a summary card per kind plus a combined total. Each thread fills its scanner list and
 * posts a message to messageHandler, which runs on the main thread, fills or hides that kind's
 * card, and after the fourth message shows the total and slides in the result panel two seconds
 * later. Until then two images bounce in a looping animation that the slide-in ends. Tapping a
 * card opens a detail screen with request code 518, and onActivityResult redraws the card named by
 * the result code along with the total.
 */
package com.melvavio.whatsapp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore.Video.Thumbnails;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvelix.phonecleaner.R;
import com.garnorio.material.demo.activity.MyBaseActivity;
import com.garnorio.material.widget.LButton;
import com.garnorio.material.widget.LImageButton;
import com.umeng.analytics.MobclickAgent;
import com.melvavio.appmanager.MediaStore2;
import com.melvavio.appmanager.SizeFormatter;
import com.app.utils.BitmapUtils;
import com.app.utils.FontUtils;

/**
 * WhatsApp clean home activity
 */
@SuppressLint({ "HandlerLeak", "ResourceAsColor" })
public class WhatsAppActivity extends MyBaseActivity implements OnClickListener {
	private ImageView scanImage;
	private ImageView scanTopImage;
	private LinearLayout resultLayout;
	private Animation moveUpAnim;
	private Animation moveDownAnim;
	private Animation slideInAnim;

	private LinearLayout imagesLayout;
	private TextView imagesSizeText;
	private TextView imagesCountText;
	private LButton imagesButton;
	private ImageView imageThumb1;
	private ImageView imageThumb2;
	private ImageView imageThumb3;
	
	private LinearLayout videosLayout;
	private TextView videosSizeText;
	private TextView videosCountText;
	private LButton videosButton;
	private ImageView videoThumb1;
	private ImageView videoThumb2;
	private ImageView videoThumb3;
	
	private LinearLayout audiosLayout;
	private TextView audiosSizeText;
	private TextView audiosCountText;
	private LButton audiosButton;
	
	private LinearLayout voiceLayout;
	private TextView voiceSizeText;
	private TextView voiceCountText;
	private LButton voiceButton;
	
	private LImageButton backButton;
	// Written by the load threads and read on the main thread by messageHandler and
	// onActivityResult; its lists and size fields are the only data the cards show.
	private MediaStore2 scanner;
	
	private TextView totalSizeText;
	private TextView totalDataText;
	// Counts load messages handled; reaching 4 means every kind has reported, and it then returns
	// to 0.
	private int loadedCount;
	
	private TextView titleNameText;
	private TextView titleText;
	private ImageView scanAnimIcon;
	private AnimationDrawable scanAnimation;
	private LImageButton scanBackButton;

	// Used as Message.what; each load thread posts one, and handleMessage branches on it.
	private int MSG_IMAGES = 101;
	private int MSG_VIDEOS = 102;
	private int MSG_AUDIOS = 103;
	private int MSG_VOICES = 104;

	/**
	 * Initialize the scanning animation
	 * Starts the frame animation of the scanning icon
	 */
	private void initScanAnimation() {
		scanAnimIcon = (ImageView) findViewById(R.id.iv_whatsapp_animationicon);
		scanAnimIcon.setImageResource(R.drawable.whatsapp_scan_icon_animation);
		// The drawable is read back from the view so the instance started here is the one onStop
		// later stops.
		scanAnimation = (AnimationDrawable) scanAnimIcon.getDrawable();
		scanAnimation.start();
	}
	
	/**
	 * Initialize the scanning data flow views
	 */
	private void initScanViews() {
		scanBackButton = (LImageButton) findViewById(R.id.whatsapp_back_scan);
		scanBackButton.setOnClickListener(this);
		resultLayout = (LinearLayout) findViewById(R.id.whatsapp_result);
		scanImage = (ImageView) findViewById(R.id.whatsapp_iv_scan);
		scanTopImage = (ImageView) findViewById(R.id.whatsapp_iv_scantop);
		moveUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.cpu_movetoup);
		moveDownAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.cpu_movetodown);
		scanImage.setVisibility(View.VISIBLE);
		// The upward move starts here and is kept going by the two listeners below, which swap
		// scanImage and scanTopImage at each end to give an endless up and down loop.
		scanImage.startAnimation(moveUpAnim);
		
		moveUpAnim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				scanImage.setVisibility(View.INVISIBLE);
				scanTopImage.setVisibility(View.VISIBLE);
				scanTopImage.startAnimation(moveDownAnim);
			}
		});
		
		moveDownAnim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				scanImage.setVisibility(View.VISIBLE);
				scanTopImage.setVisibility(View.INVISIBLE);
				scanImage.startAnimation(moveUpAnim);
			}
		});
		
		// Loaded here but started only by messageHandler, once all four loads have reported.
		slideInAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_fromlelf);
		slideInAnim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// Runs when the result panel has finished sliding in, and stops the scan loop with
				// the same steps onStop takes.
				moveUpAnim.cancel();
				moveDownAnim.cancel();
				scanImage.clearAnimation();
				scanTopImage.clearAnimation();
			}

		});
	}
	
	/**
	 * Initialize the picture data flow view
	 */
	private void initImagesViews() {
		// Each card and its button both use this activity as click listener, and onClick handles
		// the two ids alike.
		imagesLayout = (LinearLayout) findViewById(R.id.content_images);
		imagesLayout.setOnClickListener(this);
		imagesSizeText = (TextView) findViewById(R.id.iamges_allsize);
		imagesCountText = (TextView) findViewById(R.id.images_allnum);
		imagesButton = (LButton) findViewById(R.id.whatsapp_images_bt);
		imagesButton.setOnClickListener(this);
		imagesButton.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));
		// Three thumbnail slots, filled in list order by messageHandler and onActivityResult.
		imageThumb1 = (ImageView) findViewById(R.id.whatsapp_iamge1);
		imageThumb2 = (ImageView) findViewById(R.id.whatsapp_iamge2);
		imageThumb3 = (ImageView) findViewById(R.id.whatsapp_iamge3);
	}
	
	/**
	 * Get the image data flow
	 */
	private void loadImagesAsync() {
		Thread loadThread = new Thread() {
			@Override
			public void run() {
				// Thumbnails are decoded here, 100 by 100 from each entry's version field, so the
				// main thread only has to set bitmaps.
				scanner.loadImages();
				if(scanner.images.size() > 0) {
					for(int i = 0; i < scanner.images.size(); i++) {
						scanner.images.get(i).icon = BitmapUtils.decodeSampledThumbnail(scanner.images.get(i).version, 100, 100);
					}
				}
				// Posted even when nothing was found, since messageHandler counts every message
				// toward four and hides the card for an empty list.
				messageHandler.sendEmptyMessage(MSG_IMAGES);
			}
		};
		loadThread.start();
	}
	
	/**
	 * Initialize the video data flow view 
	 */
	private void initVideosViews() {
		videosLayout = (LinearLayout) findViewById(R.id.content_videos);
		videosLayout.setOnClickListener(this);
		videosSizeText = (TextView) findViewById(R.id.video_allsize);
		videosCountText = (TextView) findViewById(R.id.video_allnum);
		videosButton = (LButton) findViewById(R.id.whatsapp_video_bt);
		videosButton.setOnClickListener(this);
		videosButton.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));
		videoThumb1 = (ImageView) findViewById(R.id.whatsapp_video1);
		videoThumb2 = (ImageView) findViewById(R.id.whatsapp_video2);
		videoThumb3 = (ImageView) findViewById(R.id.whatsapp_video3);
	}
	
	/**
	 * Get the video data flow 
	 */
	private void loadVideosAsync() {
		Thread loadThread = new Thread() {
			@SuppressWarnings("deprecation")
			@Override
			public void run() {
				scanner.loadVideos();
				
				if(scanner.videos.size() > 0) {
					for(int i = 0; i < scanner.videos.size(); i++) {
						// Videos get a micro-kind frame thumbnail at the same 100 by 100 target
						// instead of a decoded image.
						scanner.videos.get(i).icon = BitmapUtils.getVideoThumbnail(scanner.videos.get(i).version, 100, 100, 
                                Thumbnails.MICRO_KIND);
					}
				}
				messageHandler.sendEmptyMessage(MSG_VIDEOS);
			}
		};
		loadThread.start();
	}
	
	/**
	 * Initialize the audio data flow view 
	 */
	private void initAudiosViews() {
		audiosLayout = (LinearLayout) findViewById(R.id.content_audios);
		audiosLayout.setOnClickListener(this);
		audiosSizeText = (TextView) findViewById(R.id.audio_allsize);
		audiosCountText = (TextView) findViewById(R.id.audio_allnum);
		audiosButton = (LButton) findViewById(R.id.whatsapp_audio_bt);
		audiosButton.setOnClickListener(this);
		audiosButton.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));
	}
	
	/**
	 * Get the audio data flow 
	 */
	private void loadAudiosAsync() {
		Thread loadThread = new Thread() {
			@Override
			public void run() {
				// Audio and voice cards show only size and count, so no thumbnails are made and
				// the message follows the load directly.
				scanner.loadAudios();
				messageHandler.sendEmptyMessage(MSG_AUDIOS);
			}
		};
		loadThread.start();
	}
	
	/**
	 * Initialize voice data stream view 
	 */
	private void initVoiceViews() {
		voiceLayout = (LinearLayout) findViewById(R.id.content_voice);
		voiceLayout.setOnClickListener(this);
		voiceSizeText = (TextView) findViewById(R.id.voice_allsize);
		voiceCountText = (TextView) findViewById(R.id.voice_allnum);
		voiceButton = (LButton) findViewById(R.id.whatsapp_voice_bt);
		voiceButton.setOnClickListener(this);
		voiceButton.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));
	}
	
	/**
	 * Get the voice data flow 
	 */
	private void loadVoiceAsync() {
		Thread loadThread = new Thread() {
			@Override
			public void run() {
				scanner.loadVoices();
				messageHandler.sendEmptyMessage(MSG_VOICES);
			}
		};
		loadThread.start();
	}
	
	/**
	 * Updates the views of each data type once its loading has finished
	 */
	private Handler messageHandler = new Handler() {
		public void handleMessage(Message msg) {	
			// Every message counts whatever its kind, and the count is checked before this
			// message's own card is drawn; e.g. if voices arrive last, the total is shown first
			// and the voice card filled right after.
			loadedCount++;
			if(loadedCount == 4) {
				// The summed size of all four kinds is split over two views: the number from
				// formatSizeTwoDecimals and its unit from getUnitSuffix on the same sum.
				totalSizeText.setText(SizeFormatter.formatSizeTwoDecimals(scanner.imageSize+scanner.videoSize+scanner.audioSize+ scanner.voiceSize));
				totalDataText.setText(SizeFormatter.getUnitSuffix(scanner.imageSize+scanner.videoSize+scanner.audioSize+ scanner.voiceSize));
				loadedCount = 0;
				// A new main-thread Handler delays the panel by 2000 ms; when its slide-in ends,
				// the scan loop stops.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						resultLayout.setVisibility(View.VISIBLE);
						resultLayout.startAnimation(slideInAnim);
					}},2000);
				
			}
			
			if(msg.what == MSG_IMAGES) {
				// An empty list hides the card; otherwise one slot is filled per entry up to
				// three, e.g. 5 images fill all three with the first three icons, while 2 leave
				// the third slot as laid out.
				if(scanner.images.size() == 0) {
					imagesLayout.setVisibility(View.GONE);
				} else {
					if(scanner.images.size() == 1) {
						imageThumb1.setImageBitmap(scanner.images.get(0).icon);
					} else if(scanner.images.size() == 2) {
						imageThumb1.setImageBitmap(scanner.images.get(0).icon);
						imageThumb2.setImageBitmap(scanner.images.get(1).icon);
					} else if(scanner.images.size()  >= 3) {
						imageThumb1.setImageBitmap(scanner.images.get(0).icon);
						imageThumb2.setImageBitmap(scanner.images.get(1).icon);
						imageThumb3.setImageBitmap(scanner.images.get(2).icon);
					}
					// The size sits inside a font tag, so Html.fromHtml colours only the formatted
					// size within the label.
					imagesSizeText.setText(Html.fromHtml("Image Messages <font color='#F26A6A'>"+SizeFormatter.formatSizeTwoDecimalsWithUnit(scanner.imageSize)+"</font>"));
					imagesCountText.setText("Contains "+scanner.images.size()+" images");
				}
			}
			
			if(msg.what == MSG_VIDEOS) {
				if(scanner.videos.size() == 0) {
					videosLayout.setVisibility(View.GONE);
				} else {
					if(scanner.videos.size() == 1) {
						videoThumb1.setImageBitmap(scanner.videos.get(0).icon);
					} else if(scanner.videos.size() == 2) {
						videoThumb1.setImageBitmap(scanner.videos.get(0).icon);
						videoThumb2.setImageBitmap(scanner.videos.get(1).icon);
					} else if(scanner.videos.size() >= 3) {
						videoThumb1.setImageBitmap(scanner.videos.get(0).icon);
						videoThumb2.setImageBitmap(scanner.videos.get(1).icon);
						videoThumb3.setImageBitmap(scanner.videos.get(2).icon);
					}
					videosSizeText.setText(Html.fromHtml("Video Messages <font color='#F26A6A'>"+SizeFormatter.formatSizeTwoDecimalsWithUnit(scanner.videoSize)+"</font>"));
					videosCountText.setText("Contains "+scanner.videos.size()+" videos");
				}
			}
			
			// Audio reads audioList and audioSize; voices below read chatList and voiceSize.
			if(msg.what == MSG_AUDIOS) {
				if(scanner.audioList.size() == 0) {
					audiosLayout.setVisibility(View.GONE);
				} else {
					audiosSizeText.setText(Html.fromHtml("Audio Messages <font color='#F26A6A'>"+SizeFormatter.formatSizeTwoDecimalsWithUnit(scanner.audioSize)+"</font>"));
					audiosCountText.setText("Contains "+scanner.audioList.size()+" audios");
				}
			}
			
			if(msg.what == MSG_VOICES) {
				if(scanner.chatList.size() == 0) {
					voiceLayout.setVisibility(View.GONE);
				} else {
					voiceSizeText.setText(Html.fromHtml("Voice Messages <font color='#F26A6A'>"+SizeFormatter.formatSizeTwoDecimalsWithUnit(scanner.voiceSize)+"</font>"));
					voiceCountText.setText("Contains "+scanner.chatList.size()+" voices");
				}
			}
        }
	};
	
	/**
	 * Updates the data flow views when returning from a detail screen
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results for 518, the request code every launch in onClick uses, are handled; the
		// result code picks the card to redraw, 188 images, 288 videos, 388 audios, 488 voices.
		if(requestCode == 518) {
			switch (resultCode) {
			case 188:
				if(scanner.images.size() == 0) {
					imagesLayout.setVisibility(View.GONE);
				} else {
					// Unlike the first fill in messageHandler, slots past the list size are made
					// invisible, so a thumbnail of an entry no longer in the list is not left
					// showing; e.g. going from 3 images to 1 hides slots two and three.
					if(scanner.images.size() == 1) {
						imageThumb1.setImageBitmap(scanner.images.get(0).icon);
						imageThumb2.setVisibility(View.INVISIBLE);
						imageThumb3.setVisibility(View.INVISIBLE);
					} else if(scanner.images.size() == 2) {
						imageThumb1.setImageBitmap(scanner.images.get(0).icon);
						imageThumb2.setImageBitmap(scanner.images.get(1).icon);
						imageThumb3.setVisibility(View.INVISIBLE);
					} else if(scanner.images.size() >= 3) {
						imageThumb1.setImageBitmap(scanner.images.get(0).icon);
						imageThumb2.setImageBitmap(scanner.images.get(1).icon);
						imageThumb3.setImageBitmap(scanner.images.get(2).icon);
					}

					imagesSizeText.setText(Html.fromHtml("Image Messages <font color='#F26A6A'>"+SizeFormatter.formatSizeTwoDecimalsWithUnit(scanner.imageSize)+"</font>"));
					imagesCountText.setText("Contains "+scanner.images.size()+" images");
				}
				break;
			case 288:
				if(scanner.videos.size() == 0) {
					videosLayout.setVisibility(View.GONE);
				} else {
					if(scanner.videos.size() == 1) {
						videoThumb1.setImageBitmap(scanner.videos.get(0).icon);
						videoThumb2.setVisibility(View.INVISIBLE);
						videoThumb3.setVisibility(View.INVISIBLE);
					} else if(scanner.videos.size() == 2) {
						videoThumb1.setImageBitmap(scanner.videos.get(0).icon);
						videoThumb2.setImageBitmap(scanner.videos.get(1).icon);
						videoThumb3.setVisibility(View.INVISIBLE);
					} else if(scanner.videos.size() >= 3) {
						videoThumb1.setImageBitmap(scanner.videos.get(0).icon);
						videoThumb2.setImageBitmap(scanner.videos.get(1).icon);
						videoThumb3.setImageBitmap(scanner.videos.get(2).icon);
					}

					videosSizeText.setText(Html.fromHtml("Video Messages <font color='#F26A6A'>"+SizeFormatter.formatSizeTwoDecimalsWithUnit(scanner.videoSize)+"</font>"));
					videosCountText.setText("Contains "+scanner.videos.size()+" videos");
				}
				break;
			case 388:
				if(scanner.audioList.size() == 0) {
					audiosLayout.setVisibility(View.GONE);
				} else {
					audiosSizeText.setText(Html.fromHtml("Audio Messages <font color='#F26A6A'>"+SizeFormatter.formatSizeTwoDecimalsWithUnit(scanner.audioSize)+"</font>"));
					audiosCountText.setText("Contains "+scanner.audioList.size()+" audios");
				}
				break;
			case 488:
				if(scanner.chatList.size() == 0) {
					voiceLayout.setVisibility(View.GONE);
				} else {
					voiceSizeText.setText(Html.fromHtml("Voice Messages <font color='#F26A6A'>"+SizeFormatter.formatSizeTwoDecimalsWithUnit(scanner.voiceSize)+"</font>"));
					voiceCountText.setText("Contains "+scanner.chatList.size()+" voices");
				}
				break;
			// Any other result code redraws no card, but the total below is still recomputed.
			default:
				break;
			}
			
			// Rebuilt from all four scanner sizes after any result for 518, so it follows
			// whichever card changed.
			totalSizeText.setText(SizeFormatter.formatSizeTwoDecimals(scanner.imageSize+scanner.videoSize+scanner.audioSize+ scanner.voiceSize));
			totalDataText.setText(SizeFormatter.getUnitSuffix(scanner.imageSize+scanner.videoSize+scanner.audioSize+ scanner.voiceSize));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Handles the click events of the screen's views
	 */
	@Override
	public void onClick(View view) {
		// Images and videos open ShowWhatsAppActivity with extra whatsapp set to 1 or 2, audios
		// and voices open ShowWhatsAppAudioActivity with extra whatsapp2 set to 11 or 22, and all
		// use 518 so onActivityResult receives their results.
		switch (view.getId()) {
		case R.id.whatsapp_back_scan:
		// The back buttons on the scan view and the main view both just finish the activity.
		case R.id.whatsapp_back:
			finish();
			break;
		case R.id.whatsapp_images_bt:
		case R.id.content_images:
			Intent intent11 = new Intent(this, ShowWhatsAppActivity.class);
			intent11.putExtra("whatsapp", 1);
			startActivityForResult(intent11, 518);
			break;
		case R.id.whatsapp_video_bt:
		case R.id.content_videos:
			Intent intent12 = new Intent(this, ShowWhatsAppActivity.class);
			intent12.putExtra("whatsapp", 2);
			startActivityForResult(intent12, 518);
			break;
		case R.id.whatsapp_audio_bt:
		case R.id.content_audios:
			Intent intent21 = new Intent(this, ShowWhatsAppAudioActivity.class);
			intent21.putExtra("whatsapp2", 11);
			startActivityForResult(intent21, 518);
			break;
		case R.id.whatsapp_voice_bt:
		case R.id.content_voice:
			Intent intent22 = new Intent(this, ShowWhatsAppAudioActivity.class);
			intent22.putExtra("whatsapp2", 22);
			startActivityForResult(intent22, 518);
			break;
		}
	}
 
	/**
	 * Initialize several components data flow
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_whatsapp);
		backButton = (LImageButton) findViewById(R.id.whatsapp_back);
		backButton.setOnClickListener(this);
		titleNameText = (TextView) findViewById(R.id.whatstitle_name1);
		titleNameText.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));
		titleText = (TextView) findViewById(R.id.whatsapp_titlename);
		titleText.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));
		initScanViews();
		scanner = MediaStore2.getInstance();
		// Cleared before any load thread starts, undoing the true values onDestroy writes to the
		// scanner.
		scanner.stopImages = false;
		scanner.stopVideos = false;
		scanner.stopAudios = false;
		scanner.stopVoices = false;
		// Each load thread starts right after its views are wired; messageHandler shares the main
		// thread and cannot run before onCreate returns, so totalSizeText, totalDataText and
		// loadedCount set below are ready before any message is handled.
		initImagesViews();
		loadImagesAsync();
		initVideosViews();
		loadVideosAsync();
		initAudiosViews();
		loadAudiosAsync();
		initVoiceViews();
		loadVoiceAsync();
		totalSizeText = (TextView) findViewById(R.id.whatsapp_allsize);
		totalDataText = (TextView) findViewById(R.id.whatsapp_dw);
		loadedCount = 0;
		// Must run in onCreate, since onStop stops scanAnimation without a null check.
		initScanAnimation();
	}
 
	@Override
	protected void onDestroy() {
	    // Sets the four flags that onCreate cleared on the scanner before the activity is torn
	    // down.
	    scanner.stopImages = true;
		scanner.stopVideos = true;
		scanner.stopAudios = true;
		scanner.stopVoices = true;
		super.onDestroy();
	}
 
	@Override
	protected void onPause() {
		super.onPause();
		// Session pause and resume are reported to MobclickAgent alongside the lifecycle calls.
		MobclickAgent.onPause(this);
	}
 
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops the frame animation, the looping scan pair and any slide-in in progress, so
		// nothing keeps animating while the screen is not visible.
		scanAnimation.stop();
		moveUpAnim.cancel();
		moveDownAnim.cancel();
		scanImage.clearAnimation();
		scanTopImage.clearAnimation();
		slideInAnim.cancel();
		resultLayout.clearAnimation();
	}
	
}
