/*
 * Swaps between two layouts in place: a grid of stored frozen apps that ends with an "Add" tile,
 * and a checklist of user apps from AppScanner2. Confirming the checklist queues the ticked apps,
 * returns to the grid and asks a dialog. Its got-it button starts freezeNext, which copies one APK
 * on a worker thread and then asks the system to delete that package. The receiver updates
 * AppStore for currentApp, shows FrozenAppDialog and refreshes the grid, and that dialog's OK
 * button moves on to the next queued app. Tapping a stored tile opens its kept APK in the
 * installer.
 */
package com.garnorio.material.demo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvelix.phonecleaner.R;
import com.ixmelia.db.AppStore;
import com.melvavio.adapter.base.FrozenAdapter;
import com.melvavio.adapter.base.FrozenListAdapter;
import com.melvavio.appmanager.AppScanner2;
import com.melvavio.model.FrozenItem;
import com.app.utils.AppPrefs;
import com.app.utils.FileUtils;
import com.app.utils.FontUtils;
import com.zennolix.dialog.FrozenAppDialog;
import com.zennolix.dialog.FrozenShortcutDialog;
import com.zennolix.dialog.FrozenUninstallDataDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * App freezer. A frozen app is one whose APK was kept in AIO_C and recorded in the iceapp store,
 * then removed. The package in hand goes to the cp_name pref; GetBroadcast answers its removal with
 * un_oktofrozen and its reinstall (from the stored path) with in_oktofrozen.
 */
public class AppFrozenActivity extends MyBaseActivity implements View.OnClickListener {

    private AppStore appStore;
    private FrozenAdapter frozenAdapter;
    private FrozenListAdapter listAdapter;
    /**
     * Tells onBackPressed whether the checklist is showing, so back returns to the grid instead of
     * leaving the activity.
     */
    private boolean listShown;
    private PopupWindow morePopup;
    private FrozenAppDialog frozenDialog;
    private FrozenShortcutDialog shortcutDialog;
    private FrozenUninstallDataDialog uninstallDataDialog;
    // checked apps still to freeze; cp_name holds one package at a time
    private List<FrozenItem> pendingApps = new ArrayList<FrozenItem>();
    /**
     * The app whose removal or reinstall the receiver is waiting for. While it is null, broadcasts
     * are ignored.
     */
    private FrozenItem currentApp;
    /**
     * The handler is created on the main thread, so the runnables posted from the copy thread and
     * the delayed dialog step run there.
     */
    private Handler handler = new Handler();

    private BroadcastReceiver frozenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (currentApp == null) {
                return;
            }
            // Any action other than un_oktofrozen is handled as a reinstall; under the filter set
            // in onCreate, that can only be in_oktofrozen.
            if ("un_oktofrozen".equals(intent.getAction())) {
                // label is passed here as elsewhere in this class: it is the value freezeNext
                // gives to getApplicationInfo and to the delete Uri. The kept APK path, the icon
                // as Base64 PNG and the display name go with it.
                appStore.add(currentApp.label, currentApp.path, iconToBase64(currentApp.icon), currentApp.name);
                showFrozenDialog(getString(R.string.frozen_done, currentApp.name), false);
            } else {
                // The store entry is removed by label, the same key add used.
                appStore.removeByPackage(currentApp.label);
                showFrozenDialog(getString(R.string.unfrozen_done, currentApp.name), true);
            }
            refreshGrid();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appStore = new AppStore(getApplicationContext());
        // The receiver is registered before any freeze can start, and onDestroy unregisters it.
        IntentFilter filter = new IntentFilter("un_oktofrozen");
        filter.addAction("in_oktofrozen");
        registerReceiver(frozenReceiver, filter);

        View popView = LayoutInflater.from(this).inflate(R.layout.popwindow_appfrozen, null);
        popView.findViewById(R.id.lf_shortcut).setOnClickListener(this);
        // The popup is half the display width. Passing true makes it focusable, so a touch outside
        // or the back key dismisses it; that needs a background drawable, so a transparent
        // ColorDrawable is set.
        morePopup = new PopupWindow(popView, getWindowManager().getDefaultDisplay().getWidth() / 2,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        morePopup.setBackgroundDrawable(new ColorDrawable(0));
        // Both dialogs get this activity as their click listener, so their buttons arrive in
        // onClick below.
        shortcutDialog = new FrozenShortcutDialog(this, R.style.CustomDialog4, this);
        uninstallDataDialog = new FrozenUninstallDataDialog(this, R.style.CustomDialog4, this);
        showGrid();
    }

