/*
 * Renders junk entries as rows with an icon, a name, a size shown as a rounded number plus a
 * separate unit label, and a checkbox. It uses the same row layout as the boost list. Checkbox
 * changes write into the item's selected flag at the position stored in the checkbox tag, and rows
 * are recycled through a ViewHolder kept in the view tag.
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
import com.melvavio.appmanager.SizeFormatter;
import com.melvavio.model.BoostItem;

public class JunkAdapter extends BaseListAdapter<BoostItem> {
	public JunkAdapter(Context context) {
		super(context);
	}

	class ViewHolder {
		ImageView icon;
		TextView name, size,sizeUnit;
		CheckBox checkBox;

		public ViewHolder(View v) {
			checkBox = (CheckBox) v.findViewById(R.id.soft_cb);
			icon = (ImageView) v.findViewById(R.id.soft_iconjunk);
			name = (TextView) v.findViewById(R.id.soft_name);
			size = (TextView) v.findViewById(R.id.soft_size3);
			sizeUnit = (TextView) v.findViewById(R.id.soft_size3_danwei);
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// The tag is the position from the latest bind, so a recycled row updates its
					// current item.
					int index = (Integer) checkBox.getTag();
					items.get(index).selected = isChecked;

				}

			});

		}

	}

	@Override
	public View createItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_boostphone, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BoostItem item = items.get(position);
		// This must come before setChecked, whose listener callback reads the tag to find which
		// item to update.
		holder.checkBox.setTag(position);
		holder.name.setText(item.name);
		holder.icon.setImageDrawable(item.icon);
		// SizeFormatter supplies the number and the unit separately, so they can sit in two text
		// views.
		holder.size.setText(SizeFormatter.formatSizeRounded(item.size));
		holder.sizeUnit.setText(SizeFormatter.getUnitSuffix(item.size));
		holder.checkBox.setChecked(item.selected);
		return convertView;
	}

}
