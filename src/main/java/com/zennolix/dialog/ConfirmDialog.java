/*
 * Shows a dialog with a single confirm button whose clicks go to the listener given at
 * construction.
 */
package com.zennolix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.cyvelix.phonecleaner.R;
import com.garnorio.material.widget.LButton;

public class ConfirmDialog extends Dialog
{
    private View.OnClickListener clickListener;

    public ConfirmDialog(Context context, int theme, View.OnClickListener clickListener)
    {
        super(context, theme);
        this.clickListener=clickListener;
    }

    private LButton confirmButton;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.version5_dialogjunk);

        // The listener is attached only here, once the dialog is created; this class does not
        // dismiss on confirm, so closing is left to the listener.
        confirmButton=(LButton)findViewById(R.id.confirm);
        confirmButton.setOnClickListener(clickListener);
    }

}
