/*
 * Implemented by the bundle-auction detail screen. The default methods map PackingPresenter's
 * callback names onto the screen's names, so the screen implements only the four abstract methods.
 */
package unnamed;

import com.zalviria.paimai.bean.AutoDataBean;
import com.zalviria.paimai.bean.BaseBean;
import com.zalviria.paimai.bean.PackingDetailBean;

/**
 * Bundle-auction detail screen: follow result, the bundle detail, the service phone and the live
 * price/time. PackingPresenter reports under its own names (onSubmitResult, onPackingDetail,
 * onTelephoneResult, onAutoDataResult); those pass the result on to the screen's names.
 */
public interface PackingView extends BaseView {
    void onFollowResult(int respCode, String message);

    void onBalingDetailLoaded(BaseBean<PackingDetailBean> data);

    void onTelephoneLoaded(int code, String data);

    void onAutoDataLoaded(int code, AutoDataBean data);

    /**
     * A screen that overrides one of these defaults instead of its target skips the forwarding, so
     * the abstract name is the one to override.
     */
    default void onSubmitResult(int respCode, String message) {
        onFollowResult(respCode, message);
    }

    default void onPackingDetail(BaseBean<PackingDetailBean> data) {
        onBalingDetailLoaded(data);
    }

    default void onTelephoneResult(int code, String data) {
        onTelephoneLoaded(code, data);
    }

    default void onAutoDataResult(int code, AutoDataBean data) {
        onAutoDataLoaded(code, data);
    }
}
