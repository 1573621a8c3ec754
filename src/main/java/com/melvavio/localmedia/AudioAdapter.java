/*
 * Binds AudioItem entries from the inherited items list to rows of the whatsapp_item_showaudio
 * layout, showing name, a two-decimal formatted size and a fixed audio icon. Each row view is
 * inflated once and reused, with an AudioViewHolder stored in its tag. The holder's checkbox
 * carries the current row position in its own tag, so its single listener writes the checked state
 * back to whichever item the row is showing now.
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

public class AudioAdapter extends BaseListAdapter<AudioItem> {
	public AudioAdapter(Context context) {
		super(context);
	}

	@Override
	public View createItemView(int position, View convertView,
			final ViewGroup parent) {
		AudioViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.whatsapp_item_showaudio,
					null);
			holder = new AudioViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (AudioViewHolder) convertView.getTag();
		}

		AudioItem audioItem = items.get(position);

		// The position tag must be set before setChecked. setChecked can fire the listener, which
		// reads this tag, so the reverse order would write the new item's state into the item a
		// reused row showed before.
		holder.checkBox.setTag(position);
		holder.checkBox.setChecked(audioItem.checked);
		holder.nameView.setText(audioItem.getName());
		holder.sizeView
				.setText(SizeFormatter
						.formatSizeTwoDecimalsWithUnit(audioItem.getSize()));
		holder.iconView.setImageResource(R.drawable.whatsapp_audio);


		return convertView;
	}

	class AudioViewHolder {
		CheckBox checkBox;
		TextView nameView;
		TextView timeView;
		TextView sizeView;
		ImageView iconView;

		public AudioViewHolder(View itemView) {
			checkBox = (CheckBox) itemView
					.findViewById(R.id.whatsappiv_check);
			nameView = (TextView) itemView
					.findViewById(R.id.whatsapp_audioname);
			timeView = (TextView) itemView
					.findViewById(R.id.whatsapp_audiotime);
			sizeView = (TextView) itemView
					.findViewById(R.id.whatsapp_audiosize);
			iconView = (ImageView) itemView
					.findViewById(R.id.whatsapp_audioicon);
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					int position = (Integer) checkBox.getTag();
					items.get(position).checked = isChecked;
				}
			});
		}

	}
}