    private void showGrid() {
        listShown = false;
        // setContentView replaces the whole layout, so listeners and adapter are set again each
        // time the grid is shown.
        setContentView(R.layout.activity_appfrozen);
        ((TextView) findViewById(R.id.frozen_titlename)).setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.icebox_right).setOnClickListener(this);
        GridView gridView = (GridView) findViewById(R.id.gridview);
        frozenAdapter = new FrozenAdapter(this);
        gridView.setAdapter(frozenAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FrozenItem item = frozenAdapter.getItem(position);
                // The Add tile is recognised by its name alone, which refreshGrid gives it.
                if ("Add".equals(item.name)) {
                    showList();
                } else {
                    // restore from the kept APK
                    currentApp = item;
                    // The package goes into cp_name before the installer opens, the same way
                    // freezeNext sets it before deleting.
                    AppPrefs.setCpName(getApplicationContext(), item.label);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(new File(item.path)), "application/vnd.android.package-archive");
                    startActivity(intent);
                }
            }
        });
        refreshGrid();
    }

    private void refreshGrid() {
        List<FrozenItem> items = new ArrayList<FrozenItem>();
        List<FrozenItem> stored = appStore.getAll();
        // A null result from the store counts as empty, so the grid always has at least the Add
        // tile.
        if (stored != null) {
            items.addAll(stored);
        }
        FrozenItem add = new FrozenItem();
        add.name = "Add";
        // Add is appended last, so it is always the final cell.
        items.add(add);
        frozenAdapter.updateItems(items, true);
        frozenAdapter.notifyDataSetChanged();
    }

    private void showList() {
        listShown = true;
        setContentView(R.layout.activity_appfrozenlist);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
        ListView listView = (ListView) findViewById(R.id.frozen_listview);
        listAdapter = new FrozenListAdapter(this);
        listView.setAdapter(listAdapter);
        // Each time the checklist opens it gets a new adapter filled from a new scan.
        listAdapter.updateItems(new AppScanner2(getApplicationContext()).scanUserApps(null), true);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps the next pending app's APK, then asks the system to remove the package.
     */
    private void freezeNext() {
        // An empty queue ends the run and clears currentApp, so later broadcasts are ignored.
        if (pendingApps.isEmpty()) {
            currentApp = null;
            return;
        }
        // Apps are taken in checklist order, one at a time. The next one starts only from the OK
        // button of the result dialog.
        final FrozenItem item = pendingApps.remove(0);
        currentApp = item;
        new Thread() {
            @Override
            public void run() {
                try {
                    // The backup is named after the display name; for example, an app named Notes
                    // goes to AIO_C/Notes.apk on external storage.
                    File backup = new File(Environment.getExternalStorageDirectory().toString()
                            + "/AIO_C" + File.separator + item.name + ".apk");
                    // The source APK is found from the package name. If it is not found, the stack
                    // trace is printed, path stays as it was, and the delete request is still
                    // posted.
                    FileUtils.copyFile(new File(getPackageManager().getApplicationInfo(item.label, 0).sourceDir), backup, true);
                    item.path = backup.getPath();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // The delete request goes to the main thread and starts only after the copy has
                // returned.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        AppPrefs.setCpName(getApplicationContext(), item.label);
                        Intent intent = new Intent(Intent.ACTION_DELETE);
                        intent.setData(Uri.parse("package:" + item.label));
                        startActivity(intent);
                    }
                });
            }
        }.start();
    }

    private void showFrozenDialog(String message, boolean fromStore) {
        frozenDialog = new FrozenAppDialog(this, R.style.Dialog_Fullscreen, this);
        frozenDialog.show();
        // fromStore is true on restore, when currentApp came from the store; otherwise currentApp
        // came from the checklist scan.
        if (fromStore) {
            frozenDialog.setIcon(currentApp);
        } else {
            frozenDialog.setIconDrawable(currentApp);
        }
        frozenDialog.setMessage(message);
        frozenDialog.showIce();
        frozenDialog.startIceAnimation();
        // After 1.5 s the dialog switches from the ice animation to its content.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                frozenDialog.showContent();
            }
        }, 1500);
    }

    private String iconToBase64(Drawable icon) {
        if (icon == null) {
            return null;
        }
        // Width and height are clamped to at least 1 because a drawable without an intrinsic size
        // reports -1, which createBitmap rejects.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(icon.getIntrinsicWidth(), 1),
                Math.max(icon.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        icon.draw(canvas);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // PNG ignores the quality value. Base64.DEFAULT wraps the encoded text into lines.
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.icebox_right:
                morePopup.showAsDropDown(v);
                break;
            case R.id.lf_shortcut:
                morePopup.dismiss();
                shortcutDialog.show();
                break;
            case R.id.confirm:
                // The queue is rebuilt from the ticked rows, and with none ticked the checklist
                // stays open.
                pendingApps.clear();
                for (FrozenItem item : listAdapter.getItems()) {
                    if (item.checked) {
                        pendingApps.add(item);
                    }
                }
                if (pendingApps.size() > 0) {
                    // The grid comes back before the dialog, so each freeze refreshes a grid that
                    // is already showing.
                    showGrid();
                    uninstallDataDialog.show();
                }
                break;
            case R.id.gotit:
                // gotit is shared by the shortcut dialog and the uninstall-data dialog, and
                // whichever one is showing decides the action.
                if (shortcutDialog.isShowing()) {
                    shortcutDialog.dismiss();
                    // The launcher broadcast asks for a home-screen shortcut that opens this
                    // activity with ACTION_MAIN.
                    Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                    shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.appfrozen));
                    shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                            Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.apkicon));
                    shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
                            new Intent(getApplicationContext(), AppFrozenActivity.class).setAction(Intent.ACTION_MAIN));
                    sendBroadcast(shortcut);
                } else {
                    uninstallDataDialog.dismiss();
                    freezeNext();
                }
                break;
            // no closes both dialogs and drops the queue, so nothing more is frozen.
            case R.id.no:
                shortcutDialog.dismiss();
                uninstallDataDialog.dismiss();
                pendingApps.clear();
                break;
            case R.id.bt_ok:
                frozenDialog.dismiss();
                // Closing the result dialog moves the queue on; when the queue is empty, this only
                // clears currentApp.
                freezeNext();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back from the checklist returns to the grid instead of leaving the activity.
        if (listShown) {
            showGrid();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(frozenReceiver);
    }
}
