/*
 * Two unrelated screens are each built from the extras a detail page hands them. The video player
 * must put the given url into its first fragment's arguments. The photo viewer must open on the
 * photo named by positionTitle and step to another photo on a tap.
 */
package com.zalviria.paimai.carsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zalviria.paimai.activity.carsource.CarDetailImageActivity;
import com.zalviria.paimai.activity.carsource.CarVideoAndPicActivity;
import com.zalviria.paimai.fragment.carsource.CarVideoFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

/** A car's video opens in its player page, and its photos page through from the tapped one. */
public class CarPhotosAndVideoTest extends CarsourceTestBase {

    @Test
    public void videoPlaysAndPhotosPageThrough() {
        Intent video = new Intent(RuntimeEnvironment.getApplication(), CarVideoAndPicActivity.class);
        video.putExtra("car_id", "5001");
        video.putExtra("type", "2");
        video.putExtra("url", "https://www.carmedia.example/Public/car/5001.mp4");
        video.putExtra("positionTitle", "https://www.carmedia.example/Public/car/5001.mp4");
        // The extras mirror what the car detail passes to the player.
        video.putExtra("item", 1);
        ActivityController<CarVideoAndPicActivity> player = Robolectric.buildActivity(CarVideoAndPicActivity.class, video).setup();
        // The video page is the first fragment in the player's manager, and its url argument comes
        // from the "url" extra.
        CarVideoFragment page = (CarVideoFragment) player.get().getSupportFragmentManager().getFragments().get(0);
        assertEquals("https://www.carmedia.example/Public/car/5001.mp4", page.getArguments().getString("url"));
        player.destroy();

        // what the photo pager hands the viewer when the second photo is tapped
        Intent photos = new Intent(RuntimeEnvironment.getApplication(), CarDetailImageActivity.class);
        photos.putExtra("car_id", "5001");
        photos.putExtra("url_list", new ArrayList<>(Arrays.asList(
                "https://www.carmedia.example/Public/car/5001_1.jpg", "https://www.carmedia.example/Public/car/5001_2.jpg")));
        // positionTitle names the tapped photo. It is the second of two urls, so the viewer opens
        // showing 2/2.
        photos.putExtra("positionTitle", "https://www.carmedia.example/Public/car/5001_2.jpg");
        photos.putExtra("title", "大众 迈腾");
        ActivityController<CarDetailImageActivity> viewer = Robolectric.buildActivity(CarDetailImageActivity.class, photos).setup();
        assertTrue(viewer.get().infoText.getText().toString().startsWith("2/2"));
        // A tap on the last photo moves to the first, which shows as 1/2.
        viewer.get().imageView.performClick();
        assertTrue(viewer.get().infoText.getText().toString().startsWith("1/2"));
        viewer.destroy();
    }
}
