/*
 * Renders boost rows with an icon, a name, a size split into number and unit text, and a checkbox
 * that writes straight back into the item's selected flag. Rows are recycled through a ViewHolder
 * kept in the view's tag. Each bind tags the checkbox with its current position, so one listener
 * per holder always updates the item the row currently shows.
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
import com.app.utils.FontUtils;

public class BoostAdapter extends BaseListAdapter<BoostItem> {
	private Context context;
	/**
	 * A non-static inner class, so its listener and font setup can reach the adapter's items and
	 * context.
	 */
	class ViewHolder {
		ImageView icon;
		TextView name, sizeValue, sizeUnit;
		CheckBox checkBox;

		public ViewHolder(View v) {
			checkBox = (CheckBox) v.findViewById(R.id.soft_cb);
			icon = (ImageView) v.findViewById(R.id.soft_iconjunk);
			name = (TextView) v.findViewById(R.id.soft_name);
			sizeValue = (TextView) v.findViewById(R.id.soft_size3);
			sizeUnit = (TextView) v.findViewById(R.id.soft_size3_danwei);
			// The font is loaded once per newly inflated row, not on each bind.
			sizeUnit.setTypeface(FontUtils.loadRobotoLight(context));
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// Reads the position that createItemView last stored, so a recycled row
					// updates the item it now displays rather than the one it was created for.
					int index = (Integer) checkBox.getTag();
					items.get(index).selected = isChecked;

				}

			});

		}

	}

	public BoostAdapter(Context context) {
		super(context);
		this.context=context;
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
		// The tag must be set before setChecked below, because setChecked fires the listener,
		// which reads this tag; otherwise the reset state would be written into the previous item.
		holder.checkBox.setTag(position);
		holder.name.setText(item.name);
		holder.icon.setImageDrawable(item.icon);
		holder.sizeValue.setText(SizeFormatter.formatSizeRounded(item.size));
		holder.sizeUnit.setText(SizeFormatter.getUnitSuffix(item.size));
		holder.checkBox.setChecked(item.selected);
		return convertView;
	}

}
