/*
 * An implementer writes only onLeaveMessage; the default onInquiry forwards the type unchanged.
 */
package unnamed;

/**
 * The screen's side of the inquiry click: OldCarDetailMoreTypeAdapter takes it as its
 * {@link OnInquiryListener} and an inquiry arrives here as onLeaveMessage.
 */
public interface LeaveMessageListener extends OnInquiryListener {
    void onLeaveMessage(int type);

    @Override
    default void onInquiry(int type) {
        onLeaveMessage(type);
    }
}
