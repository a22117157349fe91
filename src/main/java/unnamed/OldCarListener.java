/*
 * Callback for the used-car section's view-all click, carrying the section's type.
 */
package unnamed;

/** "View all" click of the home-page used-car section. */
public interface OldCarListener {
    void onViewAll(int type);
}
