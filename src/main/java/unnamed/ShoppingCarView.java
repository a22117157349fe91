/*
 * Callbacks the cart presenter calls, one per request. Most failures arrive on the same callback
 * as success and are marked by the status.
 */
package unnamed;

import com.zalviria.paimai.bean.CarListBean;
import com.zalviria.paimai.bean.HttpResponse;

import java.util.List;

/**
 * The cart page.
 */
public interface ShoppingCarView extends BaseView {

    /** The cars in the cart and those no longer available (both empty when none or on failure). */
    void onCartList(List<CarListBean> data, List<CarListBean> errData);

    /**
     * Receives the typed new-car cart answer, or an empty one with status 404 on failure.
     */
    void onNewCarCartList(HttpResponse.NewCarShoppingCartListData res);

    /** 200 with the sell-type answer (JSONObject), else 404 with the message. */
    void onCartSellTypeResult(int code, Object object);

    /** The order-rule check: status and message. */
    void onOrderRuleResult(int code, String s);

    /** The sell-type change: status and message. */
    void onUpdateCartSellResult(int code, Object data);

    /** A car was taken out of the cart. */
    void onCartChanged();

    void onDeleteInvalidCarsResult(HttpResponse response);

    /**
     * Receives the removal answer, or an empty one with status 404 on failure.
     */
    void onRemoveShoppingCartResult(HttpResponse.RemoveShoppingCart response);
}
