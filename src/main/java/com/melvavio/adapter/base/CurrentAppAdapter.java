/*
 * Shows FrozenItem rows as just an icon and a name, reusing recycled row views through a
 * ViewHolder stored in the view tag.
 */
package com.melvavio.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvelix.phonecleaner.R;
import com.melvavio.model.FrozenItem;

public class CurrentAppAdapter extends BaseListAdapter<FrozenItem> {


	public CurrentAppAdapter(Context context) {
		super(context);
	}
	
	class ViewHolder {
		ImageView icon;
		TextView name;
		public ViewHolder(View v) {
			icon = (ImageView) v.findViewById(R.id.c_icon);
			name = (TextView) v.findViewById(R.id.later_name);
		}
		
	}
	@Override
	public View createItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a fresh row inflates the layout and looks up its child views; recycled rows take
		// the holder from their tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_currentapp, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FrozenItem item = items.get(position);
		holder.icon.setImageDrawable(item.icon);
		holder.name.setText(item.name);
		return convertView;
	}

}
