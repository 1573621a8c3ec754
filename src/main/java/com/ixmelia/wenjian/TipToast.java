/*
 * Builds a toast from a custom layout placed at the top of the screen, 60 pixels down. Its message
 * text sits in that layout's message view, and setText is redirected there.
 */
package com.ixmelia.wenjian;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvelix.phonecleaner.R;

public class TipToast extends Toast
{
    public TipToast(Context context)
    {
        super(context);
    }

    public static TipToast createTipToast(Context context, int id, int time)
    {
        // The id is resolved with getText, so it must refer to a text resource in the context's
        // resources.
        return createTipToast(context, context.getResources().getText(id), time);
    }

    public static TipToast createTipToast(Context context, CharSequence charSequence, int time)
    {

        TipToast result = new TipToast(context);

        LayoutInflater inflate = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflate.inflate(R.layout.view_tips, null);
        TextView tv = (TextView)v.findViewById(R.id.tips_msg);
        tv.setText(charSequence);

        result.setView(v);
        result.setGravity(Gravity.TOP, 0, 60);
        result.setDuration(time);

        return result;
    }

    /**
     * Overridden because the base setText only works on views built by makeText. This version
     * writes to the custom layout's message view and throws when there is no view or no such
     * child.
     */
    @Override
    public void setText(CharSequence s)
    {
        if (getView()==null){
            throw new RuntimeException("This Toast was not created with Toast.makeText()");
        }

        TextView tv=(TextView)getView().findViewById(R.id.tips_msg);
        if (tv==null){
            throw new RuntimeException("This Toast was not created with Toast.makeText()");
        }
        tv.setText(s);
    }
}
