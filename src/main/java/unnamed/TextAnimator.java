/*
 * Forwards to NumberAnimator.animate, passing the text view and the target text unchanged.
 */
package unnamed;

import android.widget.TextView;

/** Second name of {@link NumberAnimator}. */
public class TextAnimator {

    public static void animateText(TextView textView, String target) {
        NumberAnimator.animate(textView, target);
    }
}
