/*
 * Adapts six caller-owned item lists to a pinned-header expandable list for junk cleaning, with
 * group positions 0 to 5 each mapped to one list and group titles and size strings taken from two
 * parallel arrays. Each group row has a select-all checkbox whose state is worked out from its
 * items at bind time. Toggling that box by hand writes the new state into every item of the group
 * and reports a group code through SelectionCallback. Each child row checkbox writes straight into
 * its item's flag. The pinned header shows the groupChecked flags written by the group listener,
 * and the list view stores per-group pinned state here through setPinnedState.
 */
package com.obrivex.junkclean;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvelix.phonecleaner.R;
import com.melvavio.appmanager.SizeFormatter;
import com.melvavio.model.BoostItem;
import com.melvavio.model.CacheItem;
import com.melvavio.model.JunkItem;
import com.melvavio.model.SoftItem;
import com.app.utils.BitmapUtils2;
import com.ixmelia.model.CleanItem;
import com.obrivex.view.PinnedHeaderExpandableListView;

import java.util.List;

/**
 * Serves both as the list's data source and as the provider of pinned-header state for the list
 * view passed to the constructor.
 */
public class JunkCacheAdapter extends BaseExpandableListAdapter implements
		PinnedHeaderExpandableListView.PinnedStateProvider {

	// group of the child view bound last
	private int childType = 10;
	private Context context;
	private List<BoostItem> cacheItems;
	private List<JunkItem> apkItems;
	private List<CacheItem> residualItems;
	private List<SoftItem> appItems;
	private List<CleanItem> cacheFileItems;
	private List<CleanItem> otherFileItems;
	/**
	 * The length of this array sets the group count; groupSizes is indexed by the same positions,
	 * so it must be at least as long.
	 */
	private String[] groupTitles;
	private String[] groupSizes;
	/**
	 * Each flag holds the last state seen by the group checkbox listener for that group and is
	 * read only by configurePinnedHeader; binding also updates it whenever setChecked changes a
	 * box's state.
	 */
	private boolean groupChecked0;
	private boolean groupChecked1;
	private boolean groupChecked2;
	private boolean groupChecked3;
	private boolean groupChecked4;
	private boolean groupChecked5;
	private LayoutInflater inflater;
	/**
	 * Shared scratch counter that every getGroupView branch resets to zero before counting
	 * selected items.
	 */
	private int checkedCount = 0;
	private int scratchCount = 0;
	// true while getGroupView sets a group box to match its items
	private boolean bindingGroup = false;

	/**
	 * Called with a group code after every group checkbox change, including changes made during
	 * binding; child toggles never call it.
	 */
	private SelectionCallback callback;
	/**
	 * Used only to ask whether a group is expanded, in getChildPinnedType.
	 */
	private PinnedHeaderExpandableListView listView;

	/**
	 * Keys are group positions; it holds whatever state the list view last stored for each group.
	 */
	private SparseIntArray groupValues = new SparseIntArray();

	/**
	 * The lists are stored as given, so the caller and the adapter share the same item objects and
	 * selection flags. None may be null, since counts call size() on each. The parameter order
	 * puts appItems before residualItems, but residualItems is group 2 and appItems is group 3.
	 */
	public JunkCacheAdapter(List<BoostItem> cacheItems,
			List<JunkItem> apkItems, List<SoftItem> appItems,
			List<CacheItem> residualItems,
			List<CleanItem> cacheFileItems,
			List<CleanItem> otherFileItems,
			String[] groupTitles, Context context,
			PinnedHeaderExpandableListView listView, String[] groupSizes,
			SelectionCallback callback) {
		this.cacheItems = cacheItems;
		this.apkItems = apkItems;
		this.residualItems = residualItems;
		this.appItems = appItems;
		this.cacheFileItems = cacheFileItems;
		this.otherFileItems = otherFileItems;
		this.groupSizes = groupSizes;
		this.callback = callback;
		this.groupTitles = groupTitles;
		this.context = context;
		this.listView = listView;
		inflater = LayoutInflater.from(context);
	}

	private View newChildView() {
		// Inflated without a parent; the list view attaches the returned row.
		View child = inflater.inflate(R.layout.item_junkcanliu, null);
		return child;
	}

	private View newGroupView() {
		View root = inflater.inflate(R.layout.expandable_group, null);
		return root;
	}

	@Override
	public int getGroupPinnedState(int groupPosition) {
		// A group that was never passed to setPinnedState reports state 0.
		return groupValues.indexOfKey(groupPosition) >= 0 ? groupValues
				.get(groupPosition) : 0;
	}

	@Override
	public int getChildPinnedType(int groupPosition, int childPosition) {
		// Example with 3 children: position 2 gives 2, position 0 gives 1, and -1 (the header)
		// gives 0 if the group is collapsed and 1 if it is expanded. For an empty group the last
		// index is -1, so position -1 always gives 2.
		return childPosition == (getChildrenCount(groupPosition) - 1) ? 2
				: childPosition == -1
						&& !listView.isGroupExpanded(groupPosition) ? 0
						: 1;
	}

	@Override
	public void configurePinnedHeader(View header, int groupPosition,
			int childPosition, int alpha) {
		// The header must carry the same view ids as the group layout. Its box shows the stored
		// groupChecked flag instead of counting items as getGroupView does.
		String groupData = groupTitles[groupPosition];
		String sizeData = groupSizes[groupPosition];
		TextView tv = (TextView) header.findViewById(R.id.groupto);
		tv.setText(groupData);
		TextView sizezi = (TextView) header.findViewById(R.id.groupsizi);
		sizezi.setText(sizeData);
		if (groupPosition == 0) {
			CheckBox cb = (CheckBox) header.findViewById(R.id.group_checkBox);
			cb.setChecked(groupChecked0);
		} else if (groupPosition == 1) {
			CheckBox cb = (CheckBox) header.findViewById(R.id.group_checkBox);
			cb.setChecked(groupChecked1);
		} else if (groupPosition == 2) {
			CheckBox cb = (CheckBox) header.findViewById(R.id.group_checkBox);
			cb.setChecked(groupChecked2);
		} else if (groupPosition == 3) {
			CheckBox cb = (CheckBox) header.findViewById(R.id.group_checkBox);
			cb.setChecked(groupChecked3);
		} else if (groupPosition == 4) {
			CheckBox cb = (CheckBox) header.findViewById(R.id.group_checkBox);
			cb.setChecked(groupChecked4);
		} else if (groupPosition == 5) {
			CheckBox cb = (CheckBox) header.findViewById(R.id.group_checkBox);
			cb.setChecked(groupChecked5);
		}

	}

	@Override
	public void setPinnedState(int groupPosition, int state) {
		groupValues.put(groupPosition, state);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns null for a group outside 0 to 5; an out-of-range child position makes List.get
		// throw.
		Object item = null;
		if (groupPosition == 0) {
			item = cacheItems.get(childPosition);
		} else if (groupPosition == 1) {
			item = apkItems.get(childPosition);
		} else if (groupPosition == 2) {
			item = residualItems.get(childPosition);
		} else if (groupPosition == 3) {
			item = appItems.get(childPosition);
		} else if (groupPosition == 4) {
			item = cacheFileItems.get(childPosition);
		} else if (groupPosition == 5) {
			item = otherFileItems.get(childPosition);
		}
		return item;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder holder;
		if (convertView == null) {
			convertView = newChildView();
			holder = new ChildHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}
		// Written on every bind because a recycled row can move between groups, and the child
		// listener picks its list from this value.
		holder.groupPosition = groupPosition;

		if (groupPosition == 0) {
			// The group and the tag must be set before setChecked, because setChecked can fire the
			// listener, which reads both.
			childType = 0;
			BoostItem item = cacheItems.get(childPosition);
			holder.checkBox.setTag(childPosition);
			holder.nameView.setText(item.path);
			holder.iconView.setImageDrawable(item.icon);
			holder.sizeView.setText(SizeFormatter.formatSizeWithUnit(item.size));
			// When the recycled box's state differs, the listener runs and writes item.selected
			// back into the same item, so the model is unchanged.
			holder.checkBox.setChecked(item.selected);
			holder.descView.setText("Freeable");
		} else if (groupPosition == 1) {
			childType = 1;
			JunkItem item = apkItems.get(childPosition);
			holder.checkBox.setTag(childPosition);
			holder.nameView.setText(item.name + "'s Junk");
			holder.iconView.setImageDrawable(item.icon);
			holder.sizeView.setText(SizeFormatter.formatSizeWithUnit(item
					.cacheSize));
			holder.checkBox.setChecked(item.selected);
			holder.descView.setText("Advice: Clean");
		} else if (groupPosition == 2) {
			childType = 2;
			CacheItem item = residualItems.get(childPosition);
			holder.checkBox.setTag(childPosition);
			holder.nameView.setText(item.path);
			holder.iconView.setImageResource(R.drawable.junk_filesicon);
			holder.sizeView
					.setText(SizeFormatter.formatSizeWithUnit(item.size));
			holder.checkBox.setChecked(item.selected);
			holder.descView.setText("Advice: Clean");
		} else if (groupPosition == 3) {
			childType = 3;
			SoftItem item = appItems.get(childPosition);
			holder.checkBox.setTag(childPosition);
			holder.nameView.setText(item.label);
			holder.iconView.setImageDrawable(item.icon);
			holder.sizeView.setText(SizeFormatter.formatSizeWithUnit(item.size));
			// App items keep their selection in checked, not selected, here and in both listeners.
			holder.checkBox.setChecked(item.checked);

			if (item.system) {
				holder.descView.setText("[Installed]" + "   " + "Advice: Clean");
			} else {
				holder.descView.setText("[Not Installed]" + "   "
						+ "Advice: Keep");
			}

		} else if (groupPosition == 4) {
			childType = 4;
			CleanItem item = cacheFileItems.get(childPosition);
			holder.checkBox.setTag(childPosition);
			holder.nameView.setText(item.getPath());
			// The icon follows isChecked(), which is separate from the selected flag that drives
			// the checkbox.
			if (item.isChecked()) {
				holder.iconView.setImageResource(R.drawable.junk_filesicon);
			} else {
				holder.iconView
						.setImageResource(com.uugof.R.drawable.googleg_standard_color_18);
			}
			holder.sizeView.setText(SizeFormatter.formatSizeWithUnit(item
					.getSize()));
			holder.checkBox.setChecked(item.selected);
			holder.descView.setText("Advice: Clean");
		} else if (groupPosition == 5) {
			childType = 5;
			CleanItem item = otherFileItems.get(childPosition);
			holder.checkBox.setTag(childPosition);
			holder.nameView.setText(item.getPath());
			holder.iconView
					.setImageResource(com.uugof.R.drawable.googleg_standard_color_18);
			holder.sizeView.setText(SizeFormatter.formatSizeWithUnit(item
					.getSize()));
			holder.checkBox.setChecked(item.selected);

			// The suffix test needs no dot, so any path ending in those three letters matches.
			// Advice is Clean if BitmapUtils2.isAppInstalled reports item.getName() as installed,
			// else Keep. All other paths get Clean.
			if (item.getPath().endsWith("apk")) {
				boolean isInstall = BitmapUtils2.isAppInstalled(context, item.getName());
				if (isInstall) {
					holder.descView.setText("Advice: Clean");
				} else {
					holder.descView.setText("Advice: Keep");
				}
			} else {
				holder.descView.setText("Advice: Clean");
			}
		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group position outside 0 to 5 has no children.
		int count = 0;
		if (groupPosition == 0) {
			count = cacheItems.size();
		} else if (groupPosition == 1) {
			count = apkItems.size();
		} else if (groupPosition == 2) {
			count = residualItems.size();
		} else if (groupPosition == 3) {
			count = appItems.size();
		} else if (groupPosition == 4) {
			count = cacheFileItems.size();
		} else if (groupPosition == 5) {
			count = otherFileItems.size();
		}
		return count;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupTitles[groupPosition];
	}

	@Override
	public int getGroupCount() {
		// Positions past 5 would show as groups with no children and no checkbox logic.
		return groupTitles.length;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder holder;
		if (convertView == null) {
			convertView = newGroupView();
			holder = new GroupHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		// An expanded group swaps the icon and background and hides the divider; a collapsed one
		// restores both.
		if (isExpanded) {
			holder.iconView.setImageResource(R.drawable.btn_browser2);
			holder.root.setBackgroundResource(R.drawable.junk_after_parent_bg);
			holder.divider.setVisibility(View.INVISIBLE);
		} else {
			holder.iconView.setImageResource(R.drawable.btn_browser);
			holder.root.setBackgroundResource(R.drawable.junk_parent_bg);
			holder.divider.setVisibility(View.VISIBLE);
		}
		String title = groupTitles[groupPosition];
		String size = groupSizes[groupPosition];
		holder.titleView.setText(title);
		holder.sizeView.setText(size);

		// While this is true, a setChecked below still runs the group listener, which updates the
		// groupChecked flag and calls the callback, but its loop skips rewriting the items.
		bindingGroup = true;
		if (groupPosition == 0) {
			checkedCount = 0;
			// The tag is set before setChecked because the group listener reads it to find the
			// group.
			holder.checkBox.setTag(groupPosition);
			if (cacheItems.size() > 0) {
				// Example: 3 items with 2 selected gives checkedCount 2, which is not 3, so the
				// box is cleared; with all 3 selected it is checked.
				for (int i = 0; i < cacheItems.size(); i++) {
					BoostItem item = cacheItems.get(i);
					if (item.selected) {
						checkedCount++;
					}
				}
				// With an empty list the box keeps whatever state the reused view had.
				if (checkedCount == cacheItems.size()) {
					holder.checkBox.setChecked(true);
				} else {
					holder.checkBox.setChecked(false);
				}
			}
		} else if (groupPosition == 1) {
			checkedCount = 0;
			holder.checkBox.setTag(groupPosition);
			if (apkItems.size() > 0) {
				for (int i = 0; i < apkItems.size(); i++) {
					JunkItem item = apkItems.get(i);
					if (item.selected) {
						checkedCount++;
					}
				}
				if (checkedCount == apkItems.size()) {
					holder.checkBox.setChecked(true);
				} else {
					holder.checkBox.setChecked(false);
				}
			}
		} else if (groupPosition == 2) {
			checkedCount = 0;
			holder.checkBox.setTag(groupPosition);
			if (residualItems.size() > 0) {
				for (int i = 0; i < residualItems.size(); i++) {
					CacheItem item = residualItems.get(i);
					if (item.selected) {
						checkedCount++;
					}
				}
				if (checkedCount == residualItems.size()) {
					holder.checkBox.setChecked(true);
				} else {
					holder.checkBox.setChecked(false);
				}
			}
		} else if (groupPosition == 3) {
			checkedCount = 0;
			holder.checkBox.setTag(groupPosition);
			if (appItems.size() > 0) {
				for (int i = 0; i < appItems.size(); i++) {
					SoftItem item = appItems.get(i);
					if (item.checked) {
						checkedCount++;
					}
				}
				if (checkedCount == appItems.size()) {
					holder.checkBox.setChecked(true);
				} else {
					holder.checkBox.setChecked(false);
				}
			}
		} else if (groupPosition == 4) {
			checkedCount = 0;
			holder.checkBox.setTag(groupPosition);
			if (cacheFileItems.size() > 0) {
				for (int i = 0; i < cacheFileItems.size(); i++) {
					CleanItem item = cacheFileItems.get(i);
					if (item.selected) {
						checkedCount++;
					}
				}

				if (checkedCount == cacheFileItems.size()) {
					holder.checkBox.setChecked(true);
				} else if (checkedCount < (cacheFileItems.size())) {
					holder.checkBox.setChecked(false);
				}
			}
		} else if (groupPosition == 5) {
			checkedCount = 0;
			holder.checkBox.setTag(groupPosition);
			if (otherFileItems.size() > 0) {
				for (int i = 0; i < otherFileItems.size(); i++) {
					CleanItem item = otherFileItems.get(i);
					if (item.selected) {
						checkedCount++;
					}
				}
				if (checkedCount == otherFileItems.size()) {
					holder.checkBox.setChecked(true);
				} else if (checkedCount < (otherFileItems.size())) {
					holder.checkBox.setChecked(false);
				}
			}
		}
		// Cleared so that later taps by the user do reach the items.
		bindingGroup = false;
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * The listener is attached once per inflated row and reads the group from the tag at click
	 * time, so it follows whatever group the row was last bound to.
	 */
	class GroupHolder {
		ImageView iconView;
		TextView titleView;
		TextView sizeView;
		CheckBox checkBox;
		RelativeLayout root;
		View divider;

		public GroupHolder(View view) {
			divider = view.findViewById(R.id.view_bianxian);
			root = (RelativeLayout) view;
			titleView = (TextView) view.findViewById(R.id.groupto);
			sizeView = (TextView) view.findViewById(R.id.groupsizi);
			checkBox = (CheckBox) view.findViewById(R.id.group_checkBox);
			iconView = (ImageView) view.findViewById(R.id.groupIcon);
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					final int groupPosition = (Integer) checkBox.getTag();
					if (groupPosition == 0) {
						groupChecked0 = isChecked;
						// Example: a user tap that checks group 0 with 4 items sets all 4 to
						// selected, sets groupChecked0, then sends code 1.
						for (int i = 0; !bindingGroup && i < cacheItems.size(); i++) {
							BoostItem item = cacheItems.get(i);
							item.selected = isChecked;
						}
						// The code is the group position plus one for groups 0 to 4; group 5 also
						// sends 5.
						callback.onSelectionChanged(1);
					} else if (groupPosition == 1) {
						groupChecked1 = isChecked;
						for (int i = 0; !bindingGroup && i < apkItems.size(); i++) {
							JunkItem item = apkItems.get(i);
							item.selected = isChecked;
						}
						callback.onSelectionChanged(2);
					} else if (groupPosition == 2) {
						groupChecked2 = isChecked;
						for (int i = 0; !bindingGroup && i < residualItems.size(); i++) {
							CacheItem item = residualItems.get(i);
							item.selected = isChecked;
						}
						callback.onSelectionChanged(3);
					} else if (groupPosition == 3) {
						groupChecked3 = isChecked;
						for (int i = 0; !bindingGroup && i < appItems.size(); i++) {
							SoftItem item = appItems.get(i);
							item.checked = isChecked;
						}
						callback.onSelectionChanged(4);
					} else if (groupPosition == 4) {
						groupChecked4 = isChecked;
						for (int i = 0; !bindingGroup && i < cacheFileItems.size(); i++) {
							CleanItem item = cacheFileItems.get(i);
							item.selected = isChecked;
						}
						callback.onSelectionChanged(5);
					} else if (groupPosition == 5) {
						groupChecked5 = isChecked;
						for (int i = 0; !bindingGroup && i < otherFileItems.size(); i++) {
							CleanItem item = otherFileItems.get(i);
							item.selected = isChecked;
						}
						callback.onSelectionChanged(5);
					}
				}
			});
		}
	}

	/**
	 * The listener set here reads groupPosition and the box's tag when it fires, not when it is
	 * attached.
	 */
	class ChildHolder {
		CheckBox checkBox;
		ImageView iconView;
		TextView nameView;
		TextView sizeView;
		TextView descView;
		int groupPosition;

		public ChildHolder(View view) {
			checkBox = (CheckBox) view.findViewById(R.id.canliu_cb);
			iconView = (ImageView) view.findViewById(R.id.soft_iconjunkcache);
			nameView = (TextView) view.findViewById(R.id.canliuname);
			sizeView = (TextView) view.findViewById(R.id.canliu_size);
			descView = (TextView) view.findViewById(R.id.junk_description);
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// The tag holds the child position. The list is picked by the group this row
					// was last bound to.
					final int childPosition = (Integer) checkBox.getTag();
					final int childType = groupPosition;
					// A child toggle updates only its own item; the group box and the callback are
					// untouched until the group row is bound again.
					if (childType == 0) {
						BoostItem item = cacheItems.get(childPosition);
						item.selected = isChecked;
					} else if (childType == 1) {
						scratchCount = 0;
						JunkItem item = apkItems.get(childPosition);
						item.selected = isChecked;
					} else if (childType == 2) {
						CacheItem item = residualItems.get(childPosition);
						item.selected = isChecked;
					} else if (childType == 3) {
						SoftItem item = appItems.get(childPosition);
						item.checked = isChecked;
					} else if (childType == 4) {
						CleanItem item = cacheFileItems.get(childPosition);
						item.selected = isChecked;
					} else if (childType == 5) {
						CleanItem item = otherFileItems.get(childPosition);
						item.selected = isChecked;
					}
				}
			});
		}

	}

	/**
	 * Receives the group code sent by the group checkbox listener, from 1 to 5.
	 */
	public interface SelectionCallback {
		public void onSelectionChanged(int p);
	}
}
