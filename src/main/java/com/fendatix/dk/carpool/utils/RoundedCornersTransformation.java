/*
 * A Glide transformation that redraws each decoded bitmap into a same-sized ARGB_8888 bitmap
 * clipped to a rounded rectangle. transform delegates to roundCorners, which takes a bitmap from
 * Glide's pool or allocates one, paints the source onto it through a BitmapShader, and returns it.
 * getId feeds the radius into Glide's cache key.
 */
package com.fendatix.dk.carpool.utils;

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

/**
 * Draws a bitmap with rounded corners of a fixed radius.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * Held per instance, so each instance draws and reports the radius it was created with.
     */
    private float cornerRadius;

    public RoundedCornersTransformation(Context context) {
        this(context, 4);
    }

    public RoundedCornersTransformation(Context context, int px) {
        super(context);
        // The argument is scaled by the system display density, so 4 at density 3 gives a 12-pixel
        // radius.
        cornerRadius = px * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool,
                                Bitmap bitmap, int outWidth, int outHeight) {
        // outWidth and outHeight are not used; the output keeps the source bitmap's size.
        return roundCorners(pool, bitmap);
    }

    private Bitmap roundCorners(BitmapPool pool,
                                       Bitmap bitmapToRound) {
        if (bitmapToRound == null) {
            return null;
        }

        Bitmap roundedBitmap = pool.get(bitmapToRound.getWidth(), bitmapToRound.getHeight(),
                Bitmap.Config.ARGB_8888);

        if (roundedBitmap == null) {
            // The pool may have no bitmap of this size and config, so a fresh one is allocated.
            roundedBitmap = Bitmap.createBitmap(bitmapToRound.getWidth(), bitmapToRound.getHeight(),
                    Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(roundedBitmap);

        Paint imagePaint = new Paint();

        imagePaint.setShader(
                new BitmapShader(bitmapToRound, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        imagePaint.setAntiAlias(true);

        RectF rectF = new RectF(0f, 0f, bitmapToRound.getWidth(), bitmapToRound.getHeight());

        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, imagePaint);

        return roundedBitmap;
    }

    @Override
    public String getId() {
        // Including the rounded radius keeps cached results for different radii apart, e.g. a
        // radius of 8.0 gives the class name followed by 8.
        return getClass().getName() + Math.round(cornerRadius);
    }
}
