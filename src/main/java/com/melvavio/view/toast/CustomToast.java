/*
 * Builds a toast whose view is inflated from a custom layout, with the message placed in its
 * tips_msg text view; makeCustomText creates and configures one, and setText later rewrites that
 * same text view.
 */
package com.melvavio.view.toast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvelix.phonecleaner.R;

/**
 * 自定义Toast
 */
public class CustomToast extends Toast {

    public CustomToast(Context context) {
        super(context);
    }

    public static CustomToast makeCustomText(Context context, CharSequence text, int duration) {

        CustomToast customToast = new CustomToast(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent, so its root layout params are not applied; the
        // caller still has to call show().
        View v = inflater.inflate(R.layout.toast_my_custom_item, null);
        TextView msgTv = (TextView) v.findViewById(R.id.tips_msg);
        msgTv.setText(text);
        customToast.setView(v);
        customToast.setDuration(duration);
        return customToast;
    }

    /**
     * 更新文本提示
     *
     * @param s The new text for the Toast.
     */
    @Override
    public void setText(CharSequence s) {
        // A toast built only through the constructor has no view yet, so this throws instead of
        // updating text.
        if (getView() == null) {
            throw new RuntimeException("This Toast was not "
                    + "created with Toast.makeText()");
        }
        TextView tv = (TextView) getView().findViewById(R.id.tips_msg);
        // The view must contain a tips_msg text view, as the toast_my_custom_item layout does.
        if (tv == null)
            throw new RuntimeException("This Toast was not "
                    + "created with Toast.makeText()");
        tv.setText(s);
    }
}
