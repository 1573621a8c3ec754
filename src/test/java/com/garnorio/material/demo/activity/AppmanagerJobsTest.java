/*
 * Exercises the app manager screens under Robolectric, against files written to the shadow
 * external storage and packages registered with ShadowPackageManager. It covers the APK file tab,
 * the uninstall tab with sorting and backup, the move-to-SD page, app freezing, and the APK list
 * screen. The helpers build fake packages whose source files have known sizes, so copied and
 * stored files can be checked by length. Background loading is awaited with waitFor, which idles
 * the main looper between short sleeps and fails if the condition never holds.
 */
package com.garnorio.material.demo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.utils.AppPrefs;
import com.cyvelix.phonecleaner.R;
import com.ixmelia.db.AppStore;
import com.melvavio.model.FrozenItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AppmanagerJobsTest {
    private ShadowPackageManager pm;

    @Before
    public void mounted() {
        // Storage is mounted for every test, and all files below are written under its root.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    }

    private File file(String name, int kb) throws Exception {
        // The name may include a folder, such as d/Beta.apk or app/Aaa.apk; parent folders are
        // made first.
        File f = new File(Environment.getExternalStorageDirectory(), name);
        f.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(f);
        // Writes kb * 1024 zero bytes, so 3 gives 3072; these sizes are asserted later.
        out.write(new byte[kb * 1024]);
        out.close();
        return f;
    }

    private PackageInfo info(String pkg, String label, File f) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        // The version text is the label plus -v, which the APK tab shows on each row.
        pi.versionName = label + "-v";
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        pi.applicationInfo.nonLocalizedLabel = label;
        // Both source paths point at the written file, so anything that copies or opens the
        // package's APK reads that file.
        pi.applicationInfo.sourceDir = pi.applicationInfo.publicSourceDir = f.getPath();
        pm.setApplicationIcon(pkg, new ColorDrawable());
        return pi;
    }

    /** An APK file on external storage that the package manager can read. */
    private File apk(String name, String label) throws Exception {
        File f = file(name, 1);
        // Registers the archive info for that path, so reading the file as an APK yields its
        // label, package and version.
        pm.setPackageArchiveInfo(f.getPath(), info("com.t." + label, label, f));
        return f;
    }

    private void install(String label, int kb) throws Exception {
        // Installed apps keep their APK under app/, and the sizes passed in set their order for
        // the size sort.
        pm.installPackage(info("com.t." + label, label, file("app/" + label + ".apk", kb)));
    }

    private void waitFor(Callable<Boolean> done) throws Exception {
        // Up to 200 rounds of about 20 ms. The final assert fails the test if the condition never
        // held.
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private View row(ListView list, int position) {
        // Builds a new row view from the adapter rather than using the list's children, which
        // exist only after layout.
        return list.getAdapter().getView(position, null, list);
    }

    private Button button(View v, String text) {
        // A depth-first search for a Button whose text equals the given text; it returns null when
        // there is none.
        if (v instanceof Button && text.equals(((Button) v).getText().toString())) return (Button) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Button b = button(((ViewGroup) v).getChildAt(i), text);
            if (b != null) return b;
        }
        return null;
    }

    @Test
    public void apkFilesTabListsApksAndDeletesOnlyTheChecked() throws Exception {
        // Three APKs, one of them in a subfolder, plus a text file: a count of 3 means the
        // subfolder was searched and the text file left out.
        File[] files = {apk("Alpha.apk", "Alpha"), apk("d/Beta.apk", "Beta"), apk("Gamma.apk", "Gamma")};
        file("notes.txt", 1);
        ApkManagerActivity2 activity = Robolectric.buildActivity(ApkManagerActivity2.class).setup().get();
        final ListView list = activity.findViewById(R.id.listView1);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);

        View first = row(list, 0);
        // Row order isn't fixed here, so the test deletes whichever APK comes first.
        String deleted = text(first, R.id.soft_name);
        assertEquals(deleted + "-v", text(first, R.id.soft_version));
        ((CheckBox) first.findViewById(R.id.soft_check)).setChecked(true);
        ((View) list.getParent()).findViewById(R.id.uninsall).performClick();
        // The delete button sits beside the list, and the dialog's Clean button confirms.
        button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Clean").performClick();

        assertEquals(2, list.getAdapter().getCount());
        for (File f : files) {
            // Exactly the checked file is gone, and the others remain.
            assertEquals(f.getName().equals(deleted + ".apk"), !f.exists());
        }
        // the rows still open their own files
        String now = text(row(list, 0), R.id.soft_name);
        // Clicking the new first row must open that row's own file, which shows that rows and
        // files stay paired after the removal.
        list.performItemClick(null, 0, 0);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(now + ".apk", new File(install.getData().getPath()).getName());

        // The header button opens the APK list screen.
        activity.findViewById(R.id.header_right_aoto).performClick();
        assertEquals(MediaPlayerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void uninstallTabSortsAndUninstallsTheChecked() throws Exception {
        // Sizes are 1, 3 and 2 kB. The default order puts Aaa (3 kB) first and Bbb (1 kB) at
        // position 2, largest first.
        install("Bbb", 1);
        install("Aaa", 3);
        install("Ccc", 2);
        ApkManagerActivity2 activity = Robolectric.buildActivity(ApkManagerActivity2.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.lv_uninstall);
        View tab = (View) list.getParent().getParent();
        assertEquals("Aaa", text(row(list, 0), R.id.soft_name));
        assertEquals("Bbb", text(row(list, 2), R.id.soft_name));

        // The rank popup's name entry stores Name and re-sorts the list to Aaa, Bbb, Ccc.
        tab.findViewById(R.id.tv_rank_type).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lf_name).performClick();
        assertEquals("Name", AppPrefs.getRankType(activity));
        assertEquals("Bbb", text(row(list, 1), R.id.soft_name));

        ((CheckBox) row(list, 1).findViewById(R.id.soft_check)).setChecked(true);
        tab.findViewById(R.id.uninsall).performClick();
        // Only the checked app gets an ACTION_DELETE request; the null after it shows there is no
        // second one.
        Intent delete = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.t.Bbb", delete.getDataString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The package is removed first, then the broadcast the system would send is sent, so the
        // list reloads without it.
        pm.removePackage("com.t.Bbb");
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.t.Bbb")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void backUpCopiesTheCheckedApksIntoAioC() throws Exception {
        // Under the default order, row 0 is Aaa, at 3 kB.
        install("Aaa", 3);
        install("Bbb", 1);
        ApkManagerActivity2 activity = Robolectric.buildActivity(ApkManagerActivity2.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.lv_uninstall);
        ((CheckBox) row(list, 0).findViewById(R.id.soft_check)).setChecked(true);
        // The progress wheel going away marks the end of the background copy.
        final View wheel = ((View) list.getParent()).findViewById(R.id.progressWheel);
        ((View) list.getParent().getParent()).findViewById(R.id.copy_apk).performClick();
        waitFor(() -> wheel.getVisibility() == View.GONE);

        File folder = new File(Environment.getExternalStorageDirectory(), "AIO_C");
        // The copy is named after the label and keeps the 3072 bytes; nothing else lands in AIO_C.
        assertEquals(3 * 1024, new File(folder, "Aaa.apk").length());
        assertEquals(1, folder.list().length);
    }

    @Test
    public void moveToSdShowsTheNoCardPageWithoutSecondaryStorage() {
        // With no secondary storage, the page shows its no-card text and hides the list.
        MoveToSDCardActivity activity = Robolectric.buildActivity(MoveToSDCardActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_noSDcard).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.listview_sdcard).getVisibility());
    }

    /** The frozen dialog draws the wallpaper, which the stock shadow can't load on this SDK. */
    @Implements(WallpaperManager.class)
    public static class PlainWallpaper {
        @Implementation
        protected Drawable getDrawable() {
            // Returns a 4 x 4 ARGB bitmap drawable, which is enough for the dialog to draw.
            return new BitmapDrawable(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        }
    }

    @Test
    @Config(shadows = PlainWallpaper.class)
    public void freezingRecordsTheAppAndUnfreezingRemovesIt() throws Exception {
        install("Frosty", 2);
        AppFrozenActivity activity = Robolectric.buildActivity(AppFrozenActivity.class).setup().get();
        ((GridView) activity.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        // The first grid cell opens the list of apps to freeze.
        ListView list = activity.findViewById(R.id.frozen_listview);
        ((CheckBox) row(list, 0).findViewById(R.id.soft_check)).setChecked(true);
        // Confirming shows a dialog whose gotit button starts the freeze.
        activity.findViewById(R.id.confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gotit).performClick();
        // The freeze starts an activity for the package off the main thread, and AppPrefs then
        // holds its package name.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("package:com.t.Frosty", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals("com.t.Frosty", AppPrefs.getCpName(activity));

        // The test sends this broadcast itself. The store then holds one item, labelled with the
        // package name and pointing at a 2048-byte file.
        activity.sendBroadcast(new Intent("un_oktofrozen")); // GetBroadcast, once the package is gone
        shadowOf(Looper.getMainLooper()).idle();
        List<FrozenItem> stored = new AppStore(activity).getAll();
        assertEquals("com.t.Frosty", stored.get(0).label);
        assertEquals(2 * 1024, new File(stored.get(0).path).length());
        // bt_ok closes the result dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();

        GridView grid = activity.findViewById(R.id.gridview);
        // The grid gains a cell for the frozen app, and clicking that cell opens the stored copy.
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        assertEquals(stored.get(0).path, shadowOf(activity).getNextStartedActivity().getData().getPath());
        // in_oktofrozen removes the record: getAll then returns null rather than an empty list,
        // and the grid drops back to one cell.
        activity.sendBroadcast(new Intent("in_oktofrozen"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(new AppStore(activity).getAll());
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void apkListScreenNamesEachRowAndDeletesItsFile() throws Exception {
        // Broken.apk has no archive info, yet it is listed by its file name like the others.
        File a = apk("Alpha.apk", "Alpha"), b = apk("Beta.apk", "Beta"), broken = file("Broken.apk", 1);
        MediaPlayerActivity activity = Robolectric.buildActivity(MediaPlayerActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.listView1);
        waitFor(() -> list.getAdapter() != null);
        ListAdapter adapter = list.getAdapter();
        Set<String> names = new HashSet<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(text(row(list, i), R.id.tv));
        }
        assertEquals(new HashSet<>(Arrays.asList("Alpha.apk", "Beta.apk", "Broken.apk")), names);
        View first = row(list, 0);
        // The row's text is a name relative to the storage root.
        File gone = new File(Environment.getExternalStorageDirectory(), text(first, R.id.tv));
        first.findViewById(R.id.bt_del).performClick();
        // The adapter shrinks at once, and only that one file is deleted.
        assertEquals(2, adapter.getCount());
        for (File f : new File[]{a, b, broken}) {
            assertEquals(!f.equals(gone), f.exists());
        }
    }
}
