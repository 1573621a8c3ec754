/*
 * Checks how the package receiver GetBroadcast reacts to installs and removals of a fake package,
 * and what the screens and notification it opens then do. Each test starts from installDemo, which
 * registers "com.demo" with a 3 MiB file as its source. Each then calls send, which hands a
 * package broadcast straight to the receiver and returns the activity it started, or null.
 * AppPrefs flags set in a test choose between showing a screen and deleting the file at once, and
 * lift the pause between two dialogs.
 */
package com.ixmelia.wenjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.utils.AppPrefs;
import com.cyvelix.phonecleaner.R;
import com.garnorio.material.demo.activity.UnInstallActivity;
import com.ixmero.MyService;
import com.melvavio.applock.InPutPassWordActivity;
import com.melvavio.applock.SetPassWordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BackgroundPackageTest {
    private Application app;
    private File apk;

    @Before
    public void installDemo() throws Exception {
        app = RuntimeEnvironment.getApplication();
        apk = new File(app.getCacheDir(), "demo.apk");
        // setLength gives the file its size without writing content; 3 × 1024 × 1024 = 3,145,728
        // bytes is what the receiver reports as "3.0MB".
        RandomAccessFile f = new RandomAccessFile(apk, "rw");
        f.setLength(3 * 1024 * 1024);
        f.close();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.demo";
        info.versionName = "1.2";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.demo";
        info.applicationInfo.nonLocalizedLabel = "Demo";
        // These paths must point at the file made above, since that file's size is what gets
        // reported.
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private Intent send(String action) {
        // Robolectric registers the manifest filter without its "package" scheme, so the test
        // delivers the broadcast to the declared receiver itself.
        new GetBroadcast().onReceive(app, new Intent(action, Uri.parse("package:com.demo")));
        // Null when the receiver opened no screen.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void installRecordsTheAppAndUninstallOpensTheLeftoverScreen() {
        Intent anz = send(Intent.ACTION_PACKAGE_ADDED);
        assertEquals(AnzhuangActivity.class.getName(), anz.getComponent().getClassName());
        assertEquals("Demo", anz.getStringExtra("azname"));
        assertEquals("3.0MB", anz.getStringExtra("azsize"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(666));

        // Within the minute after a dialog no other one opens.
        shadowOf(app.getPackageManager()).removePackage("com.demo");
        assertNull(send(Intent.ACTION_PACKAGE_REMOVED));

        // Setting DiaShow to 0 lifts that pause, so the next removal opens a screen.
        AppPrefs.setDiaShow(app, 0);
        Intent un = send(Intent.ACTION_PACKAGE_REMOVED);
        assertEquals(UnInstallActivity.class.getName(), un.getComponent().getClassName());
        UnInstallActivity screen = Robolectric.buildActivity(UnInstallActivity.class, un).setup().get();
        String text = ((TextView) screen.findViewById(R.id.descriptiontv)).getText().toString();
        // The package was already removed from the package manager, so the name and size shown
        // must come from what the receiver recorded at install.
        assertTrue(text, text.startsWith("Demo") && text.contains("3.0MB"));
    }

    @Test
    public void theLockSuggestionsButtonOpensTheAppLock() {
        Robolectric.buildService(MyService.class).create();
        send(Intent.ACTION_PACKAGE_ADDED);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Applies the notification's RemoteViews into a throwaway layout so the lock button
        // becomes a real view that can be clicked.
        View lock = shadowOf(nm).getNotification(666).contentView.apply(app, new FrameLayout(app)).findViewById(R.id.noti_tv_lock);
        lock.performClick();
        // Runs the work the click posted to the main looper before reading which activity started.
        shadowOf(Looper.getMainLooper()).idle();
        // With no password stored yet, the button leads to setting one.
        assertEquals(SetPassWordActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        AppPrefs.setAppLockPassword(app, "1234");
        lock.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Once a password exists it leads to entering it instead.
        assertEquals(InPutPassWordActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutAskingTheApkIsDeletedAtOnce() {
        // With Anzky false the receiver opens no screen and deletes the file itself; the single
        // toast goes with that deletion.
        AppPrefs.setAnzky(app, false);
        assertNull(send(Intent.ACTION_PACKAGE_ADDED));
        assertFalse(apk.exists());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void anApkThatCannotBeDeletedIsNotReportedDeleted() throws Exception {
        // A folder that holds a file can't be deleted.
        apk.delete();
        // A directory holding a file makes File.delete return false, so the deletion fails while
        // the path still exists.
        apk.mkdir();
        new File(apk, "part").createNewFile();
        AppPrefs.setAnzky(app, false);
        send(Intent.ACTION_PACKAGE_ADDED);
        // No toast, because the deletion failed.
        assertEquals(0, ShadowToast.shownToastCount());

        AppPrefs.setAnzky(app, true);
        AppPrefs.setDiaShow(app, 0);
        // With the flag back on and the pause lifted, the install screen opens, and its OK button
        // tries the same deletion.
        AnzhuangActivity screen = Robolectric.buildActivity(AnzhuangActivity.class, send(Intent.ACTION_PACKAGE_ADDED)).setup().get();
        screen.findViewById(R.id.activity_btn_anzhuang_ok).performClick();
        // Lets one second of main-looper time pass so the delayed work after the click runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screen.isFinishing());
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
