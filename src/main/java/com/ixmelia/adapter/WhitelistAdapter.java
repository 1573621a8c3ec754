/*
 * Renders FrozenItem entries as rows with a name and an icon. Both come straight from the item's
 * fields, with no lookup at bind time. Rows are recycled through a ViewHolder kept in the view
 * tag.
 */
package com.ixmelia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvelix.phonecleaner.R;
import com.melvavio.adapter.base.BaseListAdapter;
import com.melvavio.model.FrozenItem;

public class WhitelistAdapter extends BaseListAdapter<FrozenItem> {

	public WhitelistAdapter(Context context) {
		super(context);
	}

	@Override
	public View createItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_item_baimingdan,
					null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		FrozenItem item = this.items.get(position);
		vh.name.setText(item.name);
		// The drawable comes from the item itself; a null icon leaves the image view empty.
		vh.icon.setImageDrawable(item.icon);
		return convertView;
	}

	class ViewHolder {
		private ImageView icon;
		private TextView name;

		public ViewHolder(View view) {
			icon = (ImageView) view.findViewById(R.id.app_icon);
			name = (TextView) view.findViewById(R.id.app_name);
		}
	}
}
