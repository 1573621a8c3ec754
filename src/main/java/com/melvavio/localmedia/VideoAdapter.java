/*
 * Shows a grid of VideoItem entries with a play icon, a checkbox and a selection mask, generating
 * missing thumbnails on background threads and caching each one on its item. Binding reuses a
 * VideoViewHolder from the view tag, and tags the thumbnail view with the item object itself and
 * the checkbox with its position. Every bind of an item without a cached thumbnail starts its own
 * thread. The UI-thread callback draws the bitmap only if the view is still tagged with the item
 * at that position.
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

import com.cyvelix.phonecleaner.R;
import com.melvavio.adapter.base.BaseListAdapter;

public class VideoAdapter extends BaseListAdapter<VideoItem> {
    private Context context;

    public VideoAdapter(Context context) {
        super(context);
        this.context = context;
    }

    private void loadThumbnail(final Context context, final ImageView imageView
    		,final int position) {
    	new Thread() {
			private Bitmap bitmap;
			@Override
			public void run() {
				final Activity activity = (Activity) context;
				// Runs off the main thread and reads the item at the given position from the
				// shared list; the bitmap is requested at 100 by 100 of micro kind.
				bitmap = com.app.utils.BitmapUtils.getVideoThumbnail(items.get(position).getPath(), 100, 
						100, MediaStore.Images.Thumbnails.MICRO_KIND);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Compares by identity, so a reused view now tagged with a different item
						// is left alone, while the cache below is still filled.
						if (imageView.getTag() == items.get(position)) {
							imageView.setImageBitmap(bitmap);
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
    	VideoViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.whatsapp_item_adapter_image, null);
            holder = new VideoViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (VideoViewHolder) convertView.getTag();
        }

        VideoItem videoItem = items.get(position);
        holder.thumbnail.setTag(videoItem);

        holder.checkBox.setTag(position);
        holder.checkBox.setChecked(videoItem.checked);
        
        if (videoItem.thumbnail != null) {
        	holder.thumbnail.setImageBitmap(videoItem.thumbnail);
        	holder.playIcon.setVisibility(View.VISIBLE);
		}else {
			// The view is not cleared here, so a reused row keeps its last bitmap until this load
			// delivers.
			loadThumbnail(context, holder.thumbnail, position);
			holder.playIcon.setVisibility(View.VISIBLE);
		}
       
        return convertView;
    }

    class VideoViewHolder {
        CheckBox checkBox;
        ImageView thumbnail;
        ImageView playIcon;
        ImageView mask;

        public VideoViewHolder(View itemView) {
        	checkBox = (CheckBox) itemView.findViewById(R.id.whatsappiv_check);
        	thumbnail = (ImageView) itemView.findViewById(R.id.whatsappiv_icon);
        	playIcon = (ImageView) itemView.findViewById(R.id.iv_p);
        	mask = (ImageView) itemView.findViewById(R.id.iv_zhexiubu);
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
