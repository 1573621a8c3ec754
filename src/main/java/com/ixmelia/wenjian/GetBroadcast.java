/*
 * Reacts to package install and removal broadcasts. On install it stores the app's label, icon as
 * Base64 PNG, apk size and version in the uninstall store. If the package matches a tracked name,
 * it broadcasts completion; otherwise, at most once a minute, it either opens the apk-deletion
 * screen or deletes the apk directly. Separately, at most once every twelve hours, it posts a
 * notification suggesting the new app be locked. On removal it reads the stored name and size back
 * and opens the uninstall screen under the same checks. A two-stage handler compares listings of
 * the external storage root and uploads the names of new folders with the package and version.
 */
package com.ixmelia.wenjian;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.cyvelix.phonecleaner.R;
import com.garnorio.material.demo.activity.UnInstallActivity;
import com.app.utils.AppPrefs;
import com.app.utils.DeviceUtils;
import com.melvavio.utils.misc.HttpHelper;
import com.melvavio.utils.misc.StringCipher;
import com.ixmelia.db.UninstallStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBroadcast extends BroadcastReceiver {
    private PackageInfo packageInfo;
    private String packageName;
    private NotificationManager notificationManager;
    /**
     * Overwritten with the installed package's public source dir on each install whose package
     * lookup succeeds; the install screen receives whatever value the field holds.
     */
    private String apkPath = "dsadsa";
    private UninstallStore dataHelper = null;
    private static GetBroadcast instance = new GetBroadcast();

    /**
     * Set on every onReceive; the upload thread in the handler reads it, so it reflects the most
     * recent broadcast.
     */
    private Context context;

    /**
     * A BitmapDrawable is used directly and any other drawable is drawn onto a new bitmap. A null
     * drawable returns null, and bitmapToBase64 then returns null too.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            bitmap = bitmapDrawable.getBitmap();
        } else if (drawable != null) {
            // Opaque drawables get RGB_565 at two bytes per pixel; all others get ARGB_8888 so
            // transparency is kept.
            Bitmap bmp = Bitmap
                    .createBitmap(
                            drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight(),
                            drawable.getOpacity() != PixelFormat.OPAQUE ? Config.ARGB_8888
                                    : Config.RGB_565);
            Canvas canvas = new Canvas(bmp);
            // Bounds must be set before drawing because a drawable's default bounds are empty and
            // it would draw nothing.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            bitmap = bmp;
        }
        return bitmap;
    }


    public String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos;
        if (bitmap != null) {
            baos = new ByteArrayOutputStream();
            // The PNG format is lossless, so the quality argument of 100 has no effect;
            // Base64.DEFAULT inserts line breaks into the encoded text.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

            result = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        }
        return result;
    }


    /**
     * 拼接url 准备发送请求
     */
    private String buildUploadUrl(String packageName, String versionName, String dirs, Context context) {

        // The JSON holds the package, version and quoted folder list. It is encrypted and sent as
        // the content parameter together with the device id, a fixed client version string and a
        // device signature.
        JSONObject jo = new JSONObject();
        try {
            jo.put("app_id", packageName);
            jo.put("version", versionName);
            jo.put("dirs", dirs);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        HashMap<String, String> params = new HashMap<String, String>();

        try {
            params.put("ucode",
                    DeviceUtils.getDeviceId2(context));
            params.put("content",
                    StringCipher.encrypt(jo.toString()));
            params.put("version", "1.7.0");
            params.put("stamp", DeviceUtils.getDeviceSign(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The response string is returned unchanged; the caller decrypts it before logging.
        return HttpHelper.request("https://api.service.example/proc/upload_data.php?", params);

    }

    /**
     * Message 100 carries a bundle with the earlier listing under "cpaths" and the package under
     * "pkname". It lists storage again on a worker thread, then posts message 200 with the new
     * listing added as "apaths". Message 200 compares the two listings.
     */
    private Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                final Bundle bundle = msg.getData();
                new Thread() {
                    public void run() {
                        String[] after_scan_path = listStoragePaths();
                        // A null listing, such as when storage is not mounted, posts nothing and
                        // ends the flow.
                        if (after_scan_path != null) {
                            Message msg = new Message();
                            bundle.putStringArray("apaths", after_scan_path);
                            msg.setData(bundle);
                            msg.what = 200;
                            // Sending through the handler moves the comparison back to the thread
                            // the handler belongs to.
                            messageHandler.sendMessage(msg);
                        }
                        super.run();
                    }
                }.start();
            }
            if (msg.what == 200) {
                Bundle bundle = msg.getData();
                // Both arrays must be in the bundle, since their lengths are logged before any
                // check.
                final String[] curent_paths = bundle.getStringArray("cpaths");
                String[] after_paths = bundle.getStringArray("apaths");
                final String pkname = bundle.getString("pkname");
                Log.e("GetBroadcast", "curent_length：" + curent_paths.length);
                Log.e("GetBroadcast", "after_length：" + after_paths.length);
                // Identical lists skip the comparison.
                if (!Arrays.equals(curent_paths, after_paths)) {
                    // Paths that appeared on storage after the scan started
                    List<String> not_same_elems = new ArrayList<String>();
                    // Arrays.equals depends on order, so this loop compares by membership. A path
                    // is new when it differs from every earlier path, meaning its mismatch count
                    // equals the earlier length. Example: earlier [/a, /b] and later [/b, /a, /c];
                    // /a and /b each mismatch once, /c mismatches twice, so only /c is kept.
                    for (int i = 0; i < after_paths.length; i++) {
                        int count = 0;
                        for (int j = 0; j < curent_paths.length; j++) {
                            if (!after_paths[i].equals(curent_paths[j])) {
                                count++;
                            }
                        }
                        if (count == curent_paths.length) {
                            not_same_elems.add(after_paths[i]);
                        }
                    }

                    if (not_same_elems.size() > 0) {
                        Log.e("GetBroadcast", "包名：" + pkname);
                        Log.e("GetBroadcast", "路径长度：" + not_same_elems.size());
                        final List<String> shortdirs = new ArrayList<String>();

                        for (int k = 0; k < not_same_elems.size(); k++) {
                            String longdir = not_same_elems.get(k);
                            // Keeps only the last path segment in quotes: "/storage/x/Foo" becomes
                            // "Foo" with quotes around it. The list's toString later joins these
                            // as ["Foo", "Bar"].
                            String shortdir = "\"" + longdir.substring(longdir.lastIndexOf('/') + 1, longdir.length()) + "\"";
                            shortdirs.add(shortdir);
                            Log.e("GetBroadcast", " " + shortdirs.get(k));
                        }
                        // The package lookup and request run on a new thread; any failure,
                        // including the package no longer being installed, is dropped silently.
                        new Thread() {
                            public void run() {
                                try {
                                    PackageInfo pi = context.getPackageManager().getPackageInfo(pkname, 0);
                                    Log.e("GetBroadcast", "decode返回try结果：" + StringCipher.decrypt(buildUploadUrl(pkname, pi.versionName, shortdirs.toString(), context)));
                                } catch (Exception e) {
                                }
                                super.run();
                            }
                        }.start();

                    }
                }

            }
            super.handleMessage(msg);
        }

        ;
    };

    /**
     * Returns absolute paths of the direct children of the external storage root. Returns null
     * when storage is not mounted, the root does not exist, or listFiles fails. listFiles gives no
     * fixed order.
     */
    private String[] listStoragePaths() {
        String extStoragePath = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            extStoragePath = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath()).toString();
        } else {
            return null;
        }


        File path = new File(extStoragePath);
        if (path.exists()) {

            File[] files = path.listFiles();
            if (files == null) {
                return null;
            }
            String[] paths = new String[files.length];
            for (int i = 0; i < files.length; i++) {
                paths[i] = files[i].getAbsolutePath();
            }
            return paths;
        }

        return null;
    }

    public GetBroadcast() {
    }


    @Override
    public void onReceive(Context context, Intent intent) {


        // The data string has the form "package:<name>"; substring(8) removes the eight-character
        // "package:" prefix.
        packageName = intent.getDataString().substring(8);
        String action = intent.getAction();
        // For a removed package the lookup fails and leaves this null. The removal branch requires
        // null, so a removal broadcast for a package that is still installed, as happens during an
        // update, is ignored.
        packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(
                    packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            e.printStackTrace();
        }
        this.context = context;

        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {

            if (dataHelper == null) {
                dataHelper = new UninstallStore(context);
            }
            // If the lookup fails, the name stays empty, the size stays null, and the screen gets
            // the previous apkPath value.
            String str = "";
            String dl = null;
            PackageInfo packageInfo = null;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(
                        packageName, 0);

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (packageInfo != null) {
                str = packageInfo.applicationInfo.loadLabel(
                        context.getPackageManager()).toString();

                Drawable d = packageInfo.applicationInfo
                        .loadIcon(context.getPackageManager());
                String ver = String.valueOf(packageInfo.versionName);
                apkPath = packageInfo.applicationInfo.publicSourceDir;
                // KB comes from integer division, then MB is truncated to two decimals. Example:
                // 5,300,000 bytes gives 5175 KB; 5175/1024 = 5.0537, times 100 is 505.37,
                // truncated to 505, divided by 100 gives "5.05MB". Below 1024 KB the result is the
                // KB figure, such as "800KB".
                long sizes = new File(apkPath).length() / 1024;
                float mb = (float) ((int) ((sizes / 1024.00) * 100) / 100.00);
                if (sizes >= 1024) {
                    dl = (mb + "MB");
                } else {
                    dl = sizes + "KB";
                }

/**
 * 把icon图片转存到数据库 为base64
 */
                Bitmap b = drawableToBitmap(d);
                String st = bitmapToBase64(b);

                // Stored under the package name so the removal branch can still read the name and
                // size after the package is gone.
                dataHelper.add(packageName, str, "uninstall", st, dl, ver);


            }


/**
 * 首先判断是否安卓清理自己卸载包
 */
            Intent azintent = new Intent(context, AnzhuangActivity.class);
            azintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            azintent.putExtra("azname", str);
            azintent.putExtra("azsize", dl);
            azintent.putExtra("azapkpath", apkPath);
            // A package matching the stored tracked name resets that name and broadcasts
            // completion instead of prompting; the notification block below still runs.
            if (packageName.equals(AppPrefs.getCpName(context))) {
                AppPrefs.setCpName(context, "000");
                //发卸载了，核心清理完成了
                Intent succeinent = new Intent("in_oktofrozen");
                succeinent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.sendBroadcast(succeinent);
            } else {

/**
 * 检查是否全局安装清理过 过安装清理后一分钟内不反复弹窗口
 */
                if (System.currentTimeMillis() > AppPrefs.getDiaShow(context)) {
                    AppPrefs.setDiaShow(context, (System.currentTimeMillis() + 1 * 60 * 1000l));
                    // When false, the apk is deleted at once and a toast is shown once it is gone.
                    if (AppPrefs.isAnzky(context)) {
                        context.startActivity(azintent);
                    } else {
                        // Silent path: the toast appears only if the file no longer exists after
                        // the delete attempt, and any exception is swallowed.
                        try {
                            File file = new File(apkPath);
                            if (file.exists()) {
                                file.delete();
                            }
                            if (!file.exists()) {
                                TipToast tipToast = TipToast.createTipToast(context, R.mipmap.iconclean, Toast.LENGTH_SHORT);
                                tipToast.setText("Residual files deleted successfully.");
                                tipToast.show();
                            }

                        } catch (Exception e) {

                        }
                    }

                }
            }

            // Has its own stored gate of 12 hours (43,200,000 ms), separate from the one-minute
            // prompt gate, and applies to tracked and untracked packages alike.
            if (System.currentTimeMillis() > AppPrefs.getNotiLock(context)) {
                AppPrefs.setNotiLock(context, (System.currentTimeMillis() + 1 * 12 * 60 * 60 * 1000l));
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                Notification n = new Notification(R.drawable.noti_lockicon, "" + " Lock " + str + " to protect your privacy now", System.currentTimeMillis());
/**
 * 进程通知栏点击事件
 */
                RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.noti_applock);
                view.setTextViewText(R.id.lock_id, "Lock " + str + " to protect your privacy now");
                Intent vien = new Intent("notilock");
                // Tapping that view in the custom layout sends the "notilock" broadcast. Request
                // code 0 with flags 0 reuses any matching existing PendingIntent, and the fixed id
                // 666 makes each new notification replace the previous one.
                PendingIntent intent_lock = PendingIntent.getBroadcast(context, 0, vien, 0);
                view.setOnClickPendingIntent(R.id.noti_tv_lock, intent_lock);
                n.contentView = view;
                notificationManager.notify(666, n);
            }

        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action) && packageInfo == null) {

            if (dataHelper == null) {
                dataHelper = new UninstallStore(context);
            }
            String appn = dataHelper.getAppName(packageName);
            String sizen = dataHelper.getSize(packageName);
            // Mirrors the install branch: a tracked package broadcasts "un_oktofrozen", and any
            // other package opens the uninstall screen under the shared one-minute gate.
            if (packageName.equals(AppPrefs.getCpName(context))) {
                AppPrefs.setCpName(context, "000");
                //发卸载了，核心清理完成了
                Intent succeinent = new Intent("un_oktofrozen");
                succeinent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.sendBroadcast(succeinent);
            } else {
                if (System.currentTimeMillis() > AppPrefs.getDiaShow(context)) {
                    AppPrefs.setDiaShow(context, (System.currentTimeMillis() + 1 * 60 * 1000l));
                    Intent uninstallIntent = new Intent(context, UnInstallActivity.class);
                    uninstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    uninstallIntent.putExtra("appname", appn);
                    uninstallIntent.putExtra("size", sizen);
                    context.startActivity(uninstallIntent);
                }
            }
        } else if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {


        }


    }

}
