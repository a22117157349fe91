/*
 * Callback for a tap on a banner item, given the item's position.
 */
package unnamed;

/** Click on a banner item. */
public interface BannerListener {
    void onItemClick(int position);
}
