/*
 * Immutable event carrying one signed change to the cart count; the value is fixed when the event
 * is built.
 */
package unnamed;

/** EventBus event: the shopping cart count changed by count (negative when cars were removed). */
public class CartChangeEvent {
    private final int count;

    public CartChangeEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
