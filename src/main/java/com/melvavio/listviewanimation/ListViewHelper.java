package com.melvavio.listviewanimation;

import android.view.View;

public class ListViewHelper {
    
    /**
     * Subtracts header views, e.g. with 2 headers, list position 5 becomes item 3.
     */
    public static int getAdjustedPosition(ListAccessor listAccessor, View view) {
        final int position = listAccessor.getPositionForView(view);
        return position - listAccessor.getHeaderCount();
    }

    /**
     * 返回所需位置的视图
     * 
     * @param listAccessor
     *            The ListAccessor for the view
     * @param position
     *            The position to look at in the filtered list
     * @return null if the view is not visible
     */
    public static View findViewAtPosition(ListAccessor listAccessor, int position) {
        // Only attached children are scanned, so a position that is not on screen gives null.
        View resultView = null;
        final int childCount = listAccessor.getChildCount();
        for (int i = 0; i < childCount && resultView == null; ++i) {
            View view = listAccessor.getChildAt(i);
            if (view != null && getAdjustedPosition(listAccessor, view) == position) {
                resultView = view;
            }
        }
        return resultView;
    }
}
