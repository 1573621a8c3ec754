/*
 * Shows an alert dialog with a title and two buttons whose clicks both go to the listener given at
 * construction.
 */
package com.zennolix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyvelix.phonecleaner.R;
import com.garnorio.material.widget.LButton;
import com.app.utils.FontUtils;

public class FirstAlertDialog extends Dialog
{
    private View.OnClickListener clickListener;
    private LButton topButton;
    private LButton bottomButton;
    private TextView titleText;
    private Context context;

    public FirstAlertDialog(Context context, int theme, View.OnClickListener clickListener)
    {
        super(context, theme);
        this.clickListener=clickListener;
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_first_alert_mem);

        // Top and bottom buttons share clickListener, so the caller must tell them apart by the
        // clicked view's id.
        topButton=(LButton)findViewById(R.id.rl_first_aleart_shang);
        bottomButton=(LButton)findViewById(R.id.rl_first_aleart_xia);
        topButton.setOnClickListener(clickListener);
        bottomButton.setOnClickListener(clickListener);

        titleText=(TextView)findViewById(R.id.title_name);
        // The title and both buttons use the medium Roboto face loaded through FontUtils; the
        // views exist only after setContentView, so this must follow it.
        titleText.setTypeface(FontUtils.loadRobotoMedium(getContext()));

        topButton.setTypeface(FontUtils.loadRobotoMedium(getContext()));
        bottomButton.setTypeface(FontUtils.loadRobotoMedium(getContext()));
    }
}
