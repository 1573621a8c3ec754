/*
 * Shows a confirmation screen after an app is installed, offering to delete that app's apk file to
 * free space. The app name, size and apk path arrive as intent extras and are shown in an HTML
 * message. Cancel only closes the screen. Confirm deletes the file, closes, and a moment later
 * shows a toast if the file is gone. A checkbox writes a preference that the install receiver
 * reads to decide between starting this screen and deleting the apk without asking.
 */
package com.ixmelia.wenjian;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvelix.phonecleaner.R;
import com.garnorio.material.widget.LButton;
import com.umeng.analytics.MobclickAgent;
import com.app.utils.AppPrefs;
import com.app.utils.FontUtils;

import java.io.File;

public class AnzhuangActivity extends Activity {
    private LButton okButton;
    private LButton cancelButton;
    private TextView messageView;
    private String appName;
    private String appSize;
    private String apkPath;
    private CheckBox antivirusCheckBox;

    /**
     * Checked stores false and unchecked stores true; the install receiver starts this screen only
     * while the stored value is true, so ticking the box makes later installs delete the apk
     * silently.
     */
    private void initAntivirusCheckBox() {
        antivirusCheckBox = (CheckBox) findViewById(R.id.cb_anzhuang);
        antivirusCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                if (isChecked == true) {
                    AppPrefs.setAnzky(getApplicationContext(), false);
                } else {
                    AppPrefs.setAnzky(getApplicationContext(), true);
                }

            }
        });
    }

    /**
     * Static, so every confirm reuses one toast instead of building a new one; it is created with
     * the application context, not this activity.
     */
    private static TipToast tipToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_anzhuang_layout);

        messageView = (TextView) findViewById(R.id.activity_anzhuang_message);
        cancelButton = (LButton) findViewById(R.id.activity_btn_anzhuang_cancel);
        okButton = (LButton) findViewById(R.id.activity_btn_anzhuang_ok);
        cancelButton.setTypeface(FontUtils
                .loadRobotoMedium(getApplicationContext()));
        okButton.setTypeface(FontUtils
                .loadRobotoMedium(getApplicationContext()));

        // If reading the extras throws, the fields stay null; string concatenation then puts the
        // text "null" into the message.
        try {
            appName = getIntent().getStringExtra("azname");
            appSize = getIntent().getStringExtra("azsize");
            apkPath = getIntent().getStringExtra("azapkpath");

        } catch (Exception e) {

        }

        String newstr = "<font color='#33373D'>" + " <b>" + appName
                + "</b></font> installed, you can delete its unneeded apk file to save <font " +
                "color='#33373D'><b>" + appSize
                + "</b></font>.";
        messageView.setText(Html.fromHtml(newstr));

        //取消
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();

            }
        });

        //清理
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The apk path extra must be present, since a File cannot be built from a null
                // path.
                final File file = new File(apkPath);
                if (file.exists()) {
                    file.delete();
                }

                // The toast runs 100 ms later on the main looper, after finish() below, and only
                // when the file is gone. It uses the application context so it does not depend on
                // this activity.
                Handler mHandler2 = new Handler();
                mHandler2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (file.exists()) {
                            return;
                        }
                        // On releases before Ice Cream Sandwich the reused toast is cancelled
                        // first so a visible one is replaced; on newer releases it is only given
                        // new text and shown again.
                        if (tipToast != null) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                                tipToast.cancel();
                            }
                        } else {
                            tipToast = TipToast.createTipToast(getApplicationContext(), R.mipmap.iconclean, Toast.LENGTH_SHORT);
                        }
                        tipToast.setText("Residual files deleted successfully.");
                        tipToast.show();

                    }
                }, 100);

                finish();

            }
        });

        // Called after setContentView because the checkbox lookup needs the inflated layout.
        initAntivirusCheckBox();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each pause report pairs with the resume report below so the analytics agent gets matched
        // start and end events for this screen.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
