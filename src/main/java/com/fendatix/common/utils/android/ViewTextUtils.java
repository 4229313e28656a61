/*
 * Renders an optional icon and one line of text side by side into a new ARGB_8888 bitmap, sized
 * just large enough for both.
 */
package com.fendatix.common.utils.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class ViewTextUtils {

    /**
     * Draws the icon (may be null) followed by the text (may be empty) in the given color and
     * size, both centred vertically, 4dp apart.
     */
    public static Bitmap getTextBitmap(Context context, String text, int color, float textSize, Bitmap icon) {
        String label = text == null ? "" : text;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(textSize);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int iconWidth = icon == null ? 0 : icon.getWidth();
        int iconHeight = icon == null ? 0 : icon.getHeight();
        // The 4dp gap exists only when both an icon and text are drawn, so neither one alone gets
        // a stray margin.
        int gap = icon != null && !label.isEmpty() ? DimensUtils.dp2px(context, 4) : 0;
        int textWidth = (int) Math.ceil(paint.measureText(label));
        int textHeight = label.isEmpty() ? 0 : fm.descent - fm.ascent;
        int width = Math.max(1, iconWidth + gap + textWidth);
        // Each side is at least 1 because Bitmap.createBitmap rejects a zero size, which a null
        // icon with empty text would give.
        int height = Math.max(1, Math.max(iconHeight, textHeight));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (icon != null) {
            canvas.drawBitmap(icon, 0, (height - iconHeight) / 2f, null);
        }
        // The top of the text box sits at (height - textHeight) / 2. Ascent is negative, so
        // subtracting it moves the baseline below that top. A 48px icon with ascent -30 and
        // descent 8 gives textHeight 38, top 5 and baseline 35.
        canvas.drawText(label, iconWidth + gap, (height - textHeight) / 2f - fm.ascent, paint);
        return bitmap;
    }
}
