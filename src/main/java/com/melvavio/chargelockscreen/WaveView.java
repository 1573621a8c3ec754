/*
 * Draws the battery level as two offset sine waves filling the view from the bottom, with the
 * per-cent figure on top. A battery receiver sets the level and a 40 ms tick shifts the waves;
 * both start when the view is attached and stop when it is detached, so it does no work off
 * screen.
 */
package com.melvavio.chargelockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.BatteryManager;
import android.util.AttributeSet;
import android.view.View;

import com.cyvelix.phonecleaner.R;

/**
 * Battery level of the charge lock screen: two moving waves fill the view up to the level, with
 * the level in per cent in the middle. While attached it follows the battery broadcasts.
 */
public class WaveView extends View {
	private int aboveWaveColor;
	private int blowWaveColor;
	private int progress;
	private float waveLength;
	private float waveHeight;
	private float waveHz;
	private boolean circleBg;
	private float offset = 0;
	private Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Path path = new Path();

	private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
			// Level is scaled to per cent, e.g. level 45 of scale 50 gives 90; a scale of 0 gives
			// 0.
			setProgress(scale > 0 ? level * 100 / scale : 0);
		}
	};

	private Runnable waveTick = new Runnable() {
		@Override
		public void run() {
			// Each tick moves the waves waveHz pixels, so the default 4 gives 100 px a second at
			// 25 ticks a second.
			offset += waveHz;
			invalidate();
			postDelayed(this, 40);
		}
	};

	public WaveView(Context context) {
		this(context, null);
	}

	public WaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WaveView);
		aboveWaveColor = a.getColor(R.styleable.WaveView_above_wave_color, Color.WHITE);
		blowWaveColor = a.getColor(R.styleable.WaveView_blow_wave_color, Color.LTGRAY);
		progress = a.getInt(R.styleable.WaveView_progress, 0);
		waveLength = a.getDimension(R.styleable.WaveView_wave_length, 200);
		waveHeight = a.getDimension(R.styleable.WaveView_wave_height, 12);
		waveHz = a.getFloat(R.styleable.WaveView_wave_hz, 4);
		circleBg = a.getBoolean(R.styleable.WaveView_circle_bg, true);
		a.recycle();
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	public int getProgress() {
		return progress;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The battery broadcast is sticky, so the current level arrives at once.
		getContext().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		post(waveTick);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(waveTick);
		getContext().unregisterReceiver(batteryReceiver);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		if (circleBg) {
			Path clip = new Path();
			// Clips all drawing to the inscribed circle and tints it with translucent white.
			clip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
			canvas.clipPath(clip);
			canvas.drawColor(0x33FFFFFF);
		}
		// Y of the still water line, measured from the top: at 25 per cent on a 400 px high view
		// it lies at 400 - 100 = 300.
		float level = h - h * progress / 100f;
		// The back wave is shifted half a wavelength, so its crests sit over the front wave's
		// troughs.
		drawWave(canvas, blowWaveColor, level, offset + waveLength / 2, w, h);
		drawWave(canvas, aboveWaveColor, level, offset, w, h);
		textPaint.setTextSize(h / 5f);
		// Text size is a fifth of the height and the baseline is dropped by h/15 so the figure
		// sits roughly centred.
		canvas.drawText(progress + "%", w / 2f, h / 2f + h / 15f, textPaint);
	}

	private void drawWave(Canvas canvas, int color, float level, float shift, int w, int h) {
		path.reset();
		path.moveTo(0, h);
		// Samples the sine every 4 px from the bottom-left corner and closes back along the bottom
		// edge, so everything below the wave line is filled.
		for (int x = 0; x <= w; x += 4) {
			path.lineTo(x, level + waveHeight * (float) Math.sin(2 * Math.PI * (x + shift) / waveLength));
		}
		path.lineTo(w, h);
		path.close();
		wavePaint.setColor(color);
		canvas.drawPath(path, wavePaint);
	}
}
