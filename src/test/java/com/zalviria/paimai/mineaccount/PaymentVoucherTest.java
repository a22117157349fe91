/*
 * Covers resubmitting a payment voucher. The first test opens the voucher list with type 2 and
 * switches to the rejected tab by clicking its title. It then opens voucher 701, checks the status
 * and reason, follows the resubmit button to the upload screen, changes the amount, injects a
 * picture through `onActivityResult`, and checks the store. The other two tests show that
 * submitting without a newly picked picture is refused, with and without an existing voucher.
 */
package com.zalviria.paimai.mineaccount;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.mine.money.PaymentVoucherActivity;
import com.zalviria.paimai.activity.mine.money.PaymentVoucherDetailActivity;
import com.zalviria.paimai.activity.mine.money.UploadCertificateActivity;
import com.zalviria.paimai.adapter.TabFragmentPagerAdapter;
import com.zalviria.paimai.bean.VoucherDetailBean;
import com.zalviria.paimai.fragment.mine.money.PaymentVoucherFragment;
import com.zalviria.paimai.fragment.mine.money.PaymentVoucherTypeFragment;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** A rejected voucher, opened from the 未通过 tab, resubmitted with a new receipt picture. */
public class PaymentVoucherTest extends MineTestBase {

    @Test
    public void resubmitsRejectedVoucher() {
        PaymentVoucherActivity list = Robolectric.buildActivity(PaymentVoucherActivity.class,
                new Intent().putExtra("type", 2)).setup().get();
        // The tab host fragment sits in `paymentVoucherFrame`, and it owns the titles, indicator
        // and pager used below.
        PaymentVoucherTypeFragment tabs = (PaymentVoucherTypeFragment) list.getSupportFragmentManager()
                .findFragmentById(R.id.paymentVoucherFrame);
        // The tab index is looked up by title rather than hard-coded, and the same index is used
        // to click the title and to fetch the pager page.
        int rejected = tabs.titles.indexOf("未通过");
        ((View) ((BadgePagerTitleView) ((CommonNavigator) tabs.tabIndicator.getNavigator()).getTitleContainer()
                .getChildAt(rejected)).getInnerPagerTitleView()).performClick();
        PaymentVoucherFragment page = (PaymentVoucherFragment) ((TabFragmentPagerAdapter) tabs.viewPager.getAdapter()).getItem(rejected);
        // The page's adapter is set only after its list loads, so the row click must wait for it.
        waitUntil(() -> page.adapter != null);
        clickRow(page.recyclerView, 0);
        Intent intent = shadowOf(list).getNextStartedActivity();
        // The first rejected voucher in the store has id 701, and the row passes it on as
        // `receipts_id`.
        assertEquals("701", intent.getStringExtra("receipts_id"));
        PaymentVoucherDetailActivity detail = Robolectric.buildActivity(PaymentVoucherDetailActivity.class, intent).setup().get();
        // The status text changes to the rejected label only after the detail has loaded, so this
        // also gates the reason and button checks.
        waitUntil(() -> "驳回".equals(detail.statusView.getText().toString()));
        assertEquals("金额与到账不符", detail.reasonView.getText().toString());
        assertEquals(View.VISIBLE, detail.resubmitButton.getVisibility());
        detail.resubmitButton.performClick();
        Intent toUpload = shadowOf(detail).getNextStartedActivity();

        UploadCertificateActivity upload = Robolectric.buildActivity(UploadCertificateActivity.class, toUpload).setup().get();
        // The upload screen is prefilled with the voucher's amount of 3500.00 from the resubmit
        // intent.
        assertEquals("3500.00", upload.amountView.getText().toString());
        upload.amountView.setText("3600.00");
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo("r.png", null, "/sdcard/r.png", 0, 1, 1, 1, 0, "image/png"));
        // Request code 2 with result -1 (`Activity.RESULT_OK`) delivers one picture, as the picker
        // would.
        upload.onActivityResult(2, -1, new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", photos));
        upload.findViewById(R.id.certificate_submit).performClick();
        // The upload screen finishes only after the upload succeeds, so the toast and store checks
        // run afterwards.
        waitUntil(upload::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // After resubmission, the status is back to "1" and the stored amount is the edited
        // 3600.00 rather than 3500.00.
        assertEquals("1", record("vouchers", "id", "701").get("status").getAsString());
        assertEquals("3600.00", record("vouchers", "id", "701").get("pay_payment_money").getAsString());
    }

    @Test
    public void resubmitAsksForNewReceiptPicture() {
        // Builds the voucher bean straight from the stored record, skipping the list and detail
        // screens.
        VoucherDetailBean.DataBean voucher = new Gson().fromJson(record("vouchers", "id", "701"), VoucherDetailBean.DataBean.class);
        UploadCertificateActivity upload = Robolectric.buildActivity(UploadCertificateActivity.class,
                new Intent().putExtra("type", 2).putExtra("VoucherDetailBean", voucher)).setup().get();
        upload.findViewById(R.id.certificate_submit).performClick();
        // The voucher already has a stored picture, yet submit is still refused, so a newly picked
        // picture is required.
        assertEquals("请上传付款凭证", ShadowToast.getTextOfLatestToast());
        // The unchanged `img_url` shows that nothing was sent to the store.
        assertEquals("/Public/voucher/701.png", record("vouchers", "id", "701").get("img_url").getAsString());
    }

    @Test
    public void uploadWithoutPictureIsRefused() {
        UploadCertificateActivity upload = Robolectric.buildActivity(UploadCertificateActivity.class,
                new Intent().putExtra("type", 2)).setup().get();
        // The amount is filled, so the missing picture is the only reason for the refusal.
        upload.amountView.setText("100");
        upload.findViewById(R.id.certificate_submit).performClick();
        assertEquals("请上传付款凭证", ShadowToast.getTextOfLatestToast());
    }
}
