/*
 * Lays out a header above content and lets vertical drags resize the header between 0 and its
 * original height. The two children are found by the id names sticky_header_boost and
 * sticky_content_boost, either on first window focus or on the first setHeaderHeight call.
 * onInterceptTouchEvent decides from the movement since ACTION_DOWN whether to take a gesture.
 * onTouchEvent then adds each move's delta to the header height and, on release, animates to fully
 * collapsed or fully expanded. That animation runs on a worker thread that posts each height back
 * to the UI thread, and an optional listener hears every change.
 */
package com.melvavio.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import java.util.NoSuchElementException;

public class StickyLayoutBoost extends LinearLayout {

    /**
     * Consulted on vertical moves that the expanded-header rule did not take; returning true lets
     * a downward drag of at least touch slop be intercepted.
     */
    public interface GiveUpTouchListener {
        public boolean shouldGiveUp(MotionEvent ev);
    }

    public interface HeaderHeightListener {
        public void onHeaderHeightChanged(int newHeight);
    }

    private GiveUpTouchListener giveUpListener;
    private View header;
    private View content;
    /**
     * 1 while the header has some height, 2 once it is at 0; only state 1 allows intercepting
     * upward drags.
     */
    private int headerState = 1;
    /**
     * Upper clamp for the header and snap target on release; it is read from the header's measured
     * height in initViews unless set explicitly.
     */
    private int originalHeaderHeight;
    private int headerHeight;
    private int touchSlop;
    /**
     * Pointer position from the previous event; onTouchEvent uses it for per-event deltas.
     */
    private int lastX = 0;
    private int lastY = 0;
    /**
     * Pointer position at ACTION_DOWN; intercept decisions use the total movement from here, and
     * it is reset to 0 on ACTION_UP.
     */
    private int downX = 0;
    private int downY = 0;

    /**
     * whether the sticky attr is active.
     */
    private boolean sticky = true;

    /**
     * Set once the header has measured a nonzero height; until then, every setHeaderHeight call
     * repeats the lookup and re-reads the original height.
     */
    private boolean initialized = false;

    /**
     * whether touch events inside the header area are left to the children instead of being intercepted.
     */
    private boolean interceptAboveHeader = true;

    private HeaderHeightListener headerHeightListener = null;

    public StickyLayoutBoost(Context context) {
        super(context);
    }

