/*
 * Single callback the app's dialogs share to report clicks.
 */
package unnamed;

import android.view.View;

/**
 * Click callback of the app's dialogs: the clicked view, a position (-1 when none) and an item.
 */
public interface ClickListener {
    void onClick(View view, int position, Object item);
}
