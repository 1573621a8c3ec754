/*
 * Shows details of one app in a dialog, with cancel, force-stop and uninstall actions all
 * reporting to one caller-supplied listener; bind fills in the app after creation.
 */
package com.zennolix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvelix.phonecleaner.R;
import com.garnorio.material.widget.LButton;
import com.melvavio.appmanager.SizeFormatter;

public class BoostItemDialog extends Dialog {
    private ImageView iconView;
    private TextView nameText, sizeText,typeText;

    private View.OnClickListener clickListener;
    private LinearLayout uninstallLayout;
    private LButton cancelButton;
    private LButton forceStopButton;

    /**
     * Must run after onCreate, since the views are found there. The size text joins the number
     * formatted with two decimals and its unit suffix, both derived from the same size value.
     */
    public void bind(Drawable icon, String name, long size, boolean systemApp) {
        iconView.setImageDrawable(icon);
        nameText.setText(name);
        sizeText.setText(SizeFormatter.formatSizeTwoDecimals(size) + SizeFormatter.getUnitSuffix(size));
        // For a system app the uninstall row loses its listener, so taps on it do nothing;
        // otherwise it reports to the shared listener. Binding a system app after a user app
        // therefore also removes the earlier listener.
        if (systemApp) {
            typeText.setText("System App");
            uninstallLayout.setOnClickListener(null);
        } else {
            uninstallLayout.setOnClickListener(clickListener);
            typeText.setText("Uninstall");
        }
    }

    public BoostItemDialog(Context context, int theme, View.OnClickListener clickListener) {
        super(context, theme);
        this.clickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_phoneboost_item);

        iconView = (ImageView) findViewById(R.id.dialog_boosticon);
        nameText = (TextView) findViewById(R.id.dialog_boostname);
        sizeText = (TextView) findViewById(R.id.dialog_boostsize);
        uninstallLayout = (LinearLayout) findViewById(R.id.dialog_boost_uninstall);
        cancelButton = (LButton) findViewById(R.id.dialog_boost_cancel);
        forceStopButton = (LButton) findViewById(R.id.dialog_boost_forcestop);
        // The uninstall row is wired in bind, not here, because its listener depends on the app
        // type.
        cancelButton.setOnClickListener(clickListener);
        forceStopButton.setOnClickListener(clickListener);
        typeText = (TextView) findViewById(R.id.dialog_userorsystem);
    }
}
