/*
 * Follows a commission claim from start to end. PromotionCommissionActivity needs a picked car
 * before it moves on. SubmitRebateActivity shows the car's price, takes the receipt photos as an
 * EasyPhotos result, and submits. Then the claim record is set to rejected, and the rebate list
 * and detail must show it. Other tests edit a claim with two cars and cancel claim 1101 from its
 * detail. Records are read and edited in place through record.
 */
package com.zalviria.paimai.mineaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.mine.rebate.PromotionCommissionActivity;
import com.zalviria.paimai.activity.mine.rebate.RebateActivity;
import com.zalviria.paimai.activity.mine.rebate.RebateDetailActivity;
import com.zalviria.paimai.activity.mine.rebate.SubmitRebateActivity;
import com.zalviria.paimai.adapter.mine.SubmitRebateCarAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Picking a car, claiming its commission with a receipt, its rejected detail, and cancelling a claim. */
public class CommissionTest extends MineTestBase {

    @Test
    public void claimsCommissionForPickedCar() throws Exception {
        PromotionCommissionActivity pick = Robolectric.buildActivity(PromotionCommissionActivity.class).setup().get();
        // Tapping next before any car is picked must show a toast.
        pick.findViewById(R.id.commission_next).performClick();
        assertEquals("请选择返利车辆", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> pick.cars.size() == 1);
        clickRow(pick.recyclerView, 0);
        pick.findViewById(R.id.commission_next).performClick();
        Intent toSubmit = shadowOf(pick).getNextStartedActivity();
        assertEquals(SubmitRebateActivity.class.getName(), toSubmit.getComponent().getClassName());

        SubmitRebateActivity submit = Robolectric.buildActivity(SubmitRebateActivity.class, toSubmit).setup().get();
        // Submission needs a bank account that is complete, so the test waits for the bank id and
        // for bankIsComplete to be 1.
        waitUntil(() -> submit.organBankId != null && submit.bankIsComplete == 1);
        // the picked car's sale price in yuan (26.80万)
        submit.carRecyclerView.measure(0, 0);
        submit.carRecyclerView.layout(0, 0, 1080, 4000);
        // Only the prefix is compared, because more text follows the space.
        assertTrue(((TextView) submit.carRecyclerView.getChildAt(0).findViewById(R.id.total_consume_price)).getText().toString().startsWith("售价：￥268000.00 "));
        // The photo picker's result is passed in by hand, as request 1 with RESULT_OK and the
        // result key.
        submit.onActivityResult(1, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", receipt()));
        // Adding the one receipt photo leaves two entries in receiptPics.
        waitUntil(() -> submit.receiptPics.size() == 2);
        submit.submitButton.performClick();
        // The claim exists once car 1001 carries a non-empty rebate_id, and only then does the
        // screen finish.
        waitUntil(() -> !record("rebate_cars", "id", "1001").get("rebate_id").getAsString().isEmpty());
        waitUntil(submit::isFinishing);
        Intent toList = shadowOf(submit).getNextStartedActivity();
        // The submit screen may start more than one activity, so the test skips started intents
        // until it finds the rebate list.
        while (toList != null && !RebateActivity.class.getName().equals(toList.getComponent().getClassName())) {
            toList = shadowOf(submit).getNextStartedActivity();
        }
        assertEquals(RebateActivity.class.getName(), toList.getComponent().getClassName());

        // the platform rejects the claim: the list opens its detail as type 3, with the remark and the receipt
        JsonObject claim = record("rebates", "id", record("rebate_cars", "id", "1001").get("rebate_id").getAsString());
        assertEquals(1, claim.getAsJsonArray("receiptPics").size());
        claim.addProperty("rebateStatus", 3);
        claim.addProperty("rebateStatusText", "已驳回");
        claim.addProperty("reamrk", "发票抬头有误");
        RebateActivity list = Robolectric.buildActivity(RebateActivity.class, toList).setup().get();
        // The list holds two claims, and row 0 opens the rejected one.
        waitUntil(() -> list.rebates.size() == 2);
        clickRow(list.recyclerView, 0);
        RebateDetailActivity detail = Robolectric.buildActivity(RebateDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        waitUntil(() -> "已驳回".equals(detail.statusText.getText().toString()));
        assertEquals("发票抬头有误", detail.remarkText.getText().toString());
        // The detail shows the one stored receipt.
        assertEquals(1, detail.picRecyclerView.getAdapter().getItemCount());
    }

    /**
     * Writes an 80 by 60 JPEG into the cache dir and wraps it in a Photo with that size, path,
     * file length and the image/jpeg type. It stands for what the photo picker returns.
     */
    private static ArrayList<Photo> receipt() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "receipt.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo("receipt.jpg", Uri.fromFile(file), file.getPath(), 0, 80, 60, file.length(), 0, "image/jpeg"));
        return photos;
    }

    @Test
    public void deletingOneCarOfEditedClaimKeepsTheOther() {
        // Linking car 1001 to claim 1101 gives the edited claim two cars.
        record("rebate_cars", "id", "1001").addProperty("rebate_id", "1101");
        Intent intent = new Intent().putExtra("isEdit", true).putExtra("rebateId", "1101");
        SubmitRebateActivity submit = Robolectric.buildActivity(SubmitRebateActivity.class, intent).setup().get();
        waitUntil(() -> submit.carList != null && submit.carRecyclerView.getAdapter() != null);
        assertEquals("2台", submit.carCountText.getText().toString());
        submit.carRecyclerView.measure(0, 0);
        submit.carRecyclerView.layout(0, 0, 1080, 4000);
        ((SubmitRebateCarAdapter.OtherViewHolder) submit.carRecyclerView.findViewHolderForAdapterPosition(0)).detail.performClick();
        confirmLatestDialog();
        assertEquals(1, submit.carList.size());
        assertEquals("1台", submit.carCountText.getText().toString());
    }

    @Test
    public void cancelsClaimFromDetail() {
        // The detail opens claim 1101 as type 1, and it is ready once FY1101 shows.
        Intent intent = new Intent().putExtra("rebate_detail_id", "1101").putExtra("type", 1);
        RebateDetailActivity detail = Robolectric.buildActivity(RebateDetailActivity.class, intent).setup().get();
        waitUntil(() -> "FY1101".equals(detail.rebateNumberText.getText().toString()));
        detail.cancelButton.performClick();
        confirmLatestDialog();
        waitUntil(() -> "已撤销".equals(record("rebates", "id", "1101").get("rebateStatusText").getAsString()));
        // After cancelling, the claim's status reads as cancelled, and car 1002 no longer points
        // at any claim.
        assertEquals("", record("rebate_cars", "id", "1002").get("rebate_id").getAsString());
    }
}
