/*
 * Renders frozen-app entries in one row view with two alternative layouts. An item whose name is
 * exactly "Add" shows the add layout. Any other item shows the app layout, with an icon decoded
 * from a Base64 string held in its version field. Rows are recycled through a ViewHolder in the
 * view tag, so each bind sets both layouts' visibility explicitly.
 */
package com.melvavio.adapter.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvelix.phonecleaner.R;
import com.melvavio.model.FrozenItem;

public class FrozenAdapter extends BaseListAdapter<FrozenItem> {

	public FrozenAdapter(Context context) {
		super(context);
		this.context=context;
	}
	private Context context;
	class ViewHolder {
		ImageView icon,addIcon;
		TextView name;

		RelativeLayout appLayout, addLayout;

		public ViewHolder(View v) {
			icon = (ImageView) v.findViewById(R.id.iv_icon);
			addIcon = (ImageView) v.findViewById(R.id.iv_icon_add);
			name = (TextView) v.findViewById(R.id.tv_name);

			appLayout = (RelativeLayout) v.findViewById(R.id.ice_app_rl);
			addLayout = (RelativeLayout) v.findViewById(R.id.ice_add_rl);
		}
	}
	/**
	 * Turns Base64 text into a Bitmap and returns null when decoding throws (for example on null
	 * or malformed input) or when BitmapFactory cannot read the bytes.
	 */
	public static Bitmap decodeBitmap(String versionString) {
		Bitmap iconPic = null;
    	try{
		//解码图标
    		byte[] decode = Base64.decode(versionString, Base64.DEFAULT);
    		iconPic = BitmapFactory.decodeByteArray(decode, 0, decode.length);
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	return iconPic;
	}
	@Override
	public View createItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.frozen_adapter_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FrozenItem item = items.get(position);
		// item.name must be non-null here, because equals is called on it.
		if (item.name.equals("Add")) {
			// Both visibilities are set in each branch, because a recycled view may still be
			// showing the other mode.
			holder.appLayout.setVisibility(View.GONE);
			holder.addLayout.setVisibility(View.VISIBLE);
			holder.name.setText(item.name);
			holder.icon.setImageDrawable(item.icon);
		} else {
			holder.appLayout.setVisibility(View.VISIBLE);
			holder.addLayout.setVisibility(View.GONE);
			holder.name.setText(item.name);
			// The version field is read as Base64 image data, not as a version label.
			Bitmap bitmap = decodeBitmap(item.version);
			// A bundled default icon is used when decoding yields no bitmap.
			if (bitmap != null)
				holder.icon.setImageBitmap(bitmap);
			else
				holder.icon.setImageResource(R.drawable.apkicon);
		}

		return convertView;
	}
}
