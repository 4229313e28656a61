package app.util.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.style.ReplacementSpan;
import android.view.Gravity;

/**
 * Replaces its text range with the same text, drawn by the span itself with optional fixed size,
 * fake bold and vertical alignment. getSize applies bold and size to the given paint and returns
 * the measured width, leaving font metrics untouched, so line height does not change. draw
 * computes its own baseline from the line's top, bottom and baseline.
 */
public class AlignedTextSpan extends ReplacementSpan {

    /**
     * Any value not above zero means the paint's own text size is used.
     */
    private float textSize = -1;
    private int alignment = Gravity.TOP;
    private boolean fakeBold = true;
    private boolean adjustBaseline;

    public AlignedTextSpan() {

    }

    public AlignedTextSpan(float textSize) {
        this.textSize = textSize;
    }

    public AlignedTextSpan(int alignment) {
        this.alignment = alignment;
    }

    public AlignedTextSpan(int alignment, float textSize) {
        this.textSize = textSize;
        this.alignment = alignment;
    }

    public void enableBaselineAdjust() {
        this.adjustBaseline = true;
    }

    public void setFakeBold(boolean fakeBold) {
        this.fakeBold = fakeBold;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        paint.setFakeBoldText(fakeBold);
        if (textSize > 0) {
            paint.setTextSize(textSize);
        }
        return (int) paint.measureText(text, start, end);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        float _y;
        float size = textSize > 0 ? textSize : paint.getTextSize();
        // Centre: top 0, bottom 40, size 20 gives baseline 30.
        if (alignment == Gravity.CENTER_VERTICAL) {
            _y = (bottom + top + size) / 2f;
        } else if (alignment == Gravity.TOP) {
            // Top: top 0, bottom 40, baseline 32, size 20 gives 0 + 8 + 20 = 28.
            _y = top + bottom - y + size;
        } else {
            // Any other gravity keeps the line's own baseline.
            _y = y;
        }
        if (adjustBaseline) {
            // Raises the text by the font's descent.
            _y = _y - paint.getFontMetrics().descent;
        }
        canvas.drawText(text, start, end, x, _y, paint);
    }
}
