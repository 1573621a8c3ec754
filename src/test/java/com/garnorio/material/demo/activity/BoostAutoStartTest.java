/*
 * Checks that the startup screen lists a receiver of the boot-completed broadcast and that turning
 * its switch off sends a pm disable command to the root shell. The test registers a fake receiver
 * with the shadow package manager, opens AatoUpActivity and finds that receiver's row by its
 * label. It then points ShellUtils.rootShell at a shell that appends its input to a cache file. It
 * taps the row's switch, waits for the item to turn disabled, and reads the file back. tearDown
 * puts {"su"} back into the static field.
 */
package com.garnorio.material.demo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.widget.ListView;

import com.cyvelix.phonecleaner.R;
import com.garnorio.material.demo.tab.ShellUtils;
import com.garnorio.material.demo.tab.StartupItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class BoostAutoStartTest {

    /**
     * A fresh instance is built for each test, so each test gets the application context
     * Robolectric sets up for that run.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // rootShell is static and outlives this test, so without this reset any later test in the
        // same JVM would keep writing to the capture file instead of running su.
        ShellUtils.rootShell = new String[] {"su"};
    }

    @Test
    public void theUserTabListsBootReceiversAndItsSwitchSendsPmDisableToTheRootShell() throws Exception {
        // The row's label comes from nonLocalizedLabel, which is why the lookup below searches for
        // "Boot app" and not the class name.
        ResolveInfo receiver = new ResolveInfo();
        receiver.activityInfo = new ActivityInfo();
        receiver.activityInfo.packageName = "com.test.boot";
        receiver.activityInfo.name = "com.test.boot.OnBoot";
        receiver.activityInfo.nonLocalizedLabel = "Boot app";
        receiver.activityInfo.applicationInfo = new ApplicationInfo();
        receiver.activityInfo.applicationInfo.packageName = "com.test.boot";
        // Registering under ACTION_BOOT_COMPLETED makes a package-manager query with that action
        // return this receiver.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_BOOT_COMPLETED), receiver);

        AatoUpActivity activity = Robolectric.buildActivity(AatoUpActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv);
        // If several rows match, the last one wins. If none matches, position stays -1 and getItem
        // below fails the test.
        int position = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("Boot app".equals(((StartupItem) list.getAdapter().getItem(i)).getLabel())) {
                position = i;
            }
        }
        StartupItem item = (StartupItem) list.getAdapter().getItem(position);
        // A new receiver starts enabled, so the switch has something to turn off.
        assertTrue(item.isEnabled());

        // a shell that keeps what it is sent stands in for su
        File sent = new File(context.getCacheDir(), "su-input");
        // With >>, every command the app writes is added to the file rather than replacing what is
        // already there.
        ShellUtils.rootShell = new String[] {"sh", "-c", "cat >> " + sent.getPath()};
        // getView with a null convertView builds a fresh row bound to this position, so clicking
        // its switch runs the same handler a real row would.
        list.getAdapter().getView(position, null, list).findViewById(R.id.disable_switch).performClick();

        // the shell runs off the UI thread, and the row changes once it has answered
        BoostTestApps.waitFor(() -> !item.isEnabled());
        // waitFor just stops after its 200 tries, so this assertion is what fails if the item
        // never turns disabled.
        assertFalse(item.isEnabled());
        String commands = new String(Files.readAllBytes(sent.toPath()));
        // Passing the captured text as the message shows everything that was sent if the check
        // fails. The component is quoted as 'package/class' and ends in a newline.
        assertTrue(commands, commands.contains("pm disable 'com.test.boot/com.test.boot.OnBoot'\n"));
    }
}
