/*
 * Renders the breadcrumb bar, where each File in the adapter's items becomes a cell showing only
 * its last name part. Cells are recycled through convertView, with a ViewHolder kept in the view's
 * tag so the label lookup happens once per inflated view.
 */
package com.velvatra;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvelix.phonecleaner.R;
import com.melvavio.adapter.base.BaseListAdapter;

import java.io.File;

public class HorizontalPathAdapter extends BaseListAdapter<File>{

	public HorizontalPathAdapter(Context context) {
		super(context);
	}

	@Override
	public View createItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		if(convertView==null){
			convertView = inflater.inflate(R.layout.adapter_item_filebrower_h, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		File file = items.get(position);
		// Only getName() is shown, so two folders with the same name at different depths look the
		// same.
		holder.pathName.setText(file.getName());
		return convertView;
	}

	
	class ViewHolder{
		TextView pathName ;
		public ViewHolder(View view) {
			pathName =(TextView) view.findViewById(R.id.path_name);
		}
	}
}
