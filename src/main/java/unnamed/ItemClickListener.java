/*
 * Reports a click on a list entry: the clicked view, its position and its data.
 */
package unnamed;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position, Object data);
}
