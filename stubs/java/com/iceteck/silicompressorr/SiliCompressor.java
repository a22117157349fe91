// Stand-in for SiliCompressor's com.iceteck.silicompressorr.SiliCompressor (silicompressor 2.2.4,
// not served by Maven Central). Plainest working form: compressVideo copies the video unchanged
// into the destination directory as VIDEO_<time>.mp4 and returns that path; size and bitrate are
// not applied.
package com.iceteck.silicompressorr;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;

public class SiliCompressor {

    private static SiliCompressor singleton;

    public static SiliCompressor with(Context context) {
        if (singleton == null) {
            singleton = new SiliCompressor();
        }
        return singleton;
    }

    public String compressVideo(String videoFilePath, String destinationDir, int outWidth, int outHeight, int bitrate)
            throws URISyntaxException {
        File output = new File(destinationDir, "VIDEO_" + System.currentTimeMillis() + ".mp4");
        try (InputStream in = new FileInputStream(videoFilePath); OutputStream out = new FileOutputStream(output)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return null;
        }
        return output.getAbsolutePath();
    }
}
