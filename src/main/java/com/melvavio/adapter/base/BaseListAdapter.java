/*
 * Generic ListView adapter base that holds an in-memory item list and a LayoutInflater built from
 * the given context. Subclasses supply only createItemView, which getView delegates to. Callers
 * fill the list through updateItems.
 */
package com.melvavio.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
	protected LayoutInflater inflater;
	protected List<T> items;

	public BaseListAdapter(Context context) {
		inflater=LayoutInflater.from(context);
		items=new ArrayList<>();
	}

	public abstract View createItemView(int position, View convertView,
			ViewGroup parent);

	/**
	 * Returns the live backing list, not a copy, so edits through it change what the adapter
	 * reports.
	 */
	public List<T> getItems() {
		return items;
	}

	/**
	 * With refresh true the old items are dropped first; otherwise new ones are appended (3
	 * existing plus 2 new with refresh false gives 5). Nothing here notifies the view, so callers
	 * must call notifyDataSetChanged afterwards.
	 */
	public void updateItems(List<T> items, boolean refresh) {
		if (refresh) {
			this.items.clear();
		}
		this.items.addAll(items);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return createItemView(position, convertView, parent);
	}

}
