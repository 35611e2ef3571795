/*
 * Glide transformation that redraws each loaded bitmap at its own size with rounded corners, using
 * a radius given in dp. transform hands the source to roundBitmap, which takes an ARGB_8888 bitmap
 * of the same size from the pool or allocates one. It then paints the source through a clamped
 * BitmapShader into a rounded rect that covers the whole bitmap. getId puts the rounded pixel
 * radius into the cache key, so instances with different radii are cached apart.
 */
package com.dorronor.waimaibiz.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedCornersTransform extends BitmapTransformation {
	/**
	 * Per instance, so each instance draws with and reports its own radius, including in its
	 * cache id.
	 */
	private final float radius;

	public RoundedCornersTransform(final Context context) {
		// Default radius is 4dp.
		this(context, 4);
	}

	public RoundedCornersTransform(final Context context, final int dp) {
		super(context);
		// Density comes from the system resources, not from the context; for example, density 3
		// with dp 4 gives a 12px radius.
		radius = Resources.getSystem().getDisplayMetrics().density * dp;
	}

	private Bitmap roundBitmap(BitmapPool pool, Bitmap bmp) {
		if (bmp == null) {
			return null;
		}
		Bitmap result = pool.get(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
		if (result == null) {
			result = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
		}

		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		paint.setShader(new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		paint.setAntiAlias(true);
		RectF rectF = new RectF(0f, 0f, bmp.getWidth(), bmp.getHeight());
		canvas.drawRoundRect(rectF, radius, radius, paint);

		return result;
	}

	@Override
	public String getId() {
		// Radii under half a pixel apart share one id; for example, 12.2 and 11.8 both give 12.
		return RoundedCornersTransform.class.getName() + Math.round(radius);
	}


	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
		// outWidth and outHeight are ignored, so the result keeps the source size.
		return roundBitmap(pool, toTransform);
	}
}
