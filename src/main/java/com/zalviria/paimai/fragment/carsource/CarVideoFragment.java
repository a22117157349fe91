/*
 * Plays one video from the "url" argument in a VideoView. onCreateView sets the URI and starts
 * playback once the player is prepared, and onPause pauses it whenever the fragment leaves the
 * foreground. A missing or empty url shows a hint text instead and loads nothing.
 */
package com.zalviria.paimai.fragment.carsource;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalviria.paimai.R;

/**
 * Plays a car's video (url).
 */
public class CarVideoFragment extends Fragment {
    public VideoView videoView;

    public static CarVideoFragment newInstance(String url) {
        CarVideoFragment fragment = new CarVideoFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car_video, container, false);
        videoView = view.findViewById(R.id.car_video_view);
        TextView hint = view.findViewById(R.id.car_video_hint);
        // Absent arguments are treated like an absent url, so both end in the hint branch.
        String url = getArguments() == null ? null : getArguments().getString("url");
        if (TextUtils.isEmpty(url)) {
            hint.setText("视频不存在");
        } else {
            videoView.setVideoURI(Uri.parse(url));
            // Starting inside the prepared callback means playback begins only after the source
            // has been prepared.
            videoView.setOnPreparedListener(mp -> videoView.start());
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers onPause running when onCreateView has not set the view.
        if (videoView != null) {
            videoView.pause();
        }
    }
}
