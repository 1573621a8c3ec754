/*
 * Shows an information dialog whose title, message and icon are supplied after creation through
 * setInfo, with cancel and got-it buttons reporting to one caller-supplied listener.
 */
package com.zennolix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvelix.phonecleaner.R;
import com.garnorio.material.widget.LButton;
import com.app.utils.FontUtils;

public class AlertInfoDialog extends Dialog
{
    private View.OnClickListener clickListener;

    public AlertInfoDialog(Context context, int theme, View.OnClickListener clickListener)
    {
        super(context, theme);
        this.clickListener=clickListener;
    }

    private TextView message, title;
    private ImageView icon;
    private LButton cancelButton;
    private LButton gotItButton;

    /**
     * Writes straight into views that are looked up in onCreate, so it must be called after the
     * dialog has been created, for example after show(); before that the fields are still null.
     */
    public void setInfo(String title,String message,Drawable icon){
        this.title.setText(title);
        this.message.setText(message);
        this.icon.setImageDrawable(icon);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.version5_dialog);

        // Both buttons share clickListener; the caller distinguishes them by view id.
        cancelButton=(LButton)findViewById(R.id.bt_cancel1);
        cancelButton.setOnClickListener(clickListener);
        gotItButton=(LButton)findViewById(R.id.bt_gotit1);
        gotItButton.setOnClickListener(clickListener);
        message=(TextView)findViewById(R.id.activity_anzhuang_message);
        title=(TextView)findViewById(R.id.version5_title);
        icon=(ImageView)findViewById(R.id.version_icon);
        cancelButton.setTypeface(FontUtils.loadRobotoMedium(getContext()));
        gotItButton.setTypeface(FontUtils.loadRobotoMedium(getContext()));
    }

}
