/*
 * Renders package rows with an icon, a label, the package name in the version view, a formatted
 * size, and a checkbox bound to each item's checked flag. Sizes under 1024 are shown as KB; larger
 * ones are divided by 1024 and rounded to one decimal as MB. Rows are recycled through a
 * ViewHolder in the view tag, with the checkbox tagged by position.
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
import com.melvavio.model.SoftItem;

public class SoftAdapter extends BaseListAdapter<SoftItem> {

	public SoftAdapter(Context context) {
		super(context);
	}

	class ViewHolder {
		ImageView icon;
		TextView name, size, version;

		CheckBox checkBox;

		public ViewHolder(View v) {
			version = (TextView) v.findViewById(R.id.soft_version);
			checkBox = (CheckBox) v.findViewById(R.id.soft_check);
			icon = (ImageView) v.findViewById(R.id.soft_icon);
			name = (TextView) v.findViewById(R.id.soft_name);
			size = (TextView) v.findViewById(R.id.soft_size);
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Uses the position stored during the latest bind, so a recycled row writes to
					// the item it now shows.
					int index = (Integer) checkBox.getTag();
					items.get(index).checked = isChecked;
				}
			});
		}
	}
	/**
	 * Rounds half up by scaling, adding 0.5, flooring and scaling back: 1.25 with 1 place gives
	 * floor(12.5+0.5)=13, which is 1.3. For negatives, -1.25 gives floor(-12.0)/10 = -1.2. It
	 * returns null only if the computation throws.
	 */
	public static Double roundTo(double value, int decimalPos){   
        //负责通过四舍五入将double类型的数临时转为小数点后decimalpos位的数(decimalPos为正数)
        Double retValue = null;   
        try{   
           double tempValue = Math.pow(10, decimalPos);
           retValue = (Math.floor( value * tempValue + 0.5))/tempValue;     
        }catch(Exception e){
        	e.printStackTrace();
        }
        return retValue;   
  }

	@Override
	public View createItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_apksoftadapter, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SoftItem item = items.get(position);
		// The tag is set before setChecked, which fires the listener that reads it.
		holder.checkBox.setTag(position);
		holder.name.setText(item.label);
		holder.icon.setImageDrawable(item.icon);
		// item.size is treated as KB. For example, 1000 shows "1000KB", while 2560 becomes
		// 2560/1024.00 = 2.5, shown as "2.5MB".
		if(item.size<1024){
			holder.size.setText(item.size+"KB");
		}else{
			holder.size.setText(roundTo(item.size/1024.00,1)+"MB");
		}
		// The package name, not a version string, fills the version view.
		holder.version.setText(item.pkg);
		holder.checkBox.setChecked(item.checked);
		return convertView;
	}

}
