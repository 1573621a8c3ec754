/*
 * Builds one row per AppSummary, showing an image loaded from its path, its label, and "Views: "
 * followed by its size field. Each call inflates a new view, and the row's child views are kept in
 * fields that only ever refer to the most recent row.
 */
package com.melvavio.adapter.base;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cleanerapplication.OBS;

import com.cyvelix.phonecleaner.R;
import com.melvavio.model.AppSummary;

public class MovieClipAdapter extends BaseListAdapter<AppSummary> {

	private TextView title;
	private TextView views;
	private ImageView icon;
	private TextView fgx;
	public MovieClipAdapter(Context context) {
		super(context);
	}

	@Override
	public View createItemView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored and a new row is inflated every time, so no ViewHolder is
		// involved.
		convertView=inflater.inflate(R.layout.item_movieclipadapter,null);
		icon=(ImageView) convertView.findViewById(R.id.iv_icon);
		title=(TextView) convertView.findViewById(R.id.tv_title);
		views=(TextView) convertView.findViewById(R.id.tv_watch_num);
		fgx=(TextView) convertView.findViewById(R.id.tv_fgx);
		AppSummary appSummary=items.get(position);
		OBS.getInstance().loadImage(appSummary.path, icon);
		title.setText(appSummary.label);
		views.setText("Views: "+appSummary.size);
		// Only the row at position 2 gets a fully transparent background on its tv_fgx view;
		// because rows are never reused, the other rows keep the layout's default.
		if(position==2){
			fgx.setBackgroundColor(Color.parseColor("#00000000"));
		}
		return convertView;
	}

}
