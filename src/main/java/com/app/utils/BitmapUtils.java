/*
 * Produces thumbnails of a requested size from an image file or a video file. Images are decoded
 * at a reduced sample size first to limit memory. Both paths then end with a centre crop and scale
 * by ThumbnailUtils.
 */
package com.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

public class BitmapUtils {
	public static Bitmap decodeSampledThumbnail(String path, int dstWidth, int dstHeight){
		 BitmapFactory.Options options=new BitmapFactory.Options();
	       // The first decode only fills options.outWidth and outHeight and allocates no pixels.
	       // The flag must be cleared before the second decode, or that decode would also return
	       // no bitmap.
	       options.inJustDecodeBounds=true;
	       BitmapFactory.decodeFile(path, options);
	       options.inJustDecodeBounds=false;
	       int outWidth=options.outWidth;
	       int outHeight=options.outHeight;
	      
	       int widthSampleSize=outWidth/dstWidth;
	       int heightSampleSize=outHeight/dstHeight;
	       // The smaller of the two integer ratios is used so the decoded image stays at least as
	       // large as the target on both axes. For example, 4000x3000 to 400x400 gives 10 and 7,
	       // so 7 is used. A ratio of 0, when the source is smaller than the target, is raised to
	       // 1. A dstWidth or dstHeight of 0 throws ArithmeticException on the division.
	       options.inSampleSize =widthSampleSize<heightSampleSize?widthSampleSize:heightSampleSize;
	       options.inSampleSize=options.inSampleSize>0?options.inSampleSize:1;
	       Bitmap sampledBm=BitmapFactory.decodeFile(path, options);
	       // OPTIONS_RECYCLE_INPUT recycles the sampled bitmap, so only the returned bitmap stays
	       // usable.
	       Bitmap bm=ThumbnailUtils.extractThumbnail(sampledBm, dstWidth, dstHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	       return bm;
	}
	
	public static Bitmap getVideoThumbnail(String path, int width, int height, int kind) {
	    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, kind);
	    bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	    return bitmap;
	}
}
