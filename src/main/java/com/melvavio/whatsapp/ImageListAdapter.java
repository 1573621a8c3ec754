/*
 * Binds AppDetail entries to thumbnail tiles with a checkbox, a play overlay for videos and a mask
 * over checked tiles, reusing each inflated tile through a view holder kept in its tag. Checking a
 * tile writes the state back into the entry's selected flag and toggles the mask in the same
 * listener.
 */
package com.melvavio.whatsapp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;

import com.cyvelix.phonecleaner.R;
import com.melvavio.model.AppDetail;
import com.melvavio.adapter.base.BaseListAdapter;

/**
 * Image and video list adapter
 */
public class ImageListAdapter extends BaseListAdapter<AppDetail> {
	public ImageListAdapter(Context context) {
		super(context);
	}

	@Override
	public View createItemView(int position, View itemView, ViewGroup parent) {
		  ImageViewHolder viewHolder = null;
	      if(itemView == null) {
	    	  itemView = inflater.inflate(R.layout.whatsapp_item_adapter_image, null);
	    	  viewHolder = new ImageViewHolder(itemView);
	    	  itemView.setTag(viewHolder);
	      } else {
	    	  viewHolder = (ImageViewHolder) itemView.getTag();
	      }
	      AppDetail data = items.get(position);
	      
	      // The position tag is set before setChecked because the listener fired by setChecked
	      // reads it to pick the entry to update.
	      viewHolder.checkBox.setTag(position);
		  viewHolder.checkBox.setChecked(data.selected);
		  
	      // Both labels draw the same thumbnail view; videoIcon, hidden for images and shown for
	      // videos, is the only difference, and a null icon leaves the tile untouched.
	      if("image".equals(data.label)) {
	    	  if(data.icon != null) {
	    		  viewHolder.imageView.setImageBitmap(data.icon);
	    		  viewHolder.videoIcon.setVisibility(View.GONE);
	    	  }
	      } 
	      
	      if("video".equals(data.label)) {
	    	  if(data.icon != null) {
	    		  viewHolder.imageView.setImageBitmap(data.icon);
	    		  viewHolder.videoIcon.setVisibility(View.VISIBLE);
	    	  }
	      }
	      
		return itemView;
	}

	class ImageViewHolder {
		CheckBox checkBox;
		ImageView imageView;
		ImageView videoIcon;
		ImageView maskView;
		public ImageViewHolder(View view) {
			this.checkBox = (CheckBox) view.findViewById(R.id.whatsappiv_check);
			this.imageView = (ImageView) view.findViewById(R.id.whatsappiv_icon);
			this.videoIcon = (ImageView) view.findViewById(R.id.iv_p);
			this.maskView = (ImageView) view.findViewById(R.id.iv_zhexiubu);
			// maskView changes only in this listener, not in createItemView, so it follows the
			// checked state only when that state actually changes.
			this.checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				  @Override
				  public void onCheckedChanged(CompoundButton button, boolean isCheck) {
					  int position = (Integer)checkBox.getTag();
					  items.get(position).selected = isCheck;
					  if(isCheck) {
						  maskView.setVisibility(View.VISIBLE);
					  } else {
						  maskView.setVisibility(View.GONE);
					  }
				  }
			  });
		}
	}

}
