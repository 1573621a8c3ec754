/*
 * Each scroll callback and each layout run configureHeaderView for the first visible row. That
 * method asks the provider how the header should show, lets the provider fill it, lays it out at
 * the top (shifted up when pushed) and sets headerVisible. dispatchDraw then paints the header
 * over the rows, and dispatchTouchEvent consumes touches inside its band. The list registers
 * itself as its own scroll listener in both constructors, so setting another scroll listener would
 * stop the header from following the scroll. expandGroup and collapseGroup record state 1 or 0 on
 * the provider before delegating.
 */
package com.obrivex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that keeps the header of the group at the top pinned over the list.
 * The adapter tells, through PinnedStateProvider, how the header shows for each row: 0 hidden,
 * 1 pinned at the top, 2 pushed up by the next group. Tapping the pinned header expands or
 * collapses its group.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

	public interface PinnedStateProvider {
		int getGroupPinnedState(int groupPosition);

		int getChildPinnedType(int groupPosition, int childPosition);

		void configurePinnedHeader(View header, int groupPosition, int childPosition, int alpha);

		void setPinnedState(int groupPosition, int state);
	}

	private View headerView;
	private boolean headerVisible;
	/**
	 * Holds the group of the row last configured at the top; a tap on the pinned header toggles
	 * this group.
	 */
	private int headerGroup = -1;
	private PinnedStateProvider provider;

	public PinnedHeaderExpandableListView(Context context) {
		super(context);
		setOnScrollListener(this);
	}

	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setHeaderView(View view) {
		headerView = view;
		if (headerView != null) {
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		// An adapter that does not implement PinnedStateProvider leaves provider null, and
		// configureHeaderView then keeps the header hidden.
		provider = adapter instanceof PinnedStateProvider ? (PinnedStateProvider) adapter : null;
	}

	@Override
	public boolean expandGroup(int groupPosition) {
		if (provider != null) {
			provider.setPinnedState(groupPosition, 1);
		}
		return super.expandGroup(groupPosition);
	}

	@Override
	public boolean collapseGroup(int groupPosition) {
		if (provider != null) {
			provider.setPinnedState(groupPosition, 0);
		}
		return super.collapseGroup(groupPosition);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			// The header is not a child of the list, so it is measured here; configureHeaderView
			// later uses its measured width and height.
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		configureHeaderView(getFirstVisiblePosition());
	}

	@Override
	protected void dispatchDraw(android.graphics.Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible) {
			drawChild(canvas, headerView, getDrawingTime());
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every event inside the header's band is consumed, so a drag that starts there does not
		// scroll the list. Only ACTION_UP acts: state 1 collapses the group, any other state
		// expands it, and setSelectedGroup brings that group to the top.
		if (headerVisible && ev.getY() <= headerView.getBottom()) {
			if (ev.getAction() == MotionEvent.ACTION_UP) {
				int group = headerGroup;
				if (provider.getGroupPinnedState(group) == 1) {
					collapseGroup(group);
				} else {
					expandGroup(group);
				}
				setSelectedGroup(group);
			}
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	/** Places the header for the row at the top of the list. */
	public void configureHeaderView(int position) {
		if (headerView == null || provider == null || getExpandableListAdapter() == null
				|| getExpandableListAdapter().getGroupCount() == 0) {
			headerVisible = false;
			return;
		}
		// Converts the flat position into a packed group and child. A group row gives child −1.
		long packed = getExpandableListPosition(position);
		int group = getPackedPositionGroup(packed);
		int child = getPackedPositionType(packed) == PACKED_POSITION_TYPE_CHILD ? getPackedPositionChild(packed) : -1;
		// A negative group means the position maps to neither a group nor a child row, so no
		// header is shown.
		if (group < 0) {
			headerVisible = false;
			return;
		}
		headerGroup = group;
		int state = provider.getChildPinnedType(group, child);
		if (state == 0) {
			headerVisible = false;
			return;
		}
		int height = headerView.getMeasuredHeight();
		int y = 0;
		int alpha = 255;
		// In state 2, if the first visible row's bottom is above the header height, the header is
		// moved up by the difference and faded in proportion. For example, height 60 and bottom 45
		// give y = −15 and alpha = 255 × 45 / 60 = 191.
		if (state == 2) {
			View first = getChildAt(0);
			int bottom = first != null ? first.getBottom() : height;
			if (bottom < height) {
				y = bottom - height;
				alpha = 255 * (height + y) / height;
			}
		}
		provider.configurePinnedHeader(headerView, group, child, alpha);
		headerView.layout(0, y, headerView.getMeasuredWidth(), y + height);
		headerVisible = true;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		configureHeaderView(firstVisibleItem);
		// invalidate is needed so dispatchDraw repaints the header in its new place and state
		// after each scroll.
		invalidate();
	}
}
