/*
 * Lists FrozenItems as checkable rows with an icon, a name and a checkbox. Each toggle is written
 * back into the item's checked flag by position, and row views are recycled through a ViewHolder
 * in the view tag.
 */
package com.melvavio.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvelix.phonecleaner.R;
import com.melvavio.model.FrozenItem;

public class FrozenListAdapter extends BaseListAdapter<FrozenItem> {

	public FrozenListAdapter(Context context) {
		super(context);
	}

	class ViewHolder {
		ImageView icon;
		TextView name;
		CheckBox checkBox;
		public ViewHolder(View v) {
			checkBox = (CheckBox) v.findViewById(R.id.soft_check);
			icon = (ImageView) v.findViewById(R.id.soft_icon);
			name = (TextView) v.findViewById(R.id.soft_name);
			// The listener is attached once per holder and looks up the position from the checkbox
			// tag at click time, since the holder is reused across positions.
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					int index = (Integer) checkBox.getTag();
					items.get(index).checked = isChecked;
				}
			});
		}
	}
	@Override
	public View createItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_frozen_list, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FrozenItem item = items.get(position);
		// The position is set before setChecked, which triggers the listener; otherwise the
		// restored state would land on the item the row showed before it was recycled.
		holder.checkBox.setTag(position);
		holder.name.setText(item.name);
		holder.icon.setImageDrawable(item.icon);
		holder.checkBox.setChecked(item.checked);
		return convertView;
	}

}
