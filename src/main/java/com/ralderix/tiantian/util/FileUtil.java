/*
 * Writes a byte array to a file in the external storage root and returns that File, or null if any
 * step throws.
 */
package com.ralderix.tiantian.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

public class FileUtil {
    /**
     * byte[]数组保存为一个文件
     */
    public static File saveBytesAsJpg(byte[] b, String fileName) {
        try {
            // The name gets ".jpg" appended, and an existing file of that name is overwritten.
            String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + fileName + ".jpg";
            File jFile = new File(filePath);
            FileOutputStream jFOS = new FileOutputStream(jFile);
            jFOS.write(b, 0, b.length);
            jFOS.flush();
            jFOS.close();
            return jFile;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
