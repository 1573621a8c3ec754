package com.app.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Scores how alike two pictures look, from 0 (unrelated) to 1 (the same).
 */
public class ImageSimilarity {
	private static final int SIDE = 16;

	/**
	 * Both pictures are shrunk to 16 x 16 grey levels; the score is the correlation of the two
	 * grids, negative values counted as 0. Two plain pictures score 1 when their grey is the same,
	 * else 0.
	 */
	public static double compareBitmaps(Bitmap first, Bitmap second) {
		double[] a = greyLevels(first);
		double[] b = greyLevels(second);
		double meanA = mean(a), meanB = mean(b);
		double cov = 0, varA = 0, varB = 0;
		for (int i = 0; i < a.length; i++) {
			cov += (a[i] - meanA) * (b[i] - meanB);
			varA += (a[i] - meanA) * (a[i] - meanA);
			varB += (b[i] - meanB) * (b[i] - meanB);
		}
		if (varA == 0 || varB == 0) {
			return varA == varB && Math.abs(meanA - meanB) < 1 ? 1 : 0;
		}
		return Math.max(0, cov / Math.sqrt(varA * varB));
	}

	private static double[] greyLevels(Bitmap bitmap) {
		Bitmap small = Bitmap.createScaledBitmap(bitmap, SIDE, SIDE, true);
		int[] pixels = new int[SIDE * SIDE];
		small.getPixels(pixels, 0, SIDE, 0, 0, SIDE, SIDE);
		double[] grey = new double[pixels.length];
		for (int i = 0; i < pixels.length; i++) {
			grey[i] = 0.299 * Color.red(pixels[i]) + 0.587 * Color.green(pixels[i]) + 0.114 * Color.blue(pixels[i]);
		}
		return grey;
	}

	private static double mean(double[] values) {
		double sum = 0;
		for (double v : values) {
			sum += v;
		}
		return sum / values.length;
	}
}
