/*
 * Lists FrozenItems as checkable rows with an icon, a name and a size. Sizes under 1024 are shown
 * as KB, and larger ones as MB rounded to one decimal. Checkbox changes write into each item's
 * checked flag using the position stored in the checkbox tag, and rows are recycled through a
 * ViewHolder kept in the view tag.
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

public class UserSoftAdapter extends BaseListAdapter<FrozenItem> {

	
	public UserSoftAdapter(Context context) {
		super(context);
	}
	class ViewHolder {
		ImageView icon;
		TextView name, size;

		CheckBox checkBox;

		public ViewHolder(View v) {
			checkBox = (CheckBox) v.findViewById(R.id.soft_check);
			icon = (ImageView) v.findViewById(R.id.soft_icon);
			name = (TextView) v.findViewById(R.id.soft_name);
			size = (TextView) v.findViewById(R.id.soft_size);
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// The position comes from the tag set on the latest bind, so recycled rows
					// update the correct item.
					int index = (Integer) checkBox.getTag();
					items.get(index).checked = isChecked;
				}
			});
		}
	}
	/**
	 * Half-up rounding by scaling: 3.14159 with 2 places gives floor(314.159+0.5)=314, which is
	 * 3.14. It returns null only if the computation throws.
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
			convertView = inflater.inflate(R.layout.item_usersoftadapter, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FrozenItem item = items.get(position);
		// This must precede setChecked, whose listener reads the tag to pick the item.
		holder.checkBox.setTag(position);
		holder.name.setText(item.name);
		holder.icon.setImageDrawable(item.icon);
		// The size is read as KB: 5000 becomes 5000/1024.00 ≈ 4.883, and roundTo gives
		// floor(48.83+0.5)/10 = 4.9, shown as "4.9MB".
		if(item.size<1024){
			holder.size.setText(item.size+"KB");
		}else{
			holder.size.setText(roundTo(item.size/1024.00,1)+"MB");
		}
		holder.checkBox.setChecked(item.checked);
		return convertView;
	}
}
