/*
 * Base contract for screens, giving presenters access to the screen's Context.
 */
package unnamed;

import android.content.Context;

/**
 * Root of the app's view interfaces: every screen a presenter reports to can hand out its Context.
 */
public interface BaseView {
    Context getContext();
}
