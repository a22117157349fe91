/*
 * Animates a TextView's number from what it shows now to a target string over a fixed 600 ms,
 * formatting each frame with the target's decimal places.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.widget.TextView;

import java.math.BigDecimal;

/**
 * Counts a number shown in a TextView up (or down) from its current value to the new text, with
 * the new text's decimals; text that is not a number is set at once.
 */
public class NumberAnimator {

    private static final long DURATION = 600;

    public static void animate(TextView textView, String target) {
        BigDecimal to;
        try {
            to = new BigDecimal(target);
        } catch (Exception e) {
            textView.setText(target);
            return;
        }
        float from;
        try {
            from = Float.parseFloat(textView.getText().toString());
        } catch (Exception e) {
            // Current text that is not a float, such as an empty string, starts the count at 0.
            from = 0f;
        }
        // Decimals come from the target's scale, clamped at zero: "12.50" gives 2 places, and
        // "1E+3" has scale -3 and gives 0.
        int decimals = Math.max(to.scale(), 0);
        ValueAnimator animator = ValueAnimator.ofFloat(from, to.floatValue());
        animator.setDuration(DURATION);
        animator.addUpdateListener(a -> {
            // The last frame writes the target string itself, so the final text matches it exactly
            // rather than its rounded float form.
            if (a.getAnimatedFraction() >= 1f) {
                textView.setText(target);
            } else {
                textView.setText(String.format("%." + decimals + "f", (Float) a.getAnimatedValue()));
            }
        });
        animator.start();
    }
}
