/*
 * Drives a TextView through a 60-second CountDownTimer. start saves the current text, greys and
 * disables the view, and appends the seconds left on each tick. Finishing or cancel restores the
 * saved text, turns it the done colour and enables the view again.
 */
package unnamed;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts a button down from 60 seconds after a send: the text shows the seconds left; at the end
 * the original text comes back in the given colour and the button is enabled again.
 */
public class CountdownHelper {

    private static final long TOTAL_MILLIS = 60_000;

    private final TextView textView;
    private final int doneColor;
    private CharSequence originalText;
    private CountDownTimer timer;

    public CountdownHelper(TextView textView, String doneColorHex) {
        this.textView = textView;
        // Parsed once here, so a bad colour string throws from the constructor rather than when
        // the countdown ends.
        this.doneColor = Color.parseColor(doneColorHex);
    }

    public void start() {
        // Stopping a running timer first restores the saved text, so the text read next is the
        // original and not one with seconds appended.
        cancel();
        originalText = textView.getText();
        textView.setEnabled(false);
        textView.setTextColor(Color.GRAY);
        timer = new CountDownTimer(TOTAL_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: with text Send and 42 500 ms left, this shows Send(42s); integer
                // division drops the fraction.
                textView.setText(originalText + "(" + (millisUntilFinished / 1000) + "s)");
            }

            @Override
            public void onFinish() {
                restore();
            }
        }.start();
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            restore();
        }
    }

    private void restore() {
        textView.setText(originalText);
        textView.setTextColor(doneColor);
        textView.setEnabled(true);
    }
}
