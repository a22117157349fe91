/*
 * A one-method callback that receives the type code of the clicked section.
 */
package unnamed;

/** "More" click of a home-page car section; the argument names the section. */
public interface MoreClickListener {
    void onMoreClick(int type);
}
