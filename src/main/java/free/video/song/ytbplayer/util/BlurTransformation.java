/*
 * Glide bitmap transformation that turns an image into a heavily blurred copy. The source is drawn
 * into a pooled bitmap at one eighth of its size, then blurred with radius 25 through
 * RenderScript, falling back to a pure Java blur if RenderScript throws. Equality, hash code and
 * disk cache key are all fixed, so every instance counts as the same transformation for Glide's
 * caches.
 */
package free.video.song.ytbplayer.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.renderscript.RSRuntimeException;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.internal.FastBlur;
import jp.wasabeef.glide.transformations.internal.RSBlur;

public class BlurTransformation extends BitmapTransformation {

	private static final String ID = "free.video.song.ytbplayer.util.BlurTransformation";
	private static final byte[] ID_BYTES = ID.getBytes(CHARSET);
	private Context context;
	public BlurTransformation(Context c) {
		context = c;
	}

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform,
							   int outWidth, int outHeight) {
		int width = toTransform.getWidth();
		int height = toTransform.getHeight();
		// Integer division: a 1080x1920 source becomes a 135x240 bitmap, and any side under 8
		// pixels gives 0.
		int scaledWidth = width / 8;
		int scaledHeight = height / 8;

		Bitmap bitmap = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);

		// Draw the source downsampled before blurring
		Canvas canvas = new Canvas(bitmap);
		// Scaling the canvas by 1/8 makes the full-size source fill the small bitmap, and the
		// filter flag smooths the downsampling.
		canvas.scale(1 / (float) 8, 1 / (float) 8);
		Paint paint = new Paint();
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(toTransform, 0, 0, paint);

		try {
			bitmap = RSBlur.blur(context, bitmap, 25);
		} catch (RSRuntimeException e) {
			bitmap = FastBlur.blur(bitmap, 25, true);
		}

		return bitmap;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof BlurTransformation;
	}

	@Override
	public int hashCode() {
		return -1788354126;
	}

	@Override
	public void updateDiskCacheKey(MessageDigest messageDigest) {
		messageDigest.update(ID_BYTES);
	}
}
