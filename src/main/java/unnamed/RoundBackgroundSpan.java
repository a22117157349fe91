/*
 * Span that replaces its characters with a pill shape. It draws the fill, then the outline, then
 * the text in white on top, and widens the text by twice the stroke width on each side.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/** Draws its text in white on a rounded tag with the given stroke and fill colours. */
public class RoundBackgroundSpan extends ReplacementSpan {

    private final int strokeColor;
    private final int fillColor;
    private final int strokeWidth;

    public RoundBackgroundSpan(int strokeColor, int fillColor, int strokeWidth) {
        this.strokeColor = strokeColor;
        this.fillColor = fillColor;
        this.strokeWidth = strokeWidth;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Width grows by four strokes, two per side; text 40 px wide with stroke 2 gives 48. fm is
        // left untouched, so the line height does not change.
        return (int) (paint.measureText(text, start, end) + 4 * strokeWidth);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        // The shared paint's colour and style are saved here and put back at the end, so later
        // text on the line draws in its own colour.
        int oldColor = paint.getColor();
        Paint.Style oldStyle = paint.getStyle();
        float width = paint.measureText(text, start, end) + 4 * strokeWidth;
        // Insetting by half a stroke keeps the outline inside the reported width. With stroke 2
        // and width 48, the rect runs from x+1 to x+47, and the text starts at x+4.
        RectF rect = new RectF(x + strokeWidth / 2f, top + strokeWidth / 2f, x + width - strokeWidth / 2f,
                bottom - strokeWidth / 2f);
        // A corner radius of half the height makes both ends fully round.
        float radius = rect.height() / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(strokeColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawText(text, start, end, x + 2 * strokeWidth, y, paint);
        paint.setColor(oldColor);
        paint.setStyle(oldStyle);
    }
}
