/*
 * Tests the junk-clean result screen ShowCleanActivity_Rub and the reminder that leads to it.
 * setUp writes four empty mp4 files to a temporary folder and serves them with VideoListServer on
 * a free local port. It stores that address in the "videolist" preferences and clears the Gfam
 * flag. tearDown stops the server. open launches the result with "juti" set to the freed byte
 * count. The tests cover the freed figure and video list, the very-clean state under 10 MB, the
 * one-time boost alert, the reminder's two launches, and the share popup.
 */
package com.garnorio.material.demo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.utils.AppPrefs;
import com.cyvelix.phonecleaner.R;
import com.melvavio.appmanager.SizeFormatter;
import com.melvavio.model.AppSummary;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import videolist.VideoListServer;

@RunWith(RobolectricTestRunner.class)
public class JunkResultTest {

    /**
     * TemporaryFolder creates a fresh folder before each test and deletes it afterwards, so each
     * server serves exactly the four files made in setUp.
     */
    @Rule
    public TemporaryFolder videos = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A new server is started for each test and stopped in tearDown.
     */
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        for (String name : new String[] {"v1.mp4", "v2.mp4", "v3.mp4", "v4.mp4"}) {
            new File(videos.getRoot(), name).createNewFile();
        }
        // Port 0 lets the system pick a free port, which is read back from the server's address
        // just below.
        server = VideoListServer.start(videos.getRoot(), 0);
        // commit writes synchronously, so the address is stored before any activity is launched.
        context.getSharedPreferences("videolist", Context.MODE_PRIVATE).edit()
                .putString("server", "http://127.0.0.1:" + server.getAddress().getPort()).commit();
        // Cleared by default so the first-time boost alert stays hidden except in the test that
        // sets it.
        AppPrefs.setGfam(context, false);
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once, freeing its port before the next test.
        server.stop(0);
    }

    @Test
    public void resultShowsTheFreedFigureAndTheVideosThenBackGoesHome() throws Exception {
        // 15 * 1024 * 1024 is 15,728,640 bytes, which should show as "15".
        ShowCleanActivity_Rub activity = open(15 * 1024 * 1024);
        TextView figure = activity.findViewById(R.id.tv_jieguo_rub);
        ListView list = activity.findViewById(R.id.lv_information);
        // Polls for at most 200 × 20 ms, about 4 s, until both the figure reads "15" and the list
        // is visible. Each idle runs the main-thread work that background threads have posted.
        for (int i = 0; i < 200 && (!"15".equals(figure.getText().toString()) || list.getVisibility() != View.VISIBLE); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("15", figure.getText().toString());
        // The small label must match SizeFormatter's text for the same byte count.
        assertEquals(SizeFormatter.formatSizeWithUnit(15 * 1024 * 1024),
                ((TextView) activity.findViewById(R.id.small_num)).getText().toString());
        // 15 MB is not under 10 MB, so the very-clean view stays gone.
        assertEquals(View.GONE, activity.findViewById(R.id.veryclean).getVisibility());
        // Four files are served but the list holds three, and the third row is v4.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("v4", ((AppSummary) list.getAdapter().getItem(2)).label);

        // A null view is accepted here, since only the position matters for the click.
        list.performItemClick(null, 0, 0);
        assertEquals(ShowWebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Back goes to MainActivity with kongzhi=1 in the intent.
        assertEquals(1, home.getIntExtra("kongzhi", 0));
    }

    @Test
    public void underTenMegabytesTheResultIsVeryClean() {
        // 9 MiB is under 10 MiB, so the very-clean views show and the figure row is hidden.
        ShowCleanActivity_Rub activity = open(9 * 1024 * 1024);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.veryclean).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.small_veryclean).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_nums).getVisibility());
    }

    @Test
    public void firstResultOffersToBoostBackgroundApps() {
        // Set before launch. The activity shows the alert and clears the flag, so the alert
        // appears only once.
        AppPrefs.setGfam(context, true);
        ShowCleanActivity_Rub activity = open(15 * 1024 * 1024);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.first_memory_aleart).getVisibility());
        assertFalse(AppPrefs.isGfam(context));

        activity.findViewById(R.id.lbutton_first_boost).performClick();
        // The dialog's rl_first_aleart_xia row starts PhoneBoostActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_first_aleart_xia).performClick();
        assertEquals(PhoneBoostActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reminderOpensUsageAccessAndTheResult() {
        // juti goes in as a long, and the same 12345 must reach the result intent unchanged.
        Intent intent = new Intent(context, RemanderJunkActivity.class).putExtra("juti", 12345L);
        RemanderJunkActivity activity = Robolectric.buildActivity(RemanderJunkActivity.class, intent).setup().get();
        activity.findViewById(R.id.remainder_junk_lb).performClick();
        // The click starts two activities in order: the usage-access settings first, then the
        // result.
        assertEquals(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowCleanActivity_Rub.class.getName(), result.getComponent().getClassName());
        assertEquals(12345L, result.getLongExtra("juti", 0));
    }

    @Test
    public void shareOpensTheQrCodeOrSendsTheText() {
        ShowCleanActivity_Rub activity = open(15 * 1024 * 1024);
        activity.findViewById(R.id.iv_share_rub).performClick();
        // The share button opens a PopupWindow, and the shadow application keeps the latest one.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();

        popup.findViewById(R.id.lf_share_qr).performClick();
        assertEquals(QRCodeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        popup.findViewById(R.id.lf_share_other).performClick();
        // The started intent wraps the ACTION_SEND intent in EXTRA_INTENT, as Intent.createChooser
        // does.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
    }

    /**
     * juti is the freed byte count that the result screen displays.
     */
    private ShowCleanActivity_Rub open(long juti) {
        Intent intent = new Intent(context, ShowCleanActivity_Rub.class).putExtra("juti", juti);
        return Robolectric.buildActivity(ShowCleanActivity_Rub.class, intent).setup().get();
    }
}
