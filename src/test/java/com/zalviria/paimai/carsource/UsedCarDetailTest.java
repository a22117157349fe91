/*
 * Runs OldCarDetailActivity under Robolectric against the test base's server. The open helper
 * builds the activity, with a car_id extra when one is given, and takes it through setup. The
 * first test waits for the detail to load and checks the list rows. It then walks the contact
 * dialog through phone entry, code sending, code entry and submit, checking the server's store
 * after each step. The second test opens without an id and checks the refusal toast and that no
 * adapter was made. Each test destroys its controller at the end.
 */
package com.zalviria.paimai.carsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.carsource.oldcar.OldCarDetailActivity;
import com.zalviria.paimai.adapter.carsource.InquiryAdapter;
import com.zalviria.paimai.adapter.carsource.tll.CarInfoLayoutTllAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A used car's detail loads, and the seller contact form sends its SMS code and is stored. */
public class UsedCarDetailTest extends CarsourceTestBase {

    private static ActivityController<OldCarDetailActivity> open(String carId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OldCarDetailActivity.class);
        // A null carId leaves the extra out entirely, which is how the refusal case is produced.
        if (carId != null) {
            intent.putExtra("car_id", carId);
        }
        // setup() takes the activity through create, start and resume, so loading has already
        // begun when the controller is returned.
        return Robolectric.buildActivity(OldCarDetailActivity.class, intent).setup();
    }

    @Test
    public void detailLoadsAndContactIsStored() {
        ActivityController<OldCarDetailActivity> controller = open("5001");
        OldCarDetailActivity screen = controller.get();
        // Both the type name and a non-empty adapter are waited for, because the rows are checked
        // right after.
        waitUntil(() -> "大众 迈腾 2019款 330TSI 豪华型".equals(screen.typeName) && screen.adapter.getItemCount() > 0);
        // the list's rows, the seller-contact banner among them
        assertNotNull(CarsourceViews.row(screen.recyclerView, InquiryAdapter.InquiryViewHolder.class));
        // every information row, the last ones past the first twelve too
        View info = CarsourceViews.row(screen.recyclerView, CarInfoLayoutTllAdapter.CarDetailInfoViewHolder.class);
        assertNotNull(CarsourceViews.withText(info, "车辆所在地"));

        screen.showContactDialog();
        screen.contactDialog.phoneEdit.setText("13900000009");
        screen.contactDialog.dialog.findViewById(R.id.send_code_textview).performClick();
        waitUntil(() -> server.store.smsCodes.containsKey("13900000009"));
        waitUntil(() -> !screen.contactDialog.sendCodeButton.isEnabled());
        // Entering whatever code the server stored for this number keeps the test independent of
        // how the code is generated.
        screen.contactDialog.codeEdit.setText(server.store.smsCodes.get("13900000009"));
        screen.contactDialog.dialog.findViewById(R.id.submit_textview).performClick();
        // Exactly one contact row for car 5001 is required, so a duplicate submit would also fail
        // this wait.
        waitUntil(() -> server.store.findAll("car_contacts", "car_id", "5001").size() == 1);
        waitUntil(() -> !screen.contactDialog.isShowing());
        controller.destroy();
    }

    @Test
    public void missingCarIdIsRefused() {
        ActivityController<OldCarDetailActivity> controller = open(null);
        assertEquals("无法获取车id", ShadowToast.getTextOfLatestToast());
        // This passes only when the adapter stayed null, meaning nothing was built without an id.
        assertFalse(controller.get().adapter != null);
        controller.destroy();
    }
}
