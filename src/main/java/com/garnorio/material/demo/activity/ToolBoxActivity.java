/*
 * Shows a panel of tool entries and sends each tap to the matching screen or store page, with this
 * activity as the click listener for every entry. onCreate inflates the layout, then initViews
 * finds each entry and shows or hides it based on overlay permission, root status, MediaStore2
 * availability and stored prefs, then initOverlayDialog builds the permission dialog used by the
 * app-frozen entry. The "new" badges and onClick share the AppPrefs isBooTool flag: tapping the
 * WhatsApp or cooler entry clears it, so neither badge is shown again on later launches. Umeng
 * session tracking is paired in onPause and onResume.
 */
package com.garnorio.material.demo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvelix.phonecleaner.R;
import com.garnorio.material.widget.LFrameLayout;
import com.garnorio.material.widget.LImageButton;
import com.umeng.analytics.MobclickAgent;
import com.melvavio.appmanager.MediaStore2;
import com.melvavio.applock.InPutPassWordActivity;
import com.melvavio.applock.SetPassWordActivity;
import com.melvavio.localmedia.LocalMediaActivity;
import com.app.utils.AppPrefs;
import com.app.utils.FontUtils;
import com.app.utils.RootUtils;
import com.melvavio.view.toast.ReflectToast;
import com.melvavio.whatsapp.WhatsAppActivity;
import com.zennolix.dialog.ShowOtherAppTopDialog;

public class ToolBoxActivity extends MyBaseActivity implements View.OnClickListener {

    private LFrameLayout appFrozenLayout;
    private TextView titleName;
    private LFrameLayout deepCleanLayout; // 垃圾清理
    private LinearLayout lockContent; // 应用上锁
    private ReflectToast animToast;
    private LImageButton backButton; // 返回键
    private LFrameLayout batteryLayout;
    private LFrameLayout ziqiLayout;
    private View rootView;
    private LFrameLayout applockLayout; // 应用上锁
    private TextView newTip;
    private TextView newCpuTip;
    private LFrameLayout coolerLayout; // CPU散热器
    private LFrameLayout spaceCleanerLayout; // space-cleaner
    private LFrameLayout moveSdcardLayout; // 移动软件到sdcard
    private LFrameLayout whatsappLayout;
    private TextView newIceboxTip;
    /**
     * Created in onCreate after initViews and shown only from onClick when the overlay permission
     * is missing on API 23 and up.
     */
    private ShowOtherAppTopDialog overlayDialog;

