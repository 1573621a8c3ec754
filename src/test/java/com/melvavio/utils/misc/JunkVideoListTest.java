package com.melvavio.utils.misc;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.utils.HttpUtils;
import com.cyvelix.phonecleaner.R;
import com.melvavio.adapter.base.MovieClipAdapter;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import videolist.VideoListServer;

@RunWith(RobolectricTestRunner.class)
public class JunkVideoListTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void listFromTheStandInServerShowsItsTitles() throws Exception {
        for (String name : new String[] {"a.mp4", "b.mp4", "c.mp4", "d.webm", "notes.txt"}) {
            new File(folder.getRoot(), name).createNewFile();
        }
        HttpServer server = VideoListServer.start(folder.getRoot(), 0);
        try {
            Context context = RuntimeEnvironment.getApplication();
            assertEquals("http://dutube.baidu.com", VideoListParser.getServer(context));
            context.getSharedPreferences("videolist", Context.MODE_PRIVATE).edit()
                    .putString("server", "http://127.0.0.1:" + server.getAddress().getPort()).commit();

            String json = HttpUtils.get(VideoListParser.getServer(context) + "/dutube/api/videolist?la=en");
            MovieClipAdapter adapter = new MovieClipAdapter(context);
            adapter.updateItems(VideoListParser.parseVideos(json), true);

            // fewer than 8 videos: the list takes the 1st, 2nd and 4th
            assertEquals(3, adapter.getCount());
            String[] titles = {"a", "b", "d"};
            for (int i = 0; i < 3; i++) {
                TextView title = adapter.getView(i, null, new FrameLayout(context)).findViewById(R.id.tv_title);
                assertEquals(titles[i], title.getText().toString());
            }
        } finally {
            server.stop(0);
        }
    }
}
