/*
 * Draws through a shared anti-aliased Paint whose color is the stored color, with its alpha scaled
 * by the drawable's own alpha. Subclasses paint the shape in onDraw.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;

public abstract class TintedDrawable extends BaseDrawable {

    public final Paint paint;

    public int color;
    public int argbColor;

    public TintedDrawable() {
        // setColor runs before paint exists, which works only because updateArgbColor does not
        // touch paint.
        setColor(Color.WHITE);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(argbColor);
    }

    // Scales the color's alpha channel by the drawable's alpha
    public final void updateArgbColor() {
        int localAlpha = this.getAlpha();
        int rgb = color & 0x00FFFFFF;
        int alpha = color >>> 24;
        // Adding localAlpha >> 7 maps 0–255 onto 0–256, so full alpha keeps the color unchanged.
        // For example, 255 gives 255*256>>8 = 255, and 128 gives 255*129>>8 = 128.
        alpha *= localAlpha + (localAlpha >> 7);
        alpha >>= 8;

        argbColor = (alpha << 24) | rgb;
    }

    public abstract void onDraw(Canvas canvas, Paint paint);

    @Override
    public final void drawContent(Canvas canvas) {
        paint.setColor(argbColor);
        onDraw(canvas, paint);
    }


    @Override
    public int getColor() {
        return color;
    }

    @Override
    public void setAlpha(int alpha) {
        super.setAlpha(alpha);

        updateArgbColor();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public void setColor(int color) {
        this.color = color;

        updateArgbColor();
    }
}
