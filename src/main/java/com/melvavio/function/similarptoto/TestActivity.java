/*
 * Loads images from LocalImageLoader into a grid, fetches a micro thumbnail for each, groups
 * visually similar ones and shows the first groups through the adapter. The work is chained
 * through handler codes. The thumbnail thread sends 100, which starts groupSimilarImages on a
 * thread that then sends 200. Code 200 logs the labels and starts buildGroups on a thread that
 * sends 300, and code 300 fills the adapter. Each group label is stored in the MediaItem's
 * mimeType field.
 */
package com.melvavio.function.similarptoto;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.GridView;

import com.cyvelix.phonecleaner.R;
import com.melvavio.localmedia.ImageAdapter;
import com.melvavio.localmedia.LocalImageLoader;
import com.melvavio.localmedia.MediaItem;
import com.app.utils.ImageSimilarity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @desc 查找相似照片功能的测试类之一
 */
public class TestActivity extends Activity {
	private GridView gridView;
	private ImageAdapter adapter;
	private LocalImageLoader loader;
	private List<MediaItem> images  = null ; 
	private HashMap<String, ArrayList<MediaItem>> groups;
	private List<String> groupKeys;
	
	/**
	 * Each stage's worker thread posts the next code here, so the stages run in order 100, 200,
	 * 300 and each one reads what the previous one wrote.
	 */
	private Handler handler  = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 100) {
				new Thread(){
					public void run() {
						super.run();
						groupSimilarImages();
						handler.sendEmptyMessage(200);
					};
				}.start();
			}
			
			if (msg.what == 200) {
				Log.e("tester", " imageslist "+images.size());
				for(int i = 0 ; i < images.size() ; i++){
					if(images.get(i).mimeType != null){
						Log.e("tester", " imageslist "+images.get(i).mimeType + " i = "+i);
					}
				}
				
				new Thread(){
					public void run() {
						super.run();
						buildGroups(images);
						handler.sendEmptyMessage(300);
					};
				}.start();
			}
			
			if (msg.what == 300) {
				// Shows up to the first four groups in first-seen order; groupKeys stays null when
				// the gallery is empty.
				int shown = groupKeys == null ? 0 : Math.min(groupKeys.size(), 4);
				for (int g = 0; g < shown; g++) {
					ArrayList<MediaItem> group = groups.get(groupKeys.get(g));
					Log.e("tester", " - 相似照片组 " + g + " --  " + group.size());
					adapter.updateItems(group, g == 0);
					adapter.notifyDataSetChanged();
				}
			}
			
			
		};
	};
	
	private void setupGrid() {       
		gridView = (GridView) findViewById(R.id.gridview);
		//selector防止一个视图被选中并显示出按下状态。就可以获得一个透明的selector
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new ImageAdapter(this);
		gridView.setAdapter(adapter);
		loader = new LocalImageLoader(this);
		// Loaded on the UI thread. The worker threads later fill in thumbnails and relabel the
		// items in place.
		images = (List<MediaItem>) loader.loadImages();
	 
		new Thread(){
			public void run() {
				//加载缩略图
				if (images.size() > 0) {
					for (int i = 0; i < images.size(); i++) {
						// These micro thumbnails are the input to every similarity check.
						// getThumbnail can return null, and isSimilar treats that as not similar.
						images.get(i).thumbnail = MediaStore.Images.Thumbnails.getThumbnail(getContentResolver(), images.get(i).getId(), MediaStore.Images.Thumbnails.MICRO_KIND, null);		
					}
				}
				// Sent even when no images were found. The later stages then see an empty list,
				// and groupKeys stays null.
				handler.sendEmptyMessage(100);
				super.run();
			};
		}.start();
		
	}

	private boolean isSimilar(Bitmap img1, Bitmap img2) {
		boolean result = false;
		if (img1 != null && img2 != null) {
			double tmp = ImageSimilarity.compareBitmaps(img1, img2);
			// Strictly greater than 0.65, so a score of exactly 0.65 does not group the pair.
			if (tmp > 0.65) {
				Log.e("tester","similar " + tmp);
				result = true;
			}
		}
		return result;
	}
	
	
	private void groupSimilarImages(){
		// Compares each pair once, n(n-1)/2 comparisons, and writes labels tester0, tester1 and so
		// on into mimeType, where null means ungrouped. Two ungrouped similar images open a new
		// group, an ungrouped image similar to a labelled one joins that label, and a labelled
		// image is never moved. Example: if A is similar to C and B is similar only to C, A and C
		// get tester0, and B stays ungrouped because C is already taken.
		int size = images.size();
		int k = 0;
		for (int i = 0; i < (size-1); i++) {
			for (int j = i+1; j < size; j++) {
				if (images.get(i).mimeType == null) {
					if (images.get(j).mimeType == null && isSimilar(images.get(i).thumbnail, images.get(j).thumbnail)) {
						images.get(i).mimeType = "tester"+k;
						images.get(j).mimeType = "tester"+k;
						k++;
					}
				} else {
					if (images.get(j).mimeType == null && isSimilar(images.get(i).thumbnail, images.get(j).thumbnail)) {
						images.get(j).mimeType = images.get(i).mimeType;
					}
				}
			}
		}
	}
	
	
	/**
	 * 把相似的照片分组
	 * @param datalist
	 */
	public void buildGroups(List<MediaItem> datalist) {  
        // Keys keep first-seen order for the display loop, and items with a null label are
        // skipped. For example, labels tester0, null, tester1, tester0 give the keys [tester0,
        // tester1], with two items under tester0. A null or empty list leaves groups and groupKeys
        // as they were.
        if (datalist != null && datalist.size() != 0) {  
            groupKeys = new ArrayList<String>();  
            groups = new HashMap<String, ArrayList<MediaItem>>();  
            for (int i = 0; i < datalist.size(); i++) {  
            	if (datalist.get(i).mimeType != null) {
            		 String labelData = datalist.get(i).mimeType;  
                     MediaItem appData = datalist.get(i);  
                     if (groupKeys.contains(labelData)){  
                         ArrayList<MediaItem> data = groups.get(labelData);  
                         data.add(appData);  
                         groups.put(labelData, data);  
                     }else {  
                    	 groupKeys.add(labelData);  
                         ArrayList<MediaItem> data = new ArrayList<MediaItem>();  
                         data.add(appData);  
                         groups.put(labelData, data);  
                     }  
				}
                 
            }   
        }  
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_similaryp);

		setupGrid();
	}
}
