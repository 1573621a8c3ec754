/*
 * Finds APK archives on external storage and lists them. Tapping an entry starts its install, and
 * the checked entries can be deleted. onCreateView starts a background thread that walks the
 * storage tree into apkPaths and then posts message 0. The handler keeps the paths that the
 * package manager can parse as archives and hands each one to ApkLoader. The built items come back
 * through loadCallback as message 100. The select-all box and the delete button work on apkItems,
 * whose positions are read alongside the same positions in validApkPaths.
 */
package com.garnorio.material.demo.tab;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvelix.phonecleaner.R;
import com.garnorio.material.widget.LImageButton;
import com.melvavio.adapter.base.SoftAdapter;
import com.melvavio.appmanager.ApkLoader;
import com.melvavio.model.SoftItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import wjj.sweetalertdialog.SweetDialog;

public class ApkFiles_Fragment extends Fragment {
    private SoftAdapter adapter;
    private List<String> apkPaths;
    private ListView listView;
    private List<SoftItem> apkItems;
    private LImageButton deleteButton, deleteBgButton;
    private CheckBox selectAllBox;
    private ApkLoader apkLoader;
    private List<String> validApkPaths; // 有效的apk列表
    private TextView emptyView;
    private ProgressDialog progressDialog;

    /**
     * Handler() with no arguments binds to the looper of the thread that creates the fragment.
     * Message 0 means the scan has finished, and message 100 carries a loaded List<SoftItem> in
     * obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Any exception ends the check early. Paths accepted before it are kept and
                    // are still loaded below.
                    try {
                        for (int i = 0; i < apkPaths.size(); i++) {
                            // 判断是否是apk文件
                            PackageInfo packageInfo = getActivity().getPackageManager()
                                    .getPackageArchiveInfo(apkPaths.get(i),
                                            PackageManager.GET_ACTIVITIES);
                            // getPackageArchiveInfo returns null for a file it cannot parse as a
                            // package, so a corrupt or misnamed .apk is dropped here.
                            if (packageInfo != null) {
                                validApkPaths.add(apkPaths.get(i));
                            }
                        }
                    } catch (Exception e) {

                    }
                    // Every valid path goes to the loader with the same callback, which reports
                    // the items back as message 100.
                    for (int i = 0; i < validApkPaths.size(); i++) {
                        apkLoader.addApk(loadCallback, validApkPaths.get(i));
                    }

                    progressDialog.dismiss();
                    // With no valid archive, the empty text replaces the list and both delete
                    // buttons are hidden.
                    if (validApkPaths.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        deleteButton.setVisibility(View.GONE);
                        deleteBgButton.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                    break;
                case 100:
                    listView.setBackgroundColor(Color.parseColor("#ffffff"));
                    // The loaded list replaces apkItems, so later select-all and delete actions
                    // work on exactly what the adapter shows.
                    apkItems = (List<SoftItem>) msg.obj;
                    adapter.updateItems(apkItems, true);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };
    /**
     * Forwards loaded items through the handler instead of touching views directly, so the list
     * update runs on the handler's thread.
     */
    private ApkLoader.ApkListCallback loadCallback = new ApkLoader.ApkListCallback() {
        @Override
        public void onApksLoaded(List<SoftItem> items) {
            Message message = handler.obtainMessage();
            message.obj = items;
            message.what = 100;
            handler.sendMessage(message);
        }
    };
    private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            // Sets or clears the checked flag on every item, then redraws; with an empty list it
            // only redraws.
            for (int i = 0; i < apkItems.size(); i++) {
                apkItems.get(i).checked = isChecked;
            }
            adapter.notifyDataSetChanged();
        }
    };
    /**
     * Success text chosen when the delete button is pressed and read later by the confirm
     * listener.
     */
    private String resultMessage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                      Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mediaplayer_layout, null);
        this.listView = (ListView) view.findViewById(R.id.listView1);
        this.deleteButton = (LImageButton) view.findViewById(R.id.uninsall);
        this.deleteBgButton = (LImageButton) view.findViewById(R.id.uninsall_bg);
        this.deleteButton.setOnClickListener(clickListener);
        this.selectAllBox = (CheckBox) view
                .findViewById(R.id.checkBox_bottom);
        this.selectAllBox.setOnCheckedChangeListener(checkedListener);
        this.emptyView = (TextView) view.findViewById(R.id.tv_apk);

        adapter = new SoftAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos,
                                    long id) {

                // pos indexes validApkPaths directly. An out-of-range position, or no activity to
                // take the intent, lands in the catch and shows a toast.
                try {
                    // 启动应用程序安装
                    openApk(validApkPaths.get(pos));
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Unable to open this apk", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Fresh empty lists are made each time the view is built, so a recreated view scans again
        // from scratch.
        apkPaths = new ArrayList<String>();
        apkItems = new ArrayList<SoftItem>();

        apkLoader = new ApkLoader(getActivity());
        validApkPaths = new ArrayList<String>();
        // The scan runs only when external storage is mounted. Otherwise a toast is shown and the
        // list stays empty.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            if (apkPaths.size() == 0) {
                progressDialog = ProgressDialog.show(getActivity(), "",
                        getResources().getString(R.string.zhengzaishou) + "...",
                        true);
                // The user can cancel the dialog, but the scan thread keeps running and message 0
                // still arrives and dismisses it.
                progressDialog.setCancelable(true);
                new Thread(new Runnable() {
                    String[] extensions = new String[] { ".apk" };
                    File rootDir = Environment.getExternalStorageDirectory();

                    // Runs off the UI thread. Message 0 is sent only after the whole tree has been
                    // walked, so the handler reads a complete apkPaths.
                    public void run() {
                        scanApks(rootDir, extensions);
                        handler.sendEmptyMessage(0);
                    }
                }).start();
            }
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.piaes), Toast.LENGTH_LONG).show();
        }

        return view;
    }
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.uninsall:
                    // Counts the checked items. Zero exits without a dialog, one picks the
                    // singular message, and two or more pick the plural one.
                    int checkCount = 0;
                    for (int i = 0; i < apkItems.size(); i++) {
                        if (apkItems.get(i).checked) {
                            checkCount++;
                        }
                    }
                    if (checkCount == 0) {
                        return;
                    }
                    if (checkCount == 1) {
                        resultMessage = "Your apk has been deleted!";
                    } else {
                        resultMessage = "Your apks have been deleted!";
                    }
                    final SweetDialog sweetAlertDialog = new SweetDialog(
                            getActivity(), 3);
                    sweetAlertDialog.setTitleText("Delete the apk?")
                            .setContentText("The deleted apk(s) can not be recovered!")
                            .setCancelText(getResources().getString(R.string.a_cancle)).setConfirmText(getResources().getString(R.string.a_clean)).showCancelButton(true)
                            .setConfirmClickListener(new SweetDialog.OnDialogClickListener() {
                                @Override
                                public void onClick(SweetDialog sDialog) {
                                    // Deleted items and their paths are gathered here and removed
                                    // only after the loop, so index i keeps pointing at the same
                                    // entry in both apkItems and validApkPaths while iterating.
                                    List<SoftItem> arrayList = new ArrayList<SoftItem>();
                                    List<String> deletedPaths = new ArrayList<String>();
                                    int failedCount = 0;

                                    try {
                                        for (int i = 0; i < apkItems.size(); i++) {
                                            if (apkItems.get(i).checked) {
                                                File f = new File(validApkPaths.get(i));
                                                // A file that File.delete cannot remove stays in
                                                // both lists and raises failedCount.
                                                if (f.delete()) {
                                                    arrayList.add(apkItems.get(i));
                                                    deletedPaths.add(validApkPaths.get(i));
                                                } else {
                                                    failedCount++;
                                                }
                                            }
                                        }
                                    }catch (Exception e){

                                    }


                                    // removeAll matches by equals. Entries collected before an
                                    // exception are still removed.
                                    apkItems.removeAll(arrayList);
                                    validApkPaths.removeAll(deletedPaths);
                                    adapter.updateItems(apkItems, true);
                                    adapter.notifyDataSetChanged();

                                    // Once every item is gone, the empty text is shown and both
                                    // delete buttons are hidden, matching the state after an empty
                                    // scan.
                                    if (apkItems.size() == 0) {
                                        emptyView.setVisibility(View.VISIBLE);
                                        deleteButton.setVisibility(View.GONE);
                                        deleteBgButton.setVisibility(View.GONE);
                                    }

                                    // The same dialog is reused to report the result, with its
                                    // listeners cleared. For example, 2 of 2 deleted shows the
                                    // plural success text, while 1 of 2 deleted shows the
                                    // partial-failure text.
                                    sDialog.setTitleText("Deleted!")
                                            .setContentText(failedCount == 0 ? resultMessage : "Some apk(s) could not be deleted!")
                                            .setConfirmText("OK")
                                            .showCancelButton(false).setCancelClickListener(null)
                                            .setConfirmClickListener(null)
                                            .changeAlertType(2);
                                }
                            }).show();
                    break;
            }
        }
    };

    /**
     * Walks depth-first from file. A directory recurses into each child, and a directory whose
     * listFiles returns null is skipped. A file is added to apkPaths once if its absolute path
     * ends with any suffix in strArr. The match is case-sensitive, so with {".apk"} the path
     * /sdcard/a.apk is added but /sdcard/b.APK is not.
     */
    private void scanApks(File file, String[] strArr) {
        if (file != null) {
            if (file.isDirectory()) {
                File[] listFiles = file.listFiles();
                if (listFiles != null) {
                    for (File file2 : listFiles) {
                        scanApks(file2, strArr);
                    }
                    return;
                }
                return;
            }
            String path = file.getAbsolutePath();
            for (String endsWith : strArr) {
                if (path.endsWith(endsWith)) {
                    this.apkPaths.add(path);
                    return;
                }
            }
        }
    }

    /**
     * Sends a view intent for the file URI with the APK MIME type, which the system normally
     * routes to the package installer. startActivity throws if no activity handles it.
     */
    public void openApk(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
