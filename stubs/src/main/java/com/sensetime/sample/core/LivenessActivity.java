// Stand-in for the SenseTime liveness check screen (the camera, a device): returns the face images placed for this machine in the capture file.
package com.sensetime.sample.core;

import android.app.Activity;
import android.os.Bundle;

import com.sensetime.card.CaptureFile;
import com.sensetime.library.finance.liveness.MotionLivenessApi;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads "liveness" ({"images": [paths]}), stores the images in MotionLivenessApi as the last
 * check's images and finishes with RESULT_OK. Missing data clears them and cancels.
 */
public class LivenessActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<byte[]> images;
        try {
            CaptureFile capture = CaptureFile.read("liveness");
            JSONArray files = capture.fields().getJSONArray("images");
            images = new ArrayList<>();
            for (int i = 0; i < files.length(); i++) {
                images.add(capture.image(files.getString(i)));
            }
            setResult(RESULT_OK);
        } catch (Exception e) {
            images = null;
            setResult(RESULT_CANCELED);
        }
        MotionLivenessApi.getInstance().setLastDetectImages(images);
        finish();
    }
}
