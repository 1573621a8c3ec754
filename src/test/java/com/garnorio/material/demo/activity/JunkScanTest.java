/*
 * Drives JunkActivity's storage scan and cleanup under Robolectric, using a mounted fake external
 * storage and fake installed packages. setUp mounts storage and denies usage access. files() lays
 * out sample junk and installs five packages. scan() builds the activity and pumps the main looper
 * until the clean button appears, which marks the end of the scan. Each test then reads the six
 * groups of the expandable list's JunkCacheAdapter by index: 0 holds per-app rows, 1 app caches, 2
 * entries such as empty folders, 4 a downloaded audio file and 5 big files. One test holds the
 * worker threads with a latch to stop the scan midway.
 */
package com.garnorio.material.demo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.utils.AppPrefs;
import com.cyvelix.phonecleaner.R;
import com.ixmelia.db.WhitelistStore;
import com.ixmelia.model.CleanItem;
import com.melvavio.appmanager.SizeFormatter;
import com.melvavio.model.BoostItem;
import com.melvavio.model.CacheItem;
import com.melvavio.model.JunkItem;
import com.obrivex.junkclean.JunkCacheAdapter;
import com.obrivex.view.PinnedHeaderExpandableListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class JunkScanTest {

    /**
     * One mebibyte is 1,048,576 bytes; the product fits in an int, and multiples such as 10 * MIB
     * are then computed as long.
     */
    private static final long MIB = 1024 * 1024;

    /**
     * Holds the fake APK files that installApp creates, in a per-test temporary folder rather than
     * under sd.
     */
    @Rule
    public TemporaryFolder apks = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Root of the fake external storage, read in setUp; every path the tests create or check is
     * relative to it.
     */
    private File sd;

    @Before
    public void setUp() {
        // Set before any activity is built, so the scan and files() work on the same mounted root.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        sd = Environment.getExternalStorageDirectory();
        // no usage access: the memory step lists the installed apps
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName(),
                AppOpsManager.MODE_IGNORED);
    }

    @Test
    public void scanListsEachKindWithItsSize() throws Exception {
        files();
        JunkActivity activity = scan();
        JunkCacheAdapter adapter = adapter(activity);

        // Five rows in group 0, one for each of the five packages files() installs.
        assertEquals(5, adapter.getChildrenCount(0));
        // Child 1 of group 1 is the cache entry of the package whose cache folder files() filled
        // with a 3000-byte file.
        assertEquals("com.example.cachy", ((JunkItem) adapter.getChild(1, 1)).pkg);
        assertTrue(names(adapter, 2).contains("emptydir"));
        // The audio file from Download is the first child of group 4, and getPath holds the bare
        // file name here, not the full path.
        assertEquals("song.mp3", ((CleanItem) adapter.getChild(4, 0)).getPath());
        // only files of 10 MiB or more are big files
        assertEquals(1, adapter.getChildrenCount(5));
        assertEquals("big.bin", ((CleanItem) adapter.getChild(5, 0)).getPath());
        // Worked case: big.bin at 10 MiB meets the threshold and nine.bin at 9 MiB does not, so
        // the group header (groupsizi) shows the formatted size of 10,485,760 bytes.
        TextView size = adapter.getGroupView(5, false, null, new FrameLayout(context)).findViewById(R.id.groupsizi);
        assertEquals(SizeFormatter.formatSizeWithUnit(10 * MIB), size.getText().toString());
    }

    @Test
    public void scanOfEmptyStorageStillFinishes() throws Exception {
        // With no files and no extra packages, scan() still sees the clean button appear, and the
        // big-file group has no rows.
        JunkActivity activity = scan();
        assertEquals(0, adapter(activity).getChildrenCount(5));
    }

    /** Storage the scan threads wait for until the test lets them go, so the scan is still on. */
    @Implements(Environment.class)
    public static class HeldStorage extends ShadowEnvironment {
        /**
         * Has a count of one and is released once by the test after the stop is confirmed; every
         * waiting call and every later call then passes straight through.
         */
        static final CountDownLatch held = new CountDownLatch(1);

        @Implementation
        protected static File getExternalStorageDirectory() {
            try {
                // Only threads other than the main one block, so the activity's setup and UI work
                // on the main looper keep running while the scan workers wait.
                if (Looper.myLooper() != Looper.getMainLooper()) held.await();
            } catch (InterruptedException e) {
                // Wraps the interruption as unchecked because the overridden method declares no
                // checked exception.
                throw new RuntimeException(e);
            }
            // Delegates to the regular shadow, so a held call returns the same root as any other
            // call.
            return ShadowEnvironment.getExternalStorageDirectory();
        }
    }

    @Test
    @Config(shadows = HeldStorage.class)
    public void stopShowsWhatWasFoundSoFar() {
        // setup() returns with the scan started but its workers blocked in HeldStorage.
        JunkActivity activity = Robolectric.buildActivity(JunkActivity.class).setup().get();
        // during the scan the icon on the bar passes its tap to the bar
        BoostTestApps.tap(activity.findViewById(R.id.bt_stop1));
        // Confirms the stop in the alert dialog that the tap opened.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-thread work the confirmation posts, while the workers are still blocked.
        shadowOf(Looper.getMainLooper()).idle();
        // The workers are released only after the stop, and the assertions run without further
        // idling, so the visible clean button and the six groups come from the stopped state.
        HeldStorage.held.countDown();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bt_clean).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.content_two).getVisibility());
        assertEquals(6, adapter(activity).getGroupCount());
    }

    @Test
    public void cacheEntryOpensItsFolderInTheFileBrowser() throws Exception {
        files();
        JunkActivity activity = scan();
        PinnedHeaderExpandableListView list = activity.findViewById(R.id.explistview);
        // The group must be expanded first; otherwise getFlatListPosition finds no flat row for
        // the packed child position.
        list.expandGroup(1);
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 1)), 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The expected counts match the one folder, cache, and the one file, c.tmp, that files()
        // puts under that package's data folder.
        assertEquals("Folder 1, File 1", ((TextView) dialog.findViewById(R.id.path_content)).getText().toString());

        // The dialog's view button passes the package's data folder, not its cache subfolder, to
        // the file browser in the "browerpath" extra.
        dialog.findViewById(R.id.view).performClick();
        Intent browse = shadowOf(activity).getNextStartedActivity();
        assertEquals(new File(sd, "Android/data/com.example.cachy").getPath(), browse.getStringExtra("browerpath"));
    }

    @Test
    public void cleanDeletesTheSelectedJunkSparesWhitelistedAppsAndShowsTheResult() throws Exception {
        // Whitelists the cachy package under the "baimingdan" type before the scan, so the cleanup
        // does not stop it.
        new WhitelistStore(context).add("com.example.cachy", "Cachy", "baimingdan");
        // Sets the Goremander preference one hour (3,600,000 ms) after now, before the screen is
        // built.
        AppPrefs.setGoremander(context, System.currentTimeMillis() + 3600000);
        files();
        JunkActivity activity = scan();
        JunkCacheAdapter adapter = adapter(activity);
        // found sums groups 0, 1 and 2 only, each with its own item type and size field. The
        // result screen's "juti" extra must equal this sum, so neither the big file checked below
        // nor groups 3 and 4 count toward it.
        long found = 0;
        for (int i = 0; i < adapter.getChildrenCount(0); i++) found += ((BoostItem) adapter.getChild(0, i)).size;
        for (int i = 0; i < adapter.getChildrenCount(1); i++) found += ((JunkItem) adapter.getChild(1, i)).cacheSize;
        for (int i = 0; i < adapter.getChildrenCount(2); i++) found += ((CacheItem) adapter.getChild(2, i)).size;
        // Inflates big.bin's row into a throwaway parent and clicks its checkbox; this is what
        // makes big.bin deleted below while nine.bin and song.mp3 remain.
        adapter.getChildView(5, 0, true, null, new FrameLayout(context)).findViewById(R.id.canliu_cb).performClick();

        BoostTestApps.tap(activity.findViewById(R.id.bt_clean1));
        ListView rows = activity.findViewById(R.id.lisview_animation);
        // Each round sleeps 20 ms so the worker can run, then advances the main looper by 100 ms,
        // for up to 100 rounds. It stops once the rows have a layout animation listener and
        // emptydir is gone, that is, once the deletion has run and the slide-out is set up.
        for (int i = 0; i < 100 && (rows.getLayoutAnimationListener() == null || new File(sd, "emptydir").exists()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // the rows' slide-out ends (nothing draws here): the screen opens the result
        rows.getLayoutAnimationListener().onAnimationEnd(null);
        Intent next = shadowOf(activity).getNextStartedActivity();

        assertEquals(ShowCleanActivity_Rub.class.getName(), next.getComponent().getClassName());
        assertEquals(found, next.getLongExtra("juti", 0));
        // emptydir and the whitelisted package's cache folder are deleted even though that package
        // is spared from being stopped.
        assertFalse(new File(sd, "emptydir").exists());
        assertFalse(new File(sd, "Android/data/com.example.cachy/cache").exists());
        assertFalse(new File(sd, "movies/big.bin").exists());
        assertTrue(new File(sd, "movies/nine.bin").exists());
        assertTrue(new File(sd, "Download/song.mp3").exists());
        // every selected app is stopped, the last one in the list (a4) too, but not the whitelisted one
        assertEquals("com.example.a4", shadowOf((ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE)).getBackgroundPackage());
    }

    /**
     * Creates a 2000-byte song, a 3000-byte file in one package's cache folder, an empty folder
     * and two files on either side of the 10 MiB big-file threshold. It then installs five
     * packages, the last of them the one with the cache folder.
     */
    private void files() throws Exception {
        file("Download/song.mp3", 2000);
        file("Android/data/com.example.cachy/cache/c.tmp", 3000);
        new File(sd, "emptydir").mkdirs();
        file("movies/big.bin", 10 * MIB);
        file("movies/nine.bin", 9 * MIB);
        for (String pkg : new String[] {"com.example.a1", "com.example.a2", "com.example.a3", "com.example.a4",
                "com.example.cachy"}) {
            installApp(pkg);
        }
    }

    private JunkActivity scan() throws Exception {
        // setup() runs create, start and resume, which starts the scan.
        JunkActivity activity = Robolectric.buildActivity(JunkActivity.class).setup().get();
        View clean = activity.findViewById(R.id.bt_clean);
        // Each round sleeps 20 ms so the scan threads can run, then drains the main looper so
        // their posted results reach the views. After about ten seconds the assertion below fails.
        for (int i = 0; i < 500 && clean.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, clean.getVisibility());
        return activity;
    }

    private JunkCacheAdapter adapter(JunkActivity activity) {
        return (JunkCacheAdapter) ((PinnedHeaderExpandableListView) activity.findViewById(R.id.explistview))
                .getExpandableListAdapter();
    }

    /**
     * Collects the path field of each CacheItem child of a group, for membership checks.
     */
    private java.util.List<String> names(JunkCacheAdapter adapter, int group) {
        java.util.List<String> names = new java.util.ArrayList<String>();
        for (int i = 0; i < adapter.getChildrenCount(group); i++) names.add(((CacheItem) adapter.getChild(group, i)).path);
        return names;
    }

    private void file(String path, long length) throws Exception {
        File f = new File(sd, path);
        f.getParentFile().mkdirs();
        RandomAccessFile raf = new RandomAccessFile(f, "rw");
        // setLength makes the file report the given size without writing any content, so multi-MiB
        // files are cheap to create.
        raf.setLength(length);
        raf.close();
    }

    private void installApp(String pkg) throws Exception {
        // Each package gets a real 3 MiB file in the temporary folder, and both source dirs point
        // to it.
        File apk = apks.newFile(pkg + ".apk");
        RandomAccessFile raf = new RandomAccessFile(apk, "rw");
        raf.setLength(3 * MIB);
        raf.close();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.publicSourceDir = apk.getPath();
        // Registers the package with the shadow package manager, so the activity sees it as
        // installed.
        shadowOf(context.getPackageManager()).installPackage(info);
    }
}
