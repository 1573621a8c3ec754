/*
 * Adapts a ListView to ListAccessor by forwarding each call to the matching ListView method. The
 * first and last visible positions include header views, and the dismissal code subtracts
 * getHeaderCount itself.
 */
package com.melvavio.listviewanimation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class ListViewAccessor implements ListAccessor {
    private final ListView listView;

    public ListViewAccessor(final ListView listView) {
        this.listView = listView;
    }

    @Override
    public int getPositionForView(View view) {
        return listView.getPositionForView(view);
    }

    @Override
    public View getChildAt(int i) {
        return listView.getChildAt(i);
    }

    @Override
    public ViewGroup getParentView() {
        // Returns the ListView itself. The dismissal classes read its context for configuration
        // and animation time, and its width for the swipe distance.
        return getListView();
    }

    @Override
    public void smoothScrollBy(int offset, int duration) {
        listView.smoothScrollBy(offset, duration);
    }

    @Override
    public int getFirstVisible() {
        return listView.getFirstVisiblePosition();
    }

    @Override
    public int getLastVisible() {
        return listView.getLastVisiblePosition();
    }

    @Override
    public int getChildCount() {
        return listView.getChildCount();
    }

    @Override
    public int getHeaderCount() {
        return listView.getHeaderViewsCount();
    }

    public ListView getListView() {
        return listView;
    }
}
