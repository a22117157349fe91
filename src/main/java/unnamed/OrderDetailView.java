/*
 * Implemented by the used-car order detail screen. onOrderStatus follows the same
 * status-and-result pattern.
 */
package unnamed;

/** Used-car order detail (OrderDetailPresenter): status and, on 200, the whole reply as a JSONObject, else the message. */
public interface OrderDetailView extends BaseView {
    void onOrderDetail(int status, Object result);

    void onOrderStatus(int status, Object result);
}
