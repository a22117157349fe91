/*
 * Robolectric tests of the cart page. openCart adds a new ShoppingCarFragment to the main shell's
 * container, and each test waits for the three rows loaded for member 101. Opening the sell-type
 * sheet, clearing invalid cars, selecting all and settling leads to the order editor with the
 * chosen cars. Settling with nothing chosen shows a toast instead.
 */
package com.zalviria.paimai.startindex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zalviria.paimai.AppTestBase;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.MainActivity;
import com.zalviria.paimai.activity.mine.order.EditOrderActivity;
import com.zalviria.paimai.bean.CarListBean;
import com.zalviria.paimai.fragment.shoppingcar.ShoppingCarFragment;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The cart, settling a chosen car. */
public class CartTest extends AppTestBase {

    private ShoppingCarFragment openCart(MainActivity main) {
        ShoppingCarFragment cart = new ShoppingCarFragment();
        // commitNow runs the transaction at once instead of posting it, so the fragment's view
        // exists when the caller continues.
        main.getSupportFragmentManager().beginTransaction().add(R.id.container, cart).commitNow();
        return cart;
    }

    @Test
    public void settlesTheChosenCar() {
        Views.loginAs("101", "tok101a8f3c2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShoppingCarFragment cart = openCart(main);
        waitUntil(() -> cart.adapter.getItemCount() == 3);
        assertNotNull(Views.withText(cart.getView(), "丰田 凯美瑞"));
        // the car's sell types, grouped by the dialog, and its summary line
        Views.tap(Views.withText(cart.getView(), "卖车方式"));
        // the loading dialog shows first: wait for the sheet itself
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Views.exactly(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "批售") != null);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(Views.exactly(sheet, "批售"));
        assertNotNull(Views.exactly(sheet, "加盟"));
        // No label may read null, so a missing value must not show up as that text.
        assertNull(Views.withText(sheet, "null"));
        // The sheet is dismissed so the later taps reach the cart rather than the dialog.
        ShadowDialog.getLatestDialog().dismiss();
        Views.tap(Views.withText(cart.getView(), "清空失效车辆"));
        // Clearing invalid cars leaves one of the three rows, car 5002, which is the one settled
        // below.
        waitUntil(() -> cart.adapter.getItemCount() == 1);
        cart.adapter.selectAll();
        cart.tvSettle.performClick();
        // A one-element array lets the lambda keep the intent it found, since a lambda cannot
        // assign a local variable.
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = nextStartedScreen(main)) != null);

        Intent order = started[0];
        assertEquals(EditOrderActivity.class.getName(), order.getComponent().getClassName());
        // The chosen cars travel to the order editor as a parcelable list under car_list.
        ArrayList<CarListBean> cars = order.getParcelableArrayListExtra("car_list");
        assertEquals("5002", cars.get(0).getCar_id());
    }

    @Test
    public void showsTheSettleBar() {
        Views.loginAs("101", "tok101a8f3c2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShoppingCarFragment cart = openCart(main);
        waitUntil(() -> cart.adapter.getItemCount() == 3);
        assertTrue(cart.tvSettle.isShown());
        assertTrue(cart.tvEdit.isShown());
    }

    @Test
    public void settlingNeedsAChosenCar() {
        Views.loginAs("101", "tok101a8f3c2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShoppingCarFragment cart = openCart(main);
        waitUntil(() -> cart.adapter.getItemCount() == 3);
        cart.tvSettle.performClick();
        waitUntil(() -> "请先选择一辆车".equals(Views.toast()));
    }
}
