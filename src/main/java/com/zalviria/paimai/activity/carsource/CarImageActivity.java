/*
 * Shows one picture at a time from the url list, with an "n/total  name" caption. onCreate picks
 * the starting index, the image's click listener advances it cyclically, and show() renders
 * whatever current points at. urls is never null after onCreate, while descriptions may be.
 */
package com.zalviria.paimai.activity.carsource;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import unnamed.ImageLoader;

/**
 * Full-size viewer of a car's pictures (url_list, their names in imageDescList), opened at the
 * tapped picture (positionTitle); a tap on the picture shows the next one.
 */
public class CarImageActivity extends AppCompatActivity {
    /**
     * Never null after onCreate: an absent extra becomes an empty list.
     */
    public ArrayList<String> urls;
    public ArrayList<String> descriptions;
    /**
     * Index into urls of the picture on screen; it starts at 0.
     */
    public int current;
    public ImageView imageView;
    public TextView infoText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zalviria.paimai.R.layout.activity_carsource_info);
        findViewById(com.zalviria.paimai.R.id.carsource_back).setOnClickListener(v -> finish());
        // url_title wins, and title is the fallback when url_title is null or empty.
        String title = getIntent().getStringExtra("url_title");
        if (TextUtils.isEmpty(title)) {
            title = getIntent().getStringExtra("title");
        }
        ((TextView) findViewById(com.zalviria.paimai.R.id.carsource_title)).setText(title);
        imageView = findViewById(com.zalviria.paimai.R.id.carsource_image);
        infoText = findViewById(com.zalviria.paimai.R.id.carsource_text);
        urls = getIntent().getStringArrayListExtra("url_list");
        descriptions = getIntent().getStringArrayListExtra("imageDescList");
        if (urls == null) {
            urls = new ArrayList<>();
        }
        // The first url that starts with positionTitle becomes the starting picture. With no
        // match, or no positionTitle, current stays 0; an empty positionTitle matches the first
        // non-null url.
        String tapped = getIntent().getStringExtra("positionTitle");
        for (int i = 0; i < urls.size(); i++) {
            if (urls.get(i) != null && tapped != null && urls.get(i).startsWith(tapped)) {
                current = i;
                break;
            }
        }
        imageView.setOnClickListener(v -> {
            if (!urls.isEmpty()) {
                // Wraps around: with three pictures, current 2 becomes (2+1)%3 = 0.
                current = (current + 1) % urls.size();
                show();
            }
        });
        show();
    }

    public void show() {
        if (urls.isEmpty()) {
            infoText.setText("暂无图片");
            return;
        }
        // Names are matched to pictures by index, so a shorter or absent list gives no name for
        // the later pictures.
        String desc = descriptions != null && current < descriptions.size() ? descriptions.get(current) : "";
        // For example, the second of three pictures shows "2/3  " followed by its name.
        infoText.setText((current + 1) + "/" + urls.size() + "  " + (desc == null ? "" : desc));
        ImageLoader.getInstance().load(this, urls.get(current), imageView);
    }
}
