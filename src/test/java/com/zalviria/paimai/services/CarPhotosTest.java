/*
 * Exercises the car-photo flow from the car form through the picture screen and back. The form's
 * add-photo button opens the picture screen at slot 0. Tapping the 左前45° cell opens a chooser
 * popup, and its album button fires ACTION_PICK. A faked album result of two generated JPEGs is
 * then fed back. The test waits for both files to reach the server's oss_objects list and for the
 * form's count to read 车辆照片(2). It checks that the first two slots hold keys named for the
 * left-front and interior positions that match stored objects.
 */
package com.zalviria.paimai.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.activity.accompany.UploadAccompanyPictureActivity;
import com.zalviria.paimai.activity.activity.accompany.UploadCarDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Picking car photos from the album; they go to the object storage and back to the car form. */
public class CarPhotosTest extends ServicesTestBase {

    /**
     * Writes a real 80×70 JPEG into the cache directory so the upload has bytes to read; the Photo
     * carries its file Uri, path, the same dimensions and the file's length.
     */
    private static Photo photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(80, 70, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return new Photo(name, Uri.fromFile(file), file.getPath(), 0, 80, 70, file.length(), 0, "image/jpeg");
    }

    @Test
    public void pickedPhotosAreUploaded() throws Exception {
        loginZhang();
        // Granted before the form opens so the album path is not held up by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        UploadCarDetailActivity form = Robolectric.buildActivity(UploadCarDetailActivity.class).setup().get();
        waitUntil(() -> form.picArrName != null);
        form.binding.addCarPic.performClick();
        Intent open = shadowOf(form).getNextStartedActivity();
        // The extra key is spelled positin, as the screens use it; 0 is the first slot, and the
        // default -1 would show the extra was missing.
        assertEquals(0, open.getIntExtra("positin", -1));

        UploadAccompanyPictureActivity pictures = Robolectric.buildActivity(UploadAccompanyPictureActivity.class, open).setup().get();
        // Waits for the fragment's ossBean before any photo is picked, so the upload after the
        // pick runs with it in place.
        waitUntil(() -> pictures.picAndVideoFragment.ossBean != null);
        // Row views exist only after a layout pass; without it withText finds no 左前45° cell.
        layout(pictures.picAndVideoFragment.fragmentBinding.recyclerView);
        tap(withText(pictures.picAndVideoFragment.fragmentBinding.recyclerView, "左前45°"));
        // The chooser is a popup window, not a dialog, so it is read as the application's latest
        // popup.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.btn_choose_album).performClick();
        Intent pick = shadowOf(pictures).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        ArrayList<Photo> picked = new ArrayList<>();
        picked.add(photo("a.jpg"));
        picked.add(photo("b.jpg"));
        // Delivers the album result directly under keyOfEasyPhotosResult, in place of a real album
        // screen.
        shadowOf(pictures).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", picked));
        waitUntil(() -> server.store.list("oss_objects").size() == 2);
        waitUntil(() -> "车辆照片(2)".equals(form.binding.tvCarPicCount.getText().toString()));
        java.util.List<String> keys = new ArrayList<>();
        server.store.list("oss_objects").forEach(o -> keys.add(o.getAsJsonObject().get("key").getAsString()));
        String slot0 = form.carPicList.get(0).getKey_name();
        String slot1 = form.carPicList.get(1).getKey_name();
        // Two photos picked from the left-front slot fill that slot and the next one, interior;
        // each slot's key must also be among the uploaded object keys.
        assertTrue(slot0, slot0.startsWith("left_front_") && keys.contains(slot0));
        assertTrue(slot1, slot1.startsWith("interior_") && keys.contains(slot1));

        // The right title action closes the picture screen; the form already holds the photos at
        // this point.
        pictures.binding.titleBar.tvRight.performClick();
        assertTrue(pictures.isFinishing());
    }
}
