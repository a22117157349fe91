// Stand-in for CountdownView's cn.iwgang.countdownview.CountdownView (iwgang CountdownView, not
// served by Maven Central): a text view that counts down on the main looper, showing the time left
// as HH:mm:ss (hours may pass 24), calls the interval listener every `interval` ms of countdown and
// the end listener when it reaches zero.
package cn.iwgang.countdownview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Extends TextView and shows the time with setText here, while the library's CountdownView is a
 * plain View that draws its own digits.
 */
public class CountdownView extends TextView {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTick = this::tick;
    private long mEndTime;
    private long mInterval;
    private long mPreviousIntervalTime;
    private OnCountdownEndListener mOnCountdownEndListener;
    private OnCountdownIntervalListener mOnCountdownIntervalListener;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(long millisecond) {
        stop();
        if (millisecond <= 0) {
            show(0);
            return;
        }
        mEndTime = SystemClock.elapsedRealtime() + millisecond;
        mPreviousIntervalTime = millisecond;
        show(millisecond);
        mHandler.postDelayed(mTick, Math.min(1000, millisecond));
    }

    public void stop() {
        mHandler.removeCallbacks(mTick);
    }

    private void tick() {
        long remain = Math.max(0, mEndTime - SystemClock.elapsedRealtime());
        show(remain);
        if (mOnCountdownIntervalListener != null && mInterval > 0 && mPreviousIntervalTime - remain >= mInterval) {
            mPreviousIntervalTime = remain;
            mOnCountdownIntervalListener.onInterval(this, remain);
        }
        if (remain == 0) {
            if (mOnCountdownEndListener != null) {
                mOnCountdownEndListener.onEnd(this);
            }
            return;
        }
        mHandler.postDelayed(mTick, Math.min(1000, remain));
    }

    private void show(long remain) {
        long seconds = (remain + 999) / 1000;
        setText(String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    public void setOnCountdownEndListener(OnCountdownEndListener onCountdownEndListener) {
        mOnCountdownEndListener = onCountdownEndListener;
    }

    public void setOnCountdownIntervalListener(long interval, OnCountdownIntervalListener onCountdownIntervalListener) {
        mInterval = interval;
        mOnCountdownIntervalListener = onCountdownIntervalListener;
    }

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    public interface OnCountdownIntervalListener {
        void onInterval(CountdownView cv, long remainTime);
    }
}
