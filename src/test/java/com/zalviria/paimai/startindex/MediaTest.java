/*
 * Tests two screens. The picture viewer is built from a list of CycleBean and a start position;
 * deleting a picture asks for confirmation in a dialog and, once confirmed, finishes with result
 * code 119 and the deleted picture's field. The VIN camera's album button starts an ACTION_PICK
 * for a result; given a picked content Uri, it writes the picture to the file named by
 * EXTRA_OUTPUT and returns that path under "data". A viewer started without extras shows a toast.
 */
package com.zalviria.paimai.startindex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.zalviria.paimai.AppTestBase;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.ScanVinCameraActivity;
import com.zalviria.paimai.activity.VideoPlayActivity;
import com.zalviria.paimai.bean.CycleBean;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Picture viewer, VIN camera (album path). */
public class MediaTest extends AppTestBase {

    @Test
    public void deletingAnUnsentPictureHandsItsFieldBack() {
        ArrayList<CycleBean> pictures = new ArrayList<>();
        // A single picture with a local path; its last two arguments are both "pic_1", and "pic_1"
        // is what the test expects back as picField.
        pictures.add(new CycleBean("/sdcard/DCIM/licence.jpg", "行驶证", "pic_1", "pic_1"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putParcelableArrayListExtra("cycle_list", pictures).putExtra("url", "").putExtra("pos", 0);
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        // The delete control is found by the cycle_delete string inside binding.cycleView, not by
        // an id.
        Views.withText(activity.binding.cycleView, activity.getString(R.string.cycle_delete)).performClick();

        // The latest dialog is the delete confirmation, whose message names the picture's label.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(Views.withText(confirm.getWindow().getDecorView(), "确定删除行驶证") != null);
        Views.exactly(confirm.getWindow().getDecorView(), "确定").performClick();
        waitUntil(() -> shadowOf(activity).getResultCode() == 119);
        assertEquals("pic_1", shadowOf(activity).getResultIntent().getStringExtra("picField"));
    }

    @Test
    public void theViewerNeedsItsPictures() {
        Robolectric.buildActivity(VideoPlayActivity.class).setup();
        waitUntil(() -> "缺少必要参数".equals(Views.toast()));
    }

    @Test
    public void albumPictureIsSavedWhereTheCallerAsked() {
        File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "vin.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanVinCameraActivity.class)
                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
        // READ_EXTERNAL_STORAGE is granted before setup(), so the activity finds it granted from
        // its first check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ScanVinCameraActivity activity = Robolectric.buildActivity(ScanVinCameraActivity.class, intent).setup().get();
        activity.findViewById(R.id.iv_album).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The content resolver is given three bytes for the picked Uri, so reading that Uri
        // returns content that can be written out.
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[] {1, 2, 3}));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(out.getPath(), shadowOf(activity).getResultIntent().getStringExtra("data"));
        // The file must exist, showing that the picture was written to EXTRA_OUTPUT and not only
        // that its path was returned.
        assertTrue(out.exists());
    }
}
