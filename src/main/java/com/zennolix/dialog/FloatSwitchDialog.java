/*
 * Shows a dialog with a close icon and one switch, whose initial position comes from AppPrefs and
 * whose changes go to the listener given at construction.
 */
package com.zennolix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.cyvelix.phonecleaner.R;
import com.garnorio.material.widget.LSwitch;
import com.app.utils.AppPrefs;

public class FloatSwitchDialog extends Dialog
{
    private View.OnClickListener clickListener;
    private CompoundButton.OnCheckedChangeListener checkedListener;
    private ImageView closeIcon;
    private LSwitch floatSwitch;
    private Context context;

    public FloatSwitchDialog(Context context, int theme,
                             View.OnClickListener clickListener, CompoundButton.OnCheckedChangeListener checkedListener)
    {
        super(context, theme);
        this.clickListener=clickListener;
        this.checkedListener=checkedListener;
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xuanfu_dialog);

        closeIcon=(ImageView)findViewById(R.id.imag);
        // The close icon reports to the caller's click listener; this class never dismisses
        // itself.
        closeIcon.setOnClickListener(clickListener);
        floatSwitch=(LSwitch) findViewById(R.id.xuanfu_on);
        floatSwitch.setOnCheckedChangeListener(checkedListener);
        // The switch starts on only when AppPrefs.getXf returns 0; 1 or any other value leaves it
        // off. Writing a changed state back to AppPrefs is left to checkedListener, since this
        // class only reads it.
        if (AppPrefs.getXf(context)==0)
        {
            floatSwitch.setChecked(true);
        }
        else
        {
            floatSwitch.setChecked(false);
        }
    }

}
