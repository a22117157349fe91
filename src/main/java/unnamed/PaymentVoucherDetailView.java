/*
 * Implemented by the voucher detail screen. Codes 402 and 404 carry fixed messages.
 */
package unnamed;

/** One payment voucher: 200 with the answer text, else the status and message. */
public interface PaymentVoucherDetailView extends BaseView {
    void showDetail(int code, Object data);
}