    public StickyLayoutBoost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public StickyLayoutBoost(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void initViews() {
        // Ids are resolved by name at runtime; getIdentifier returns 0 when the app has no such
        // id, which triggers the exception below.
        int headerId = getResources().getIdentifier("sticky_header_boost", "id", getContext().getPackageName());
        int contentId = getResources().getIdentifier("sticky_content_boost", "id", getContext().getPackageName());
        if (headerId == 0 || contentId == 0) {
            throw new NoSuchElementException("Did your view with id \"sticky_header\" or \"sticky_content\" exists?");
        }
        header = findViewById(headerId);
        content = findViewById(contentId);

        // This is 0 if the header has not been measured yet; then initialized stays false and the
        // lookup is retried later.
        originalHeaderHeight = header.getMeasuredHeight();
        headerHeight = originalHeaderHeight;

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        if (headerHeight > 0) {
            initialized = true;
        }
        Log.d("StickyLayoutBoost", "mTouchSlop = " + touchSlop + "mHeaderHeight = " + headerHeight);
    }

    public void smoothSetHeaderHeight(final int from, final int to, long duration) {
        smoothSetHeaderHeight(from, to, duration, false);
    }

    public void smoothSetHeaderHeight(final int fromValue, final int toValue, long duration, final boolean notifyChangeOnFinish) {
        // 30 frames per second of duration plus one: 500 ms gives 16 frames. From 300 to 0,
        // partation is -18.75, so the frames run 300, 281, 262 and so on, and the last is set
        // exactly to toValue so truncation cannot leave it short.
        final int frameCount = (int) (duration / 1000f * 30) + 1;
        final float partation = (toValue - fromValue) / (float) frameCount;

        // Heights are computed off the UI thread and each one is posted back, because
        // setHeaderHeight changes layout params; posts are 10 ms apart, so 16 frames span about
        // 160 ms.
        new Thread("Thread#smoothSetHeaderHeight") {
            public void run() {
                for (int i = 0; i < frameCount; i++) {
                    final int height;
                    if (i == frameCount - 1) {
                        height = toValue;
                    } else {
                        height = (int) (fromValue + partation * i);
                    }
                    post(new Runnable() {
                        public void run() {
                            setHeaderHeight(height);
                            if (headerHeightListener != null) {
                                // The listener receives the clamped height stored by
                                // setHeaderHeight, not the raw frame value.
                                headerHeightListener.onHeaderHeightChanged(headerHeight);
                            }
                        }
                    });
                    try {
                        sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // This is posted after the last frame, so it runs on the UI thread once that frame
                // has run.
                if (notifyChangeOnFinish) {
                    post(new Runnable() {
                        public void run() {
                            // Making toValue the original height changes the clamp limit and the
                            // snap target for later drags.
                            setOriginalHeaderHeight(toValue);
                        }
                    });
                }
            }
        }.start();
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = false;
        int x = (int) ev.getX();
        int y = (int) ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // The down event is never intercepted, so children still get the gesture; it seeds
                // both the start point and lastX/lastY, which onTouchEvent uses once moves are
                // taken over.
                downX = x;
                downY = y;
                lastX = x;
                lastY = y;

                intercepted = false;

                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int deltaX = x - downX;
                int deltaY = y - downY;

                //don't intercept
                if (interceptAboveHeader && y <= getHeaderHeight()) {
                    // Touches whose y lies within the current header height, and drags that are
                    // not more vertical than horizontal (ties included), are left to the children.
                    intercepted = false;
                    break;
                } else if (Math.abs(deltaY) <= Math.abs(deltaX)) {
                    intercepted = false;
                    break;
                }

                // An expanded header and an upward drag of at least touch slop starts a collapse;
                // otherwise the give-up listener may allow a downward drag of at least touch slop.
                if (headerState == 1 && deltaY <= -touchSlop) {
                    intercepted = true;
                } else if (giveUpListener != null && giveUpListener.shouldGiveUp(ev)) {
                    if (deltaY >= touchSlop) {
                        intercepted = true;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Only the down point is reset; lastX/lastY keep their values until the next
                // ACTION_DOWN.
                downX = downY = 0;
                break;
            }
            default:
                break;
        }
        Log.d("StickyLayoutBoost", "intercepted=" + intercepted);
        // With sticky off, nothing is intercepted, though the decision is still computed and
        // logged.
        return intercepted && sticky;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (sticky) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE: {
                    int deltaX = x - lastX;
                    int deltaY = y - lastY;

                    Log.d("StickyLayoutBoost", "mHeaderHeight=" + headerHeight
                            + "  deltaY=" + deltaY + "  mlastY=" + lastY);

                    // The delta is measured since the previous event, not since the down point: a
                    // 300 px header and a 40 px upward move give 260. setHeaderHeight clamps the
                    // value to 0..originalHeaderHeight and stores it back.
                    headerHeight += deltaY;
                    setHeaderHeight(headerHeight);
                    if (headerHeightListener != null) {
                        headerHeightListener.onHeaderHeightChanged(headerHeight);
                    }

                    break;
                }
                case MotionEvent.ACTION_UP: {
                    int destHeight = 0;
                    // Release snaps by the half-height rule over 500 ms: with an original of 300,
                    // a header at 150 or less collapses to 0, and one at 151 or more expands to
                    // 300.
                    if (headerHeight <= originalHeaderHeight * 0.5) {
                        destHeight = 0;
                        headerState = 2;
                    } else {
                        destHeight = originalHeaderHeight;
                        headerState = 1;
                    }
                    smoothSetHeaderHeight(headerHeight, destHeight, 500);
                    break;
                }
                default:
                    break;

            }
            // Updated after every handled event so the next move is measured from here.
            lastX = x;
            lastY = y;
        }
        // Returns true even when sticky is off, so this layout consumes every event that reaches
        // it.
        return true;
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The lookup runs when the window gains focus, and only while either view is still
        // unknown.
        if (hasFocus && (header == null || content == null)) {
            initViews();
        }
    }

    public void setHeaderHeight(int height) {
        if (!initialized) {
            initViews();
        }
        Log.d("StickyLayoutBoost", "setHeaderHeight height=" + height);
        // Clamps to 0..originalHeaderHeight: with an original of 300, 350 becomes 300 and -10
        // becomes 0.
        if (height <= 0) {
            height = 0;
        } else if (height > originalHeaderHeight) {
            height = originalHeaderHeight;
        }

        if (height == 0) {
            headerState = 2;
        } else {
            headerState = 1;
        }

        // headerHeight changes only when the height is actually applied to the header's layout
        // params.
        if (header != null && header.getLayoutParams() != null)  {
            header.getLayoutParams().height = height;
            header.requestLayout();
            headerHeight = height;
        } else {
            Log.e("StickyLayoutBoost", "null LayoutParams when setHeaderHeight");
        }

    }

    public void setHeaderHeight(int height, boolean changeOriginalHeight) {
        // Running the lookup first lets the explicit height replace the measured one; forcing
        // initialized stops a later setHeaderHeight from re-running initViews and resetting it.
        if (changeOriginalHeight) {
            if (!initialized) {
                initViews();
                initialized = true;
            }
            setOriginalHeaderHeight(height);
        }
        setHeaderHeight(height);
    }

    public void setOnGiveUpTouchEventListener(GiveUpTouchListener l) {
        giveUpListener = l;
    }

    /**
     * change original header height.
     */
    public void setOriginalHeaderHeight(int height) {
        // No view changes here; the new value acts as the clamp limit and snap target from the
        // next height change on.
        originalHeaderHeight = height;
    }

    /**
     * enable/disable sticky
     */
    public void setSticky(boolean sticky) {
        // Turning this off stops both interception and touch-driven resizing; the header keeps its
        // current height.
        this.sticky = sticky;
    }
}