    /**
     * 初始化出现在其他应用顶部弹出框
     */
    private void initOverlayDialog() {
        // Cancel only dismisses; OK opens the system overlay-permission screen for this package
        // through a "package:" URI, then dismisses. No result is awaited, so the permission is
        // checked again on the next tap of the app-frozen entry rather than here.
        overlayDialog = new ShowOtherAppTopDialog(ToolBoxActivity.this, R.style.CustomDialog4,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.othertop_cancel:
                                overlayDialog.dismiss();
                                break;
                            case R.id.othertop_ok:
                                // The overlay-permission action exists only from API 23, which is
                                // safe here because onClick shows this dialog only inside its API
                                // 23 branch.
                                @SuppressLint("InlinedApi")
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                        Uri.parse("package:" + getPackageName()));
                                startActivity(intent);
                                overlayDialog.dismiss();
                                break;
                            default:
                                break;
                        }

                    }
                });

    }

    /**
     * Looks up every entry and registers this activity as its listener; an id missing from
     * activity_toolbox would make findViewById return null and the following setOnClickListener
     * throw.
     */
    public void initViews() {
        appFrozenLayout = (LFrameLayout) findViewById(R.id.app_frozen);
        appFrozenLayout.setOnClickListener(this);

        titleName = (TextView) findViewById(R.id.toolbox_titlename);
        titleName.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));
        deepCleanLayout = (LFrameLayout) findViewById(R.id.deep_clean);
        deepCleanLayout.setOnClickListener(this);

        lockContent = (LinearLayout) findViewById(R.id.lock_content);

        // The SDK check is needed because Settings.canDrawOverlays exists only from API 23;
        // without the permission, both the deep-clean entry and the lock section are hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                deepCleanLayout.setVisibility(View.GONE);
                lockContent.setVisibility(View.GONE);
            }
        }

        animToast = ReflectToast.makeText(getApplicationContext(), "wjj",
                Toast.LENGTH_SHORT);
        animToast.setAnimationStyle(R.style.anim_authoritytoast);

        backButton = (LImageButton) findViewById(R.id.toolbox_back);
        backButton.setOnClickListener(this);
        batteryLayout = (LFrameLayout) findViewById(R.id.battery);
        batteryLayout.setOnClickListener(this);
        ziqiLayout = (LFrameLayout) findViewById(R.id.lf_ziqi);
        ziqiLayout.setOnClickListener(this);
        rootView = findViewById(R.id.root_view);
        // The ziqi entry and its root section appear only on rooted devices and are set to GONE
        // otherwise.
        if (RootUtils.isDeviceRooted()) {
            ziqiLayout.setVisibility(View.VISIBLE);
            rootView.setVisibility(View.VISIBLE);
        } else {
            ziqiLayout.setVisibility(View.GONE);
            rootView.setVisibility(View.GONE);
        }
        applockLayout = (LFrameLayout) findViewById(R.id.lf_applock);
        applockLayout.setOnClickListener(this);
        newTip = (TextView) findViewById(R.id.tv_new);
        newCpuTip = (TextView) findViewById(R.id.tv_new_cpu);
        coolerLayout = (LFrameLayout) findViewById(R.id.lf_cooler);
        coolerLayout.setOnClickListener(this);

        spaceCleanerLayout = (LFrameLayout) findViewById(R.id.spacecleaner_lf);
        spaceCleanerLayout.setOnClickListener(this);

        moveSdcardLayout = (LFrameLayout) findViewById(R.id.lf_moveSDcard);
        moveSdcardLayout.setOnClickListener(this);

        whatsappLayout = (LFrameLayout) findViewById(R.id.whatsapp);
        whatsappLayout.setOnClickListener(this);
        if (!MediaStore2.isAvailable()) {
            whatsappLayout.setVisibility(View.GONE);
        }

        // With getSometime equal to 2, the WhatsApp badge shows if its entry is visible and the
        // flag is set. The CPU badge check reads newTip afterwards, so it can only pass when the
        // WhatsApp badge was not just made visible. For example, if MediaStore2 is unavailable and
        // the entry is GONE, whether the CPU badge shows depends on newTip's starting visibility
        // in the layout.
        if (AppPrefs.getSometime(getApplicationContext()) == 2) {
            // 显示new接口
            if (whatsappLayout.getVisibility() == View.VISIBLE && AppPrefs.isBooTool(getApplicationContext())) {
                newTip.setVisibility(View.VISIBLE);
            }
            if (newTip.getVisibility() == View.INVISIBLE && AppPrefs.isBooTool(getApplicationContext())) {
                newCpuTip.setVisibility(View.VISIBLE);
            }
        }
        // newIceboxTip is assigned only on this path, so it stays null whenever getSometime is not
        // 5.
        if (AppPrefs.getSometime(getApplicationContext()) == 5) {
            // 显示new接口
            newIceboxTip = (TextView) findViewById(R.id.tv_new_icebox);
            newIceboxTip.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.whatsapp:
                // Clearing the shared flag here also stops the CPU badge from appearing on later
                // launches, since both badges test the same flag.
                if (AppPrefs.isBooTool(getApplicationContext())) {
                    newTip.setVisibility(View.INVISIBLE);
                    AppPrefs.setBooTool(getApplicationContext(), false);
                }

                Intent intent = new Intent(getApplicationContext(), WhatsAppActivity.class);
                startActivity(intent);
                break;

            case R.id.toolbox_back:

                finish();
                break;
            case R.id.deep_clean: // 垃圾清理

                // getDeepCanClean is compared with the current time in milliseconds. If it holds
                // now + 60000, a tap within the next minute takes the else branch and adds "dejm"
                // = true; after that minute, the plain intent is used.
                if (System.currentTimeMillis() > AppPrefs.getDeepCanClean(getApplicationContext())) {
                    Intent jkqh = new Intent(getApplicationContext(), DeepCleanActivity.class);
                    startActivity(jkqh);
                } else {
                    Intent deepIntent = new Intent(getApplicationContext(), DeepCleanActivity.class);
                    deepIntent.putExtra("dejm", true);
                    startActivity(deepIntent);
                }

                // Runs after either branch, so every deep-clean tap resets the deepWhoo value to
                // 0.
                AppPrefs.setDeepWhoo(getApplicationContext(), 0);

                break;
            case R.id.lf_cooler: // CPU散热器

                if (AppPrefs.isBooTool(getApplicationContext())) {
                    newCpuTip.setVisibility(View.INVISIBLE);
                    AppPrefs.setBooTool(getApplicationContext(), false);
                }

                Intent intent1 = new Intent(getApplicationContext(), CPUCoolerActivity.class);
                // cpu_where = 2 tells CPUCoolerActivity that it was opened from this toolbox.
                intent1.putExtra("cpu_where", 2);
                startActivity(intent1);

                break;

            case R.id.lf_ziqi:
                Intent intent2 = new Intent(getApplicationContext(), AatoUpActivity.class);
                startActivity(intent2);
                break;
            case R.id.battery:
                // Uses a generic VIEW intent on an https store URL, so the system picks whichever
                // browser or store app handles it.
                Intent intent3 = new Intent();
                intent3.setAction("android.intent.action.VIEW");
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.axapp.batterysaver");
                intent3.setData(uri);
                startActivity(intent3);
                break;

            case R.id.spacecleaner_lf: // space-cleaner
                Intent jkqh1 = new Intent(getApplicationContext(), LocalMediaActivity.class);
                startActivity(jkqh1);

                break;
            case R.id.lf_moveSDcard: // 移动软件到sdcard
                Intent spaceclearnerintent = new Intent(getApplicationContext(), MoveToSDCardActivity.class);
                startActivity(spaceclearnerintent);

                break;
            case R.id.app_frozen: // 软件冻结
                // On API 23 and up without overlay permission, the dialog is shown instead of
                // opening AppFrozenActivity. Below API 23 the screen opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(this)) {

                        overlayDialog.show();
                        overlayDialog.setDescription();
                    } else {
                        Intent appfrozenint = new Intent(getApplicationContext(), AppFrozenActivity.class);
                        startActivity(appfrozenint);
                    }
                } else {
                    Intent appfrozenint = new Intent(getApplicationContext(), AppFrozenActivity.class);
                    startActivity(appfrozenint);
                }
                break;
            case R.id.lf_applock: // 应用上锁
                // TextUtils.isEmpty treats both null and "" as no password. In that case the
                // set-password screen opens with where_lock = 1; otherwise the entry screen opens
                // with where_mainlock = 1.
                if (TextUtils.isEmpty(AppPrefs.getAppLockPassword(getApplicationContext()))) {
                    Intent intent5 = new Intent(getApplicationContext(), SetPassWordActivity.class);
                    intent5.putExtra("where_lock", 1);
                    startActivity(intent5);
                } else {
                    Intent intent5 = new Intent(getApplicationContext(), InPutPassWordActivity.class);
                    intent5.putExtra("where_mainlock", 1);
                    startActivity(intent5);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws; initViews must
        // follow setContentView so its lookups find the views.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_toolbox);
        initViews();
        // 初始化出现在其他应用顶部弹出框初始化
        initOverlayDialog();
    }

    // ---------------------------umeng-----------------
    @Override
    protected void onPause() {
        // Pairs with MobclickAgent.onResume so the analytics session covers only the time this
        // screen is in the foreground.
        super.onPause();
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
