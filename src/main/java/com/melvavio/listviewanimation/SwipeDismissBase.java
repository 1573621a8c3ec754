/*
 * Slides a visible list row out to the left while fading it, then hands the row to the subclass
 * through dismissView. trySwipeItem finds the row's view through ListAccessor and ListViewHelper,
 * starts the swipe and counts it in pendingAnimations. SwipeEndListener lowers that count when the
 * animation ends. Subclasses read the count through getPendingAnimations to tell when no swipe is
 * running, and may override getTargetView and resetView.
 */
package com.melvavio.listviewanimation;

import android.view.View;
import android.view.ViewConfiguration;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

public abstract class SwipeDismissBase {

    private final ListAccessor listAccessor;
    private final int touchSlop;
    private final int flingThreshold;
    private final int maxFlingVelocity;
    private final long animDuration;
    private int viewWidth = 1;
    private FlingDismissListener.DismissItem currentItem = null;
    private int swipeCounter = -1;
    private int pendingAnimations;
    private boolean enabled = true;

    /* Constructor
     * @param listAccessor the
     * {@link ListAccessor } containing the
     * items to dismiss
     */
    protected SwipeDismissBase(final ListAccessor listAccessor) {
        final ViewConfiguration vc = ViewConfiguration.get(listAccessor.getParentView().getContext());
        touchSlop = vc.getScaledTouchSlop();
        // Sixteen times the scaled minimum fling velocity, e.g. 50 px/s gives 800 px/s.
        flingThreshold = vc.getScaledMinimumFlingVelocity() * 16;
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        animDuration = listAccessor.getParentView().getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        this.listAccessor = listAccessor;
    }

    private void animateSwipe(final View view, final FlingDismissListener.DismissItem item, final boolean isRight) {
        //检查视图是否有一个合法的宽度
        if (viewWidth < 2) {
            // viewWidth starts at 1 and is read from the parent on the first swipe. It is read
            // again on later swipes while it is below 2, as when the parent has not yet been laid
            // out.
            viewWidth = listAccessor.getParentView().getWidth();
        }

        final View targetView = getTargetView(view);
        // A positive width moves the view right and a negative one moves it left. trySwipeItem
        // passes false, so rows leave to the left while alpha falls to 0 over the same duration.
        final ObjectAnimator translateAnim = ObjectAnimator.ofFloat(targetView, "translationX", (isRight ? (float) viewWidth : -viewWidth));
        final ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(targetView, "alpha", 0f);

        com.nineoldandroids.animation.AnimatorSet animatorSet = new com.nineoldandroids.animation.AnimatorSet();
        animatorSet.playTogether(translateAnim, alphaAnim);
        animatorSet.setDuration(animDuration);
        animatorSet.addListener(new SwipeEndListener(view, item));
        animatorSet.start();
    }

    /**
     * Restores full opacity and zero horizontal offset on the target view, undoing the swipe so
     * that a reused row appears normally.
     */
    protected void resetView(View view) {
        View targetView = getTargetView(view);
        ViewHelper.setAlpha(targetView, 1f);
        ViewHelper.setTranslationX(targetView, 0f);
    }

    protected abstract void dismissView(final View view, final FlingDismissListener.DismissItem item);

    /**
     * try to swipe an item out
     * 
     * @param current
     *            the item to try to swipe out
     * @return whether the item can be swiped out
     */
    public boolean trySwipeItem(final FlingDismissListener.DismissItem current) {
        // Returns false for a position outside the visible range or without an attached view, and
        // the caller then defers the item. On success, pendingAnimations counts it until
        // SwipeEndListener runs. Item positions leave out header views, and so does this range.
        int first = listAccessor.getFirstVisible() - listAccessor.getHeaderCount();
        int last = listAccessor.getLastVisible() - listAccessor.getHeaderCount();
        if (current.position < first || current.position > last) {
            return false;
        }
        View view = ListViewHelper.findViewAtPosition(listAccessor, current.position);
        if (view == null) {
            return false;
        }
        animateSwipe(view, current, false);
        // Counted once the animator has started. SwipeEndListener decrements it before calling
        // dismissView, and FlingDismissListener.flushPending waits for it to reach 0.
        pendingAnimations++;
        swipeCounter--;
        return true;
    }

    /**
     * Hook for subclasses to animate a child of the row. Both the swipe and resetView act on the
     * returned view.
     */
    protected View getTargetView(final View view) {
        return view;
    }
    
    public ListAccessor getListAccessor() {
        return listAccessor;
    }

    protected int getPendingAnimations() {
        return pendingAnimations;
    }

    private class SwipeEndListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
        private final View view;
        private FlingDismissListener.DismissItem item;

        private SwipeEndListener(View view, FlingDismissListener.DismissItem item) {
            this.view = view;
            this.item = item;
        }

        @Override
        public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
            pendingAnimations--;
            // dismissView receives the original row view rather than the target view, so the
            // subclass can collapse the whole row.
            dismissView(view, item);
        }
    }
}
