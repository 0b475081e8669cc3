// Stand-in for the SenseTime liveness SDK (a device): holds the face images of the last liveness check.
package com.sensetime.library.finance.liveness;

import java.util.List;

public class MotionLivenessApi {

    private static final MotionLivenessApi INSTANCE = new MotionLivenessApi();

    private List<byte[]> lastDetectImages;

    public static MotionLivenessApi getInstance() {
        return INSTANCE;
    }

    /** The encoded images of the last check, or null when it did not finish. */
    public List<byte[]> getLastDetectImages() {
        return lastDetectImages;
    }

    /** Set by LivenessActivity when a check ends. */
    public void setLastDetectImages(List<byte[]> images) {
        this.lastDetectImages = images;
    }
}
