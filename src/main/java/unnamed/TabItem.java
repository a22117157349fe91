/*
 * Immutable description of one tab: its title with the normal and the selected icon value, fixed
 * at construction and read through getters.
 */
package unnamed;

/** One bottom tab of MainActivity: title, icon and selected icon. */
public class TabItem {
    private final String title;
    private final int icon;
    private final int selectedIcon;

    public TabItem(String title, int icon, int selectedIcon) {
        this.title = title;
        this.icon = icon;
        this.selectedIcon = selectedIcon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public int getSelectedIcon() {
        return selectedIcon;
    }
}
