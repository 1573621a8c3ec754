/*
 * Binds CleanItem entries from the inherited items list to the same audio row layout as the audio
 * adapter, showing each item's path, its size with two decimals and a fixed file icon. Rows are
 * inflated once and reused through an AudioFileViewHolder kept in the view tag. The checkbox tag
 * holds the row position, so the holder's one listener updates the selected flag of the item
 * currently shown.
 */
package com.melvavio.localmedia;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvelix.phonecleaner.R;
import com.melvavio.adapter.base.BaseListAdapter;
import com.melvavio.appmanager.SizeFormatter;
import com.ixmelia.model.CleanItem;

public class AudioFileAdapter extends BaseListAdapter<CleanItem> {
	public AudioFileAdapter(Context context) {
		super(context);
	}

	@Override
	public View createItemView(int position, View convertView,
			final ViewGroup parent) {
		AudioFileViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.whatsapp_item_showaudio,
					null);
			holder = new AudioFileViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (AudioFileViewHolder) convertView.getTag();
		}

		CleanItem audioItem = items.get(position);

		holder.checkBox.setTag(position);
		holder.checkBox.setChecked(audioItem.selected);
		// The full path, not just a file name, is what appears in the name field.
		holder.nameView.setText(audioItem.getPath());
		holder.sizeView
				.setText(SizeFormatter
						.formatSizeTwoDecimalsWithUnit(audioItem.getSize()));
		holder.iconView.setImageResource(R.drawable.audiofile);


		return convertView;
	}

	class AudioFileViewHolder {
		CheckBox checkBox;
		TextView nameView;
		TextView sizeView;
		ImageView iconView;

		public AudioFileViewHolder(View itemView) {
			checkBox = (CheckBox) itemView
					.findViewById(R.id.whatsappiv_check);
			nameView = (TextView) itemView
					.findViewById(R.id.whatsapp_audioname);
			sizeView = (TextView) itemView
					.findViewById(R.id.whatsapp_audiosize);
			iconView = (ImageView) itemView
					.findViewById(R.id.whatsapp_audioicon);
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// The position comes from the tag set during binding, so a reused row always
					// updates the item it now shows.
					int position = (Integer) checkBox.getTag();
					items.get(position).selected = isChecked;
				}
			});
		}

	}
}
