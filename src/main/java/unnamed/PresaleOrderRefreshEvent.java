/*
 * Immutable message with one reload flag per pre-sale order tab, indexed 0 to 4 in constructor
 * order. A receiver reloads each tab whose getter returns true.
 */
package unnamed;

/** EventBus event: which of the five pre-sale order tabs should reload. */
public class PresaleOrderRefreshEvent {
    private final boolean tab0;
    private final boolean tab1;
    private final boolean tab2;
    private final boolean tab3;
    private final boolean tab4;

    /**
     * Argument order maps to tab index: (true, false, false, false, true) reloads the first and
     * the last tab.
     */
    public PresaleOrderRefreshEvent(boolean tab0, boolean tab1, boolean tab2, boolean tab3, boolean tab4) {
        this.tab0 = tab0;
        this.tab1 = tab1;
        this.tab2 = tab2;
        this.tab3 = tab3;
        this.tab4 = tab4;
    }

    public boolean isTab0() {
        return tab0;
    }

    public boolean isTab1() {
        return tab1;
    }

    public boolean isTab2() {
        return tab2;
    }

    public boolean isTab3() {
        return tab3;
    }

    public boolean isTab4() {
        return tab4;
    }
}
