/*
 * Exercises the transfer documents of order car 7702. The detail screen loads a refused audit with
 * its remark and shows an upload button. That button opens the upload screen with the same ids.
 * Once the upload screen has loaded its storage settings, detail and groups, submitting with no
 * picture names the first missing group. Feeding a picked photo through onActivityResult stores
 * its URL on voucher 9501 and adds a slot. Opening the upload screen with only order_cars_id just
 * reports the missing id.
 */
package com.zalviria.paimai.mineorders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zalviria.paimai.activity.mine.order.auction.NewCarTransferInformationDetailActivity;
import com.zalviria.paimai.activity.mine.order.auction.NewCarUploadTransferInformationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Refused transfer documents offer the upload screen, which loads them and checks the form. */
public class TransferDocumentsTest extends MineOrdersTestBase {

    @Test
    public void refusedDocumentsOpenUploadWhichChecksTheForm() {
        NewCarTransferInformationDetailActivity detail = Robolectric.buildActivity(NewCarTransferInformationDetailActivity.class,
                intent(NewCarTransferInformationDetailActivity.class).putExtra("order_cars_id", "7702")
                        .putExtra("car_id", "8802").putExtra("order_id", "7602")).setup().get();
        // The status text changes only after the detail loads, so the test waits for it before
        // checking the remark and the button.
        waitUntil(() -> "审核失败".contentEquals(detail.statusText.getText()));
        assertEquals("登记证书照片不清晰", detail.auditRemarkText.getText().toString());
        assertEquals(View.VISIBLE, detail.uploadButton.getVisibility());
        detail.uploadButton.performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(NewCarUploadTransferInformationActivity.class.getName(), next.getComponent().getClassName());
        // The upload screen receives the same order_cars_id the detail screen was opened with.
        assertEquals("7702", next.getStringExtra("order_cars_id"));

        NewCarUploadTransferInformationActivity upload = Robolectric.buildActivity(NewCarUploadTransferInformationActivity.class, next)
                .setup().get();
        // The storage settings, the transfer detail and the groups arrive separately, and all
        // three must be present before the form can be checked.
        waitUntil(() -> upload.ossBean != null && upload.transferDetail != null && upload.groupList != null);
        assertEquals(2, upload.groupList.size());
        // With both groups loaded and no picture taken, submitting must stop at a toast naming
        // 登记证书.
        upload.submitText.performClick();
        assertEquals("请先上传图片：登记证书", latestToast());
    }

    @Test
    public void pickedPictureGoesToStorageAndIsRecorded() throws Exception {
        NewCarUploadTransferInformationActivity upload = Robolectric.buildActivity(NewCarUploadTransferInformationActivity.class,
                intent(NewCarUploadTransferInformationActivity.class).putExtra("order_cars_id", "7702")
                        .putExtra("car_id", "8802").putExtra("order_id", "7602")).setup().get();
        waitUntil(() -> upload.ossBean != null && upload.groupList != null);
        // the empty slot of 登记证书 the user tapped
        upload.currentPics = upload.groupList.get(0).getItems().get(0).getPics();
        upload.currentPic = upload.currentPics.get(0);
        // A real 8 by 8 JPEG is written, so the picked photo has readable bytes and a length
        // greater than zero.
        java.io.File jpg = java.io.File.createTempFile("register", ".jpg");
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, new java.io.FileOutputStream(jpg));
        java.util.ArrayList<com.huantansheng.easyphotos.models.album.entity.Photo> photos = new java.util.ArrayList<>();
        // The Photo gets the file URI, the path, width and height 8, the file length and type
        // image/jpeg; the remaining numeric arguments are 0.
        photos.add(new com.huantansheng.easyphotos.models.album.entity.Photo("register.jpg", android.net.Uri.fromFile(jpg),
                jpg.getPath(), 0, 8, 8, jpg.length(), 0, "image/jpeg"));
        // Delivers the photo as the album picker's result, with request code 1 under the
        // keyOfEasyPhotosResult key.
        upload.onActivityResult(1, android.app.Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", photos));
        // The upload has been recorded once the first pic entry of voucher 9501 holds exactly one
        // pic_url.
        waitUntil(() -> record("mo_transfer_vouchers", "id", "9501").getAsJsonArray("pic").get(0).getAsJsonObject()
                .getAsJsonArray("pic_url").size() == 1);
        waitUntil(() -> "上传成功".equals(latestToast()));
        // After the upload, the slot list must hold two entries.
        assertEquals(2, upload.currentPics.size());
    }

    @Test
    public void uploadWithoutIdsIsReported() {
        // Only order_cars_id is passed; car_id and order_id are absent.
        Robolectric.buildActivity(NewCarUploadTransferInformationActivity.class,
                intent(NewCarUploadTransferInformationActivity.class).putExtra("order_cars_id", "7702")).setup();
        assertEquals("缺少id", latestToast());
    }
}
