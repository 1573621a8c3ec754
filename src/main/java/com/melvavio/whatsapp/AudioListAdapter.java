/*
 * Binds a list of AppDetail entries to rows showing a checkbox, two text lines, a formatted size
 * and an icon, reusing each inflated row through a view holder kept in its tag. The checkbox
 * writes back into the entry's selected flag, so the selection lives in the adapter's items rather
 * than in the views.
 */
package com.melvavio.whatsapp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvelix.phonecleaner.R;
import com.melvavio.appmanager.SizeFormatter;
import com.melvavio.model.AppDetail;
import com.melvavio.adapter.base.BaseListAdapter;

/**
 * Audio and voice list adapter
 */
public class AudioListAdapter extends BaseListAdapter<AppDetail> {
	public AudioListAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View createItemView(int position, View itemView, ViewGroup parent) {
		AudioViewHolder audioHolder = null;
        if(itemView == null) {
        	itemView = inflater.inflate(R.layout.whatsapp_item_showaudio, null);
        	audioHolder = new AudioViewHolder(itemView);
        	itemView.setTag(audioHolder);
        } else {
        	audioHolder = (AudioViewHolder) itemView.getTag();
        }
        AppDetail data = items.get(position);
    	// The tag must be set before setChecked, because setChecked can fire the holder's
    	// listener, which reads this tag to find its entry; in the other order a recycled row
    	// would write the new state into the entry it showed before.
    	audioHolder.checkBox.setTag(position);
        audioHolder.checkBox.setChecked(data.selected);
        // The entry's packageName and path fields fill the two text lines, and its size goes
        // through formatSizeTwoDecimalsWithUnit.
        audioHolder.nameText.setText(data.packageName);
        audioHolder.timeText.setText(data.path);
        audioHolder.sizeText.setText(SizeFormatter.formatSizeTwoDecimalsWithUnit(data.size));
        // Only the exact label "audio" picks the audio icon; any other label, null included, gets
        // the voice icon, since equals is called on the literal.
        if("audio".equals(data.label)) {
        	audioHolder.iconImage.setImageResource(R.drawable.whatsapp_audio);
        } else {
        	audioHolder.iconImage.setImageResource(R.drawable.whatsapp_voice);
        }
        return itemView;
	}
	
	class AudioViewHolder {
		CheckBox checkBox;
		TextView nameText;
		TextView timeText;
		TextView sizeText;
		ImageView iconImage;
		
		public AudioViewHolder(View view) {
			 this.checkBox = (CheckBox) view.findViewById(R.id.whatsappiv_check);
			 this.nameText = (TextView) view.findViewById(R.id.whatsapp_audioname);
			 this.timeText = (TextView) view.findViewById(R.id.whatsapp_audiotime);
			 this.sizeText = (TextView) view.findViewById(R.id.whatsapp_audiosize);
			 this.iconImage = (ImageView) view.findViewById(R.id.whatsapp_audioicon);
			 
			 // One listener is attached per holder and kept for the row's life; it resolves the
			 // position from the checkbox tag on each change, so it serves whichever entry the row
			 // currently shows.
			 this.checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				  @Override
				  public void onCheckedChanged(CompoundButton button, boolean isCheck) {
					  int position = (Integer)checkBox.getTag();
					  items.get(position).selected = isCheck;
				  }
			  });
		}
		
	}
}
