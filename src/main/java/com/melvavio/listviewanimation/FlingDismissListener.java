/*
 * Removes list rows with animation, handling each row in one of three ways. A visible row is slid
 * out by the base class and then has its height collapsed. A row below the visible range is queued
 * at once. Rows above the range are handled by scrolling the list, waiting, scrolling back and
 * then queueing them. Collapsed views and queued items build up in pendingViews and pendingItems.
 * When no collapse and no base-class swipe is running, flushPending restores the views and passes
 * all queued items, sorted by position, to DismissCallback in one call.
 */
package com.melvavio.listviewanimation;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.ValueAnimator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class FlingDismissListener extends SwipeDismissBase {

    private final DismissCallback dismissCallback;
    private final Handler handler = new Handler();
    private final long animDuration2;
    // 正在进行的高度收缩动画数
    private int pendingCount;
    // 当视图发生闪电删除事件时，可能处于不可见的位置，会导致工作不正常，因此设计了一些集合来处理这种情况
    private final Collection<View> pendingViews = new LinkedList<View>();
    private final List<DismissItem> pendingItems = new LinkedList<DismissItem>();
    /**
     * allInRange is cleared when a batch contains a visible row and set again when the last
     * collapse ends. noneAbove is cleared while an above-screen scroll is pending and set again by
     * DelayedDismiss. deferDismiss flushes right away only when both are true.
     */
    private boolean allInRange = true, noneAbove = true;

    public FlingDismissListener(final ListAccessor listAccessor, final DismissCallback dismissCallback) {
        super(listAccessor);
        this.dismissCallback = dismissCallback;
        // The platform's short animation time, used for the height collapse, the offscreen scroll
        // and the delay before scrolling back.
        this.animDuration2 = listAccessor.getParentView().getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    /*
     * dismisses items offscreen, given the desired view, animate scroll down so
     * the removal is animated first
     * 
     * @param items the items to dismiss
     */
    private void dismissOffscreen(final List<DismissItem> items) {
        View view = ListViewHelper.findViewAtPosition(getListAccessor(), getListAccessor().getFirstVisible());
        // A scroll is scheduled only when a child view matches the first visible position.
        if (view != null) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // Measuring with UNSPECIFIED specs gives the row's natural height, and the offset
            // takes every removed row to be that tall, e.g. 120 px and three items give 360.
            final int offset = view.getMeasuredHeight() * items.size();
            getListAccessor().smoothScrollBy(offset, (int)animDuration2);
            // After the scroll time, DelayedDismiss jumps back by the same offset and queues the
            // items.
            handler.postDelayed(new DelayedDismiss(offset, items), animDuration2);
        }
    }

    /**
     * synchronize the pending views and items
     */
    protected void flushPending() {
        // Both the collapse count and the base-class swipe count must be zero, so the callback
        // fires once per burst of animations. Views are reset before deletion so that reused rows
        // come back at full height, opacity and position.
        if (pendingCount == 0 && getPendingAnimations() == 0) {
            resetViews(pendingViews);
            deleteItems(pendingItems);
            pendingViews.clear();
            pendingItems.clear();
        }
    }

    @Override
    protected void resetView(final View view) {
        super.resetView(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Wrap content restores the row height after the base reset.
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(params);
    }

    @Override
    protected void dismissView(final View view, final DismissItem item) {
        animateDismiss(view, item);
    }

    protected void resetViews(Iterable<View> views) {
        for (View view : views) {
            resetView(view);
        }
    }

    /*
     * Dismiss the sequence of list items by first fling-dismissing the visible
     * items, and then animating the lists up
     * 
     * @param items
     */
    public void dismissItems(final List<DismissItem> items) {
        classifyItems(items);
    }

    protected void animateDismiss(final View view, final DismissItem item) {
        pendingViews.add(view);
        pendingItems.add(item);
        // Shrinks the row from its current height to 1 pixel. HeightUpdateListener writes each
        // frame's value into the layout params, and CollapseEndListener decrements pendingCount
        // when the animation ends.
        ValueAnimator animator = ValueAnimator.ofInt(view.getHeight(), 1).setDuration(animDuration2);
        animator.addUpdateListener(new HeightUpdateListener(view));
        animator.addListener(new CollapseEndListener());
        animator.start();
        pendingCount++;
    }

    /**
     * 分类items项
     * 
     * @param items
     */
    public void classifyItems(final List<DismissItem> items) {
        // Item positions leave out header views, and so does this range.
        int first = getListAccessor().getFirstVisible() - getListAccessor().getHeaderCount();
        int last = getListAccessor().getLastVisible() - getListAccessor().getHeaderCount();
        ArrayList<DismissItem> visibleItems = new ArrayList<DismissItem>();
        ArrayList<DismissItem> offScreenItems = new ArrayList<DismissItem>();
        for (int i = 0; i < items.size(); i++) {
            DismissItem item = items.get(i);
            // Example: first visible 5, last visible 10 and one header give the range 4 to 9.
            // Position 6 is swiped, 12 is queued, and 2 goes to dismissOffscreen.
            if (first <= item.position && item.position <= last) {
                //if we have an item visible, as soon as it can run, allInRange should be false
                allInRange = false;
                // A visible position whose row has no attached view is queued instead of swiped.
                if (!super.trySwipeItem(item)) {
                    visibleItems.add(item);
                }
            } else if (item.position > last) {
                visibleItems.add(item);
            } else {
                noneAbove = false;
                offScreenItems.add(item);
            }
        }
        if (visibleItems.size() != 0) {
            deferDismiss(visibleItems);
        }
        if (offScreenItems.size() != 0) {
            dismissOffscreen(offScreenItems);
        }
    }

    protected void deferDismiss(final List<DismissItem> items) {
        pendingItems.addAll(items);
        // Items are queued without flushing while a visible collapse or an above-screen scroll is
        // still pending.
        if (allInRange && noneAbove) {
            flushPending();
        }
    }

    protected void deleteItems(final List<DismissItem> items) {
        if (!items.isEmpty()) {
            // Sorts the shared pendingItems in place by ascending position, e.g. 7, 2, 5 become 2,
            // 5, 7, before copying them into the array for the callback. flushPending clears the
            // list afterwards.
            Collections.sort(items, new ReverseComparator());
            @SuppressWarnings("unchecked")
            DismissItem[] itemsArray = new DismissItem[items.size()];
            Iterator i = items.iterator();
            for (int j = 0; i.hasNext(); ++j) {
                itemsArray[j] = (DismissItem)i.next();
            }
            dismissCallback.onItemsDismissed(getListAccessor().getParentView(), itemsArray);
        }
    }

    private static class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private final View view;
        HeightUpdateListener(final View view) {
            this.view = view;
        }
        @Override
        public void onAnimationUpdate(final ValueAnimator valueAnimator) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.height = (Integer)valueAnimator.getAnimatedValue();
            view.setLayoutParams(lp);
        }
    }

    private class CollapseEndListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
            pendingCount--;
            // Setting allInRange again when the last collapse ends lets later deferDismiss calls
            // flush immediately.
            if (pendingCount == 0) {
                allInRange = true;
            }
            flushPending();
        }

    }

    private class DelayedDismiss implements Runnable {
        private int offset;
        private List<DismissItem> items;

        DelayedDismiss(final int offset, final List<DismissItem> items) {
            this.offset = offset;
            this.items = items;
        }

        @Override
        public void run() {
            // Jumps back over the offset in 1 ms, then clears the above-screen block so
            // deferDismiss can flush.
            getListAccessor().smoothScrollBy(-offset, 1);
            noneAbove = true;
            deferDismiss(items);
        }
    }

    private static final class ReverseComparator implements Serializable, Comparator<DismissItem> {
        @Override
        public int compare(DismissItem application, DismissItem application2) {
            return application.position < application2.position ? -1 : (application.position == application2.position ? 0 : 1);
        }
    }

    /**
     * The position leaves out header views, matching the ranges in classifyItems and trySwipeItem.
     * data is passed back unchanged through DismissCallback.
     */
    public static class DismissItem<DeleteItem> {
        public int position = -1;
        public DeleteItem data;

        public DismissItem(int position, DeleteItem data) {
            this.position = position;
            this.data = data;
        }
    }
}
