package unnamed;

/** Parameter type of IndexCarLayoutTllAdapter.setListener, which ignores it; no member is called. */
public interface ItemListener {
}
