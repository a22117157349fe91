/*
 * Lets the pickers read any item's shown name and its submitted value.
 */
package unnamed;

/** An entry of the app's pickers: the shown name and the submitted value (bean.PickBean is one). */
public interface PickItem {
    String getName();

    String getValue();
}
