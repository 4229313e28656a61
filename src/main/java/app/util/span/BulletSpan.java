/*
 * Reserves a leading margin of two radii plus a gap on every line of a paragraph. It draws a
 * filled circle only on the line where the span starts, optionally in its own color.
 * drawLeadingMargin swaps the paint's style and color in and restores both afterwards.
 */
package app.util.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

/**
 * Changed bullet span with custom bullet size and gap
 * Original support library bullet with bullet radius=3 and gap=2
 *
 */
public class BulletSpan implements LeadingMarginSpan {
    /**
     * Space in pixels between the bullet and the text.
     */
    private final int gap;
    public static final int DEFAULT_GAP = 2;
    private static final int DEFAULT_RADIUS = 3;
    private final int radius;
    private final int color;
    /**
     * When false, the paint's current color is used and color is ignored.
     */
    private final boolean useColor;
    /**
     * Built lazily and used only on hardware-accelerated canvases.
     */
    private Path circlePath;

    public BulletSpan() {
        gap = DEFAULT_GAP;
        radius = DEFAULT_RADIUS;
        useColor = false;
        color = 0;
    }

    public BulletSpan(int gap) {
        this.gap = gap;
        radius = DEFAULT_RADIUS;
        useColor = false;
        color = 0;
    }

    public BulletSpan(int gap, int color) {
        this.gap = gap;
        radius = DEFAULT_RADIUS;
        useColor = true;
        this.color = color;
    }

    public BulletSpan(int gap, int color, int radius) {
        this.gap = gap;
        this.radius = radius;
        useColor = true;
        this.color = color;
    }

    public int getLeadingMargin(boolean first) {
        // Defaults give 3 * 2 + 2 = 8 pixels, for first and later lines alike.
        return radius * 2 + gap;
    }

    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
                                  CharSequence text, int start, int end, boolean first, Layout layout) {
        // Only the line where the span begins gets a bullet; wrapped lines keep the margin without
        // one. The cast requires text to be Spanned.
        if (((Spanned) text).getSpanStart(this) == start) {
            Paint.Style style = p.getStyle();
            int oldcolor = 0;

            if (useColor) {
                oldcolor = p.getColor();
                p.setColor(color);
            }

            p.setStyle(Paint.Style.FILL);

            // Twice the text's vertical centre, since ascent is negative: baseline 30, ascent -20,
            // descent 5 gives 45, so the circle sits at 22.5.
            float ay = baseline + baseline + p.descent() + p.ascent();

            if (c.isHardwareAccelerated()) {
                if (circlePath == null) {
                    // The path is built once per span, using this span's radius.
                    circlePath = new Path();
                    circlePath.addCircle(0.0f, 0.0f, 1.0f * radius, Path.Direction.CW);
                }

                c.save();
                // The centre sits one radius from x in the paragraph direction; dir is negative
                // for right-to-left, which moves it left.
                c.translate(x + dir * radius, ay / 2f);
                c.drawPath(circlePath, p);
                c.restore();
            } else {
                c.drawCircle(x + dir * radius, ay / 2f, radius, p);
            }

            if (useColor) {
                p.setColor(oldcolor);
            }

            // Restoring style and color keeps the following text drawing unaffected.
            p.setStyle(style);
        }
    }
}
