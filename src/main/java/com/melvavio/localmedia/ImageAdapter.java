/*
 * Shows a grid of MediaItem images with a checkbox and a selection mask, loading missing
 * thumbnails on background threads and caching each result on its item. Rows reuse an
 * ImageViewHolder from the view tag, and binding tags the thumbnail view with the item's id and
 * the checkbox with its position. loadThumbnail keeps one request per image id in pendingViews, so
 * a later call for the same id only redirects delivery to the newest view. The context passed in
 * must be an Activity.
 */
package com.melvavio.localmedia;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

import com.cyvelix.phonecleaner.R;
import com.melvavio.adapter.base.BaseListAdapter;

public class ImageAdapter extends BaseListAdapter<MediaItem> {
    private Context context;
    // Image id -> view waiting for that thumbnail; only touched on the UI thread.
    private final Map<Integer, ImageView> pendingViews = new HashMap<Integer, ImageView>();

    public ImageAdapter(Context context) {
        super(context);
        this.context = context;
    }


    private void loadThumbnail(final Context context, final int imageId, final ImageView imageView
    		,final int position) {
    	// Checked before the put because if a thread is already fetching this id, its UI callback
    	// will pick up the view stored here, so no second thread is started.
    	boolean running = pendingViews.containsKey(imageId);
    	pendingViews.put(imageId, imageView);
    	if (running) {
    		return;
    	}
    	new Thread() {
			private Bitmap bitmap;
			@Override
			public void run() {
				final Activity activity = (Activity) context;
				bitmap = MediaStore.Images.Thumbnails.getThumbnail(
						activity.getApplicationContext().getContentResolver(),
						imageId,
						MediaStore.Images.Thumbnails.MICRO_KIND,
						null);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Removing the entry lets a later call for this id start a fresh load.
						ImageView target = pendingViews.remove(imageId);
						// A reused view may by now show another item, which shows as its tag no
						// longer being this id; then only the cache below is filled.
						if (target != null && Integer.valueOf(imageId).equals(target.getTag())) {
							target.setImageBitmap(bitmap);
						}
						items.get(position).thumbnail = bitmap;
					}
				});
				super.run();
			}
		}.start();
       
    }

    @Override
    public View createItemView(int position, View convertView, final ViewGroup parent) {
        ImageViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.whatsapp_item_adapter_image, null);
            holder = new ImageViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }

        MediaItem mediaItem = items.get(position);

        holder.checkBox.setTag(position);
        holder.checkBox.setChecked(mediaItem.checked);
        
        holder.thumbnail.setTag(mediaItem.getId());
        if (mediaItem.thumbnail != null) {
        	holder.thumbnail.setImageBitmap(mediaItem.thumbnail);
        	holder.playIcon.setVisibility(View.GONE);
		}else {
			// Clearing first keeps a reused view from showing the previous item's picture while
			// the new one loads.
			holder.thumbnail.setImageBitmap(null);
			loadThumbnail(context, mediaItem.getId(), holder.thumbnail, position);
			holder.playIcon.setVisibility(View.GONE);
		}
       
        return convertView;
    }

    class ImageViewHolder {
        CheckBox checkBox;
        ImageView thumbnail;
        ImageView playIcon;
        ImageView mask;

        public ImageViewHolder(View itemView) {
            checkBox = (CheckBox) itemView.findViewById(R.id.whatsappiv_check);
            thumbnail = (ImageView) itemView.findViewById(R.id.whatsappiv_icon);
            playIcon = (ImageView) itemView.findViewById(R.id.iv_p);
            mask = (ImageView) itemView.findViewById(R.id.iv_zhexiubu);
            // The mask follows the checkbox, so the setChecked call during binding also fixes the
            // mask of a reused row whenever the checked state changes.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int position = (Integer) checkBox.getTag();
                    items.get(position).checked = isChecked;
                    if (isChecked) {
                        mask.setVisibility(View.VISIBLE);
                    } else {
                        mask.setVisibility(View.GONE);
                    }
                }
            });
        }
    }
}
