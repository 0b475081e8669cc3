/*
 * Reads an app asset into a String in two ways: line by line, which drops line breaks, or as raw
 * bytes, which keeps them. On failure the first returns whatever was read so far, possibly empty,
 * while the second returns null.
 */
package com.ralderix.tiantian.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class GetJsonDataUtil {
    public static String readAssetAsString(Context context, String fileName) {
        BufferedReader reader = null;
        StringBuilder sb = new StringBuilder();
        try {
            AssetManager manager = context.getAssets();
            reader = new BufferedReader(new InputStreamReader(manager.open(fileName)));
            String line = "";
            while ((line = reader.readLine()) != null) {
                // readLine strips line terminators, so lines "{" and "}" come back joined as "{}".
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static String readAssetFileAsString(Context context, String fileName) {
        String text = null;
        InputStream is = null;
        try {
            is = context.getAssets().open(fileName);
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            int count = 0;
            // Copies in 1024-byte chunks until read returns -1; the last chunk may be shorter.
            while ((count = is.read(buffer)) != -1) {
                os.write(buffer, 0, count);
            }
            is.close();
            os.close();
            // Bytes are decoded with the platform default charset.
            text = new String(os.toByteArray());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closes the stream wherever open succeeded, including after a read failure; closing
            // it again after the normal path has no effect.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return text;
    }
}
