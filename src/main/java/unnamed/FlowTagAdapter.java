/*
 * Lets tag-flow screens subclass TagAdapter over a typed list; the data list goes straight to the
 * parent constructor.
 */
package unnamed;

import com.zalviria.paimai.view.flow.TagAdapter;

import java.util.List;

/** A TagAdapter for a TagFlowLayout; screens override getView for each tag. */
public abstract class FlowTagAdapter<T> extends TagAdapter<T> {

    public FlowTagAdapter(List<T> datas) {
        super(datas);
    }
}
