/*
 * Shows a cleaning dialog with a looping sleep frame animation and views that the caller fills in
 * directly through public fields. startFade turns an icon gray in ten steps: a background thread
 * lowers a shared saturation value and posts messages, and the handler redraws the icon on the
 * thread that created the dialog.
 */
package com.zennolix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvelix.phonecleaner.R;
import com.app.utils.FontUtils;

public class CleanAnimDialog extends Dialog
{
    public LinearLayout beginLayout,endLayout;
    public TextView memoryText,memoryText2;
    /**
     * Static, so it points at the progress view of the most recently created dialog and is shared
     * by all instances.
     */
    public static TextView progressText;
    public TextView progressSubText;
    private View.OnClickListener clickListener;
    private Context context;
    public ImageView iconView;
    private ImageView sleepView;
    public Button finishButton;

    public TextView footerText;
    private AnimationDrawable sleepAnimation;

    /**
     * Drawing state reused by desaturate; saturation is written by the fade thread and read by the
     * handler.
     */
    private Canvas canvas;
    private Paint paint;
    private ColorMatrix colorMatrix;
    private float saturation;
    private Bitmap sourceBitmap;

    /**
     * Returns a new ARGB_8888 copy of original drawn through a saturation matrix: 1 leaves colors
     * unchanged and 0 gives grayscale. Paint and matrix are created once and reused, but each call
     * allocates a new bitmap.
     */
    private final Bitmap desaturate(Bitmap original, float sat) {

        Bitmap bitmap = Bitmap.createBitmap(original.getWidth(), original.getHeight(),
                Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);

        if (paint == null) {
            paint = new Paint();
        }
        if (colorMatrix == null) {
            colorMatrix = new ColorMatrix();
        }

        colorMatrix.setSaturation(sat);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
        paint.setColorFilter(filter);
        canvas.drawBitmap(original, 0, 0, paint);
        return bitmap;
    }

    /**
     * Works only for a BitmapDrawable; returns the drawable's own bitmap, not a copy.
     */
    private Bitmap toBitmap(Drawable drawable) {
        BitmapDrawable bitDw = ((BitmapDrawable) drawable);
        return bitDw.getBitmap();
    }

    /**
     * Created without a Looper argument, so it handles messages on the thread that constructs the
     * dialog; message 100 redraws the icon at the current saturation.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==100){
                Bitmap b=desaturate(sourceBitmap, saturation);
                iconView.setImageBitmap(b);
            }
        }
    };

    /**
     * Ten steps 200 ms apart, about 2 seconds in all: saturation goes 1, 0.9, 0.8 and so on to
     * about 0 after the tenth step, each step posting one redraw. Float rounding leaves the final
     * value near zero rather than exactly zero.
     */
    public void startFade(Drawable drawable) {
        sourceBitmap=toBitmap(drawable);
        saturation = 1;
        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < 10; i++) {
                    try {
                        sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    saturation -= 0.1;
                    handler.sendEmptyMessage(100);
                }
            }
        }.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops the looping frame animation started in onCreate.
        sleepAnimation.stop();
    }

    public CleanAnimDialog(Context context, int theme, View.OnClickListener clickListener)
    {
        super(context, theme);
        this.context=context;
        this.clickListener=clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chilun_dialog);

        beginLayout=(LinearLayout)findViewById(R.id.ll_begin);
        endLayout=(LinearLayout)findViewById(R.id.ll_end);
        memoryText2=(TextView)findViewById(R.id.tv_memory1);
        progressSubText=(TextView)findViewById(R.id.deppclean_jindu1);
        iconView=(ImageView)findViewById(R.id.iv_icon);
        progressText=(TextView)findViewById(R.id.deppclean_jindu);

        finishButton=(Button)findViewById(R.id.bt_finish);
        memoryText=(TextView)findViewById(R.id.tv_memory);


        finishButton.setOnClickListener(clickListener);

        sleepView=(ImageView)findViewById(R.id.iv_sleep);
        // The drawable must be an AnimationDrawable for the cast below; it starts looping as soon
        // as the dialog is created.
        sleepView.setImageResource(R.drawable.sleep_animation);
        sleepAnimation=(AnimationDrawable)sleepView.getDrawable();
        sleepAnimation.start();

        footerText=(TextView)findViewById(R.id.roboto_l);
        footerText.setTypeface(FontUtils.loadRobotoLight(context));
    }



}
