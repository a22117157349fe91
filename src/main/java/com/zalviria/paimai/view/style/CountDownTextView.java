package com.zalviria.paimai.view.style;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/**
 * Counts down whole seconds on the main looper, showing "N" + suffix (for example "3s跳过"), and
 * calls the finish listener when it reaches zero. Style.FILL paints a rounded background in the
 * fill colour.
 */
public class CountDownTextView extends AppCompatTextView {

    public enum Style {
        FILL
    }

    public interface OnFinishListener {
        void onFinish();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int countDownTime;
    private int remaining;
    private String suffixText = "";
    private Style style = Style.FILL;
    private int fillColor;
    private float cornerRadius;
    private OnFinishListener onFinishListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            if (remaining <= 0) {
                setText(0 + suffixText);
                if (onFinishListener != null) {
                    onFinishListener.onFinish();
                }
                return;
            }
            setText(remaining + suffixText);
            handler.postDelayed(this, 1000);
        }
    };

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Seconds to count from. */
    public void setCountDownTime(int seconds) {
        this.countDownTime = seconds;
    }

    public void setSuffixText(String suffix) {
        this.suffixText = suffix == null ? "" : suffix;
    }

    public void setStyle(Style style) {
        this.style = style;
        applyBackground();
    }

    /** A colour resource id. */
    public void setFillColor(int colorRes) {
        this.fillColor = ContextCompat.getColor(getContext(), colorRes);
        applyBackground();
    }

    public void setCornerRadius(float radius) {
        this.cornerRadius = radius;
        applyBackground();
    }

    private void applyBackground() {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(cornerRadius);
        if (style == Style.FILL) {
            bg.setColor(fillColor);
        }
        setBackground(bg);
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.onFinishListener = listener;
    }

    public void start() {
        handler.removeCallbacks(tick);
        remaining = countDownTime;
        setText(remaining + suffixText);
        handler.postDelayed(tick, 1000);
    }

    public void cancel() {
        handler.removeCallbacks(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        cancel();
        super.onDetachedFromWindow();
    }
}
