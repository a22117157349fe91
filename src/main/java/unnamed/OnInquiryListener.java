/*
 * Lets an inquiry handler serve where a BannerListener is expected: the clicked position is passed
 * on unchanged as the inquiry type.
 */
package unnamed;

/**
 * Inquiry click ("leave a phone number"). As a {@link BannerListener} (InquiryAdapter's holder
 * takes it there) a banner click is the inquiry of that type.
 */
public interface OnInquiryListener extends BannerListener {
    void onInquiry(int type);

    @Override
    default void onItemClick(int position) {
        onInquiry(position);
    }
}
