/*
 * Always reports itself as focused, so TextView behaviour that checks isFocused, such as marquee
 * scrolling of single-line text, runs without the view holding real focus; the constructors only
 * pass through to TextView.
 */
package com.melvavio.applock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewDebug;
import android.widget.TextView;

public class FocusedTextView extends TextView
{

    public FocusedTextView(Context context)
    {
        super(context);
    }

    public FocusedTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public FocusedTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    // 始终视为已获得焦点
    @ViewDebug.ExportedProperty(category = "focus")
    @Override
    public boolean isFocused()
    {
        return true;
    }
}
