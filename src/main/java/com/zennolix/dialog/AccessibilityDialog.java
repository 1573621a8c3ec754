/*
 * Dialog whose two buttons both report to the single click listener passed in, so the caller tells
 * them apart by view id. Views are bound in onCreate, which the Dialog runs on its first show.
 * setDescription therefore works only after the dialog has been shown; before that messageView is
 * still null.
 */
package com.zennolix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyvelix.phonecleaner.R;
import com.garnorio.material.widget.LButton;
import com.app.utils.FontUtils;

public class AccessibilityDialog extends Dialog {
    private LButton gotItButton;
    private LButton cancelButton;
    private TextView messageView;
    private TextView titleView;
    /**
     * Shared by both buttons and set once in the constructor.
     */
    private View.OnClickListener listener;

    public AccessibilityDialog(Context context, int theme,
                               View.OnClickListener l) {
        super(context, theme);
        listener = l;
    }

    /**
     * Fills the message view with the accessdialog_des string resource.
     */
    public void setDescription() {
        Resources resources = getContext().getResources();
        String string = resources.getString(R.string.accessdialog_des);
        messageView.setText(string);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accessibilty_dialog);
        gotItButton = (LButton) findViewById(R.id.accessibilitygot);
        gotItButton.setOnClickListener(listener);
        cancelButton = (LButton) findViewById(R.id.accessibilityno);
        cancelButton.setOnClickListener(listener);
        titleView = (TextView) findViewById(R.id.accessibilty_title);
        //修改字体
        titleView.setTypeface(FontUtils.loadRobotoMedium(getContext()));
        gotItButton.setTypeface(FontUtils.loadRobotoMedium(getContext()));
        cancelButton.setTypeface(FontUtils.loadRobotoMedium(getContext()));

        messageView = (TextView) findViewById(R.id.activity_anzhuang_message);
    }
}
