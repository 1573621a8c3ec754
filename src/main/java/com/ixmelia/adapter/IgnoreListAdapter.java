/*
 * Renders each AppInfo in the adapter's items as a list row showing the app's name and its
 * installed icon. createItemView reuses a recycled row through the ViewHolder kept in the view
 * tag, and it asks the package manager for the icon on every bind.
 */
package com.ixmelia.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvelix.phonecleaner.R;
import com.melvavio.adapter.base.BaseListAdapter;
import com.ixmelia.model.AppInfo;

public class IgnoreListAdapter extends BaseListAdapter<AppInfo> {

	private Context context;

	public IgnoreListAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View createItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// A row is inflated and its child views looked up only once; recycled rows skip both steps
		// through the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_item_ignorelist,
					null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		AppInfo item = this.items.get(position);
		// If the package is no longer installed, getApplicationIcon throws and the icon background
		// is cleared, so a recycled row never keeps the previous app's icon. Appending "" makes a
		// null name show as the text null.
		try {
			vh.name.setText(item.getAppName() + "");
			Drawable d = context.getPackageManager().getApplicationIcon(
					item.getPackageName());

			vh.icon.setBackgroundDrawable(d);
		} catch (Exception e) {
			vh.icon.setBackgroundDrawable(null);
		}
		return convertView;
	}

	/**
	 * Caches the row's child views; deleteIcon is looked up but not bound in createItemView.
	 */
	class ViewHolder {
		ImageView icon;
		TextView name;
		ImageView deleteIcon;

		public ViewHolder(View view) {
			icon = (ImageView) view.findViewById(R.id.iv_icon);
			deleteIcon = (ImageView) view.findViewById(R.id.del_icon);
			name = (TextView) view.findViewById(R.id.tv_appname1);
		}
	}
}
