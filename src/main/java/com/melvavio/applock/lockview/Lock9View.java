/*
 * Draws a 3x3 grid of nodes and turns a drag across them into a string of node numbers. Touch
 * events grow a path of node indexes, each redraw paints lines along that path plus a line to the
 * finger, and lifting the finger hands the path to the listener and clears it. Node positions are
 * recomputed from the current size on every call, so drawing and hit testing agree.
 */
package com.melvavio.applock.lockview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cyvelix.phonecleaner.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 pattern pad. Nodes are numbered 1 to 9 row by row; when the finger lifts, the listener gets
 * the nodes in the order they were joined, e.g. "1235".
 */
public class Lock9View extends View {

    public interface PatternListener {
        void onPatternComplete(String password);
    }

    private Drawable nodeSrc, nodeOnSrc;
    private float nodeSize, nodeAreaExpand, padding, spacing, lineWidth;
    private int lineColor;
    private boolean autoLink, enableVibrate;
    private int vibrateTime;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PatternListener callBack;
    /** Indexes 0..8 of the joined nodes, in order. */
    private List<Integer> path = new ArrayList<Integer>();
    private float touchX, touchY;

    public Lock9View(Context context) {
        this(context, null);
    }

    public Lock9View(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Lock9View);
        nodeSrc = a.getDrawable(R.styleable.Lock9View_lock9_nodeSrc);
        nodeOnSrc = a.getDrawable(R.styleable.Lock9View_lock9_nodeOnSrc);
        nodeSize = a.getDimension(R.styleable.Lock9View_lock9_nodeSize, 0);
        nodeAreaExpand = a.getDimension(R.styleable.Lock9View_lock9_nodeAreaExpand, 0);
        padding = a.getDimension(R.styleable.Lock9View_lock9_padding, 0);
        spacing = a.getDimension(R.styleable.Lock9View_lock9_spacing, 0);
        lineColor = a.getColor(R.styleable.Lock9View_lock9_lineColor, 0xffffffff);
        lineWidth = a.getDimension(R.styleable.Lock9View_lock9_lineWidth, 4);
        autoLink = a.getBoolean(R.styleable.Lock9View_lock9_autoLink, false);
        enableVibrate = a.getBoolean(R.styleable.Lock9View_lock9_enableVibrate, false);
        vibrateTime = a.getInt(R.styleable.Lock9View_lock9_vibrateTime, 20);
        a.recycle();
    }

    public void setCallBack(PatternListener callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wanted side from the attributes: padding 10, nodeSize 60 and spacing 20 give 2*10 + 3*60
        // + 2*20 = 240 px, which resolveSize may replace.
        int size = (int) (2 * padding + 3 * nodeSize + 2 * spacing);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    private float cell() {
        // Cell side is the shorter view side less both paddings, split in three, so a 240 x 300
        // view with padding 10 gets 73.3 px cells; spacing is not used here.
        return (Math.min(getWidth(), getHeight()) - 2 * padding) / 3f;
    }

    private float nodeX(int i) {
        // Centres the three columns in the width; in a 240 px wide view with 73.3 px cells, column
        // 0's centre lies at 10 + 36.7 = 46.7.
        return (getWidth() - 3 * cell()) / 2 + (i % 3 + 0.5f) * cell();
    }

    private float nodeY(int i) {
        return (getHeight() - 3 * cell()) / 2 + (i / 3 + 0.5f) * cell();
    }

    private float radius() {
        return nodeSize > 0 ? nodeSize / 2 : cell() / 4;
    }

    /**
     * Gives the first node in index order whose circle, widened by nodeAreaExpand, holds the
     * point, and -1 between nodes.
     */
    private int nodeAt(float x, float y) {
        float r = radius() + nodeAreaExpand;
        for (int i = 0; i < 9; i++) {
            if (Math.hypot(x - nodeX(i), y - nodeY(i)) <= r) {
                return i;
            }
        }
        return -1;
    }

    private void join(int node) {
        if (autoLink && !path.isEmpty()) {
            // A straight move over a middle node joins that node too.
            int last = path.get(path.size() - 1);
            // Even row and column sums mean the two nodes lie exactly two apart along a row,
            // column or diagonal, e.g. 0 and 8 give 2 and 2, so the middle is row 1, column 1,
            // index 4; neighbours such as 0 and 1 join nothing.
            if ((last / 3 + node / 3) % 2 == 0 && (last % 3 + node % 3) % 2 == 0) {
                int middle = (last / 3 + node / 3) / 2 * 3 + (last % 3 + node % 3) / 2;
                if (!path.contains(middle)) {
                    path.add(middle);
                }
            }
        }
        path.add(node);
        if (enableVibrate) {
            ((Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(vibrateTime);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // No break: a press falls through to the move case, so a node under the first
                // touch is joined at once.
                path.clear();
            case MotionEvent.ACTION_MOVE:
                int node = nodeAt(touchX, touchY);
                // A node already joined is skipped, so each digit appears at most once.
                if (node >= 0 && !path.contains(node)) {
                    join(node);
                }
                break;
            case MotionEvent.ACTION_UP:
                StringBuilder password = new StringBuilder();
                for (int i : path) {
                    // Indexes 0..8 become digits 1..9, so path 0,1,2,4 gives "1235".
                    password.append(i + 1);
                }
                path.clear();
                // A lift with no joined node reports nothing.
                if (password.length() > 0 && callBack != null) {
                    callBack.onPatternComplete(password.toString());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                path.clear();
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(lineColor);
        paint.setStrokeWidth(lineWidth);
        // Lines join consecutive nodes, then one runs from the last node to the finger; after a
        // lift the path is empty, so none are drawn.
        for (int i = 1; i < path.size(); i++) {
            canvas.drawLine(nodeX(path.get(i - 1)), nodeY(path.get(i - 1)),
                    nodeX(path.get(i)), nodeY(path.get(i)), paint);
        }
        if (!path.isEmpty()) {
            int last = path.get(path.size() - 1);
            canvas.drawLine(nodeX(last), nodeY(last), touchX, touchY, paint);
        }
        float r = radius();
        for (int i = 0; i < 9; i++) {
            boolean on = path.contains(i);
            Drawable d = on ? nodeOnSrc : nodeSrc;
            // Without a drawable for the state, a joined node is a filled circle and a free one an
            // outline.
            if (d != null) {
                d.setBounds((int) (nodeX(i) - r), (int) (nodeY(i) - r), (int) (nodeX(i) + r), (int) (nodeY(i) + r));
                d.draw(canvas);
            } else {
                paint.setStyle(on ? Paint.Style.FILL : Paint.Style.STROKE);
                canvas.drawCircle(nodeX(i), nodeY(i), r, paint);
                paint.setStyle(Paint.Style.FILL);
            }
        }
    }
}
