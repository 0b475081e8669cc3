// Stand-in for the SenseTime camera and recognizers (a device): reads the capture placed for this machine in a JSON file.
package com.sensetime.card;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The file's path is the system property "sensetime.data" (default stubs/data/sensetime.json,
 * relative to the working directory). It holds one object per capture ("idcard_front",
 * "idcard_back", "bankcard", "liveness"); image paths in it are relative to the file's folder.
 */
public final class CaptureFile {

    /** The result code the scanning screens' callers read as "recognized" (Activity.RESULT_FIRST_USER). */
    public static final int RESULT_RECOGNIZED = Activity.RESULT_FIRST_USER;

    private final File file;
    private final JSONObject capture;

    private CaptureFile(File file, JSONObject capture) {
        this.file = file;
        this.capture = capture;
    }

    /** The capture stored under key; throws when the file or the key is missing. */
    public static CaptureFile read(String key) throws IOException, JSONException {
        File file = new File(System.getProperty("sensetime.data", "stubs/data/sensetime.json"));
        JSONObject root = new JSONObject(new String(readBytes(file), "UTF-8"));
        return new CaptureFile(file, root.getJSONObject(key));
    }

    public JSONObject fields() {
        return capture;
    }

    /** The bytes of an image file; a relative path is taken from the capture file's folder. */
    public byte[] image(String path) throws IOException {
        File image = new File(path);
        if (!image.isAbsolute()) {
            image = new File(file.getAbsoluteFile().getParentFile(), path);
        }
        return readBytes(image);
    }

    private static byte[] readBytes(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
