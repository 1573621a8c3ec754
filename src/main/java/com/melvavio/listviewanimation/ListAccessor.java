/*
 * The list queries and scrolling that the dismissal classes need, so they work without a concrete
 * list widget.
 */
package com.melvavio.listviewanimation;

import android.view.View;
import android.view.ViewGroup;

public interface ListAccessor {

    int getPositionForView(View view);

    View getChildAt(int i);

    ViewGroup getParentView();

    void smoothScrollBy(int offset, int duration);

    int getFirstVisible();

    int getLastVisible();

    int getChildCount();

    int getHeaderCount();
}
