/*
 * Shows a scrolling information screen with email, website and back buttons. A touch listener on
 * the scroll view polls the scroll position every 5 ms after each move or lift until the position
 * stops changing. On each change it shows a pinned copy of a section header once the real header
 * reaches the copy's screen position, and hides the copy otherwise.
 */
package com.ixmelia.wenjian;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyvelix.phonecleaner.R;
import com.garnorio.material.demo.activity.MyBaseActivity;
import com.garnorio.material.widget.LImageButton;
import com.app.utils.FontUtils;
import com.melvavio.view.transbutton.FloatingActionButton;

public class TuansActivity extends MyBaseActivity {

    private TextView titleView;
    private LImageButton backButton;
    private TextView sectionHeader;
    private TextView stickyHeader;
    private ScrollView scrollView;
    /**
     * Reused buffers for getLocationOnScreen; index 0 holds x and index 1 holds y.
     */
    int[] headerLocation = new int[2];
    int[] stickyLocation = new int[2];

    private FloatingActionButton websiteButton;
    private FloatingActionButton emailButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.tuans);
        titleView = (TextView) findViewById(R.id.trans_title);
        titleView.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));

        sectionHeader = (TextView) findViewById(R.id.dong);
        stickyHeader = (TextView) findViewById(R.id.jing);
        scrollView = (ScrollView) findViewById(R.id.eee);

        backButton = (LImageButton) findViewById(R.id.btn_back);

        emailButton = (FloatingActionButton) findViewById(R.id.menu_red_email);
        emailButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String[] TO = {"support@contact.example"};

                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                // The rfc822 type narrows the chooser mainly to email apps; EXTRA_EMAIL expects an
                // array of recipient addresses.
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, TO);
                startActivity(Intent.createChooser(emailIntent, "E-mail"));
            }
        });
        websiteButton = (FloatingActionButton) findViewById(R.id.menu_red_e);
        websiteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("http://ackuna.com/translate-/sample-app-project");
                intent.setData(content_url);
                startActivity(intent);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            private int lastY = 0;
            // Message code used only to tag this handler's polling messages.
            private int touchEventId = -9983761;

            // Keeps polling while the scroll position changes and toggles the sticky header
            Handler handler = new Handler() {
                @SuppressLint("HandlerLeak")
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    // Polling continues only while the scroll y differs from the last value seen.
                    // Example: after a lift at y 300 with a fling reaching 420, each 5 ms tick
                    // records the new y, and the chain ends when two reads match.
                    if (msg.what == touchEventId && lastY != scrollView.getScrollY()) {
                        handler.sendMessageDelayed(
                                handler.obtainMessage(touchEventId,
                                        scrollView), 5);
                        lastY = scrollView.getScrollY();

                        sectionHeader.getLocationOnScreen(headerLocation);
                        stickyHeader.getLocationOnScreen(stickyLocation);

                        // A smaller or equal y means the header has scrolled up to or past the
                        // pinned copy, so the copy is shown; scrolling back down hides it.
                        if (headerLocation[1] <= stickyLocation[1]) {
                            stickyHeader.setVisibility(View.VISIBLE);
                        } else {
                            stickyHeader.setVisibility(View.GONE);
                        }
                    }

                }

            };

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    handler.sendMessageDelayed(
                            handler.obtainMessage(touchEventId, v), 5);
                }
                // A lift schedules one more poll so the position keeps being tracked while a fling
                // continues after the finger leaves.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    handler.sendMessageDelayed(
                            handler.obtainMessage(touchEventId, v), 5);
                }
                // Returning false passes the event on to the ScrollView so it still scrolls.
                return false;
            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int activeItem = item.getItemId();

        // The action bar home item closes the screen like the back button; all other items go to
        // the base class.
        if (activeItem == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
