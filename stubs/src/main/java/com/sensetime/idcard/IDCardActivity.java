// Stand-in for the SenseTime ID-card scanner (the camera and recognizer, a device): returns the ID card side placed for this machine in the capture file.
package com.sensetime.idcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sensetime.card.CaptureFile;

import org.json.JSONObject;

/**
 * Reads "idcard_front" or "idcard_back" (by the "com.sensetime.idcard.recognizeMode" extra) and
 * returns it at once as an IDCard under "com.sensetime.card.scanResult", plus the image bytes
 * under "com.sensetime.card.rectifiedImage" when that extra asks for them. Missing data cancels.
 */
public class IDCardActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        boolean back = request.getSerializableExtra("com.sensetime.idcard.recognizeMode") == IDCardRecognizer.Mode.BACK;
        try {
            CaptureFile capture = CaptureFile.read(back ? "idcard_back" : "idcard_front");
            JSONObject fields = capture.fields();
            IDCard card = back
                    ? new IDCard(IDCard.Side.BACK, null, null, null, null,
                            fields.getString("validity"), fields.getString("authority"))
                    : new IDCard(IDCard.Side.FRONT, fields.getString("name"), fields.getString("number"),
                            fields.getString("address"), fields.getString("nation"), null, null);
            Intent data = new Intent();
            data.putExtra("com.sensetime.card.scanResult", card);
            if (request.getBooleanExtra("com.sensetime.card.rectifiedImage", false)) {
                data.putExtra("com.sensetime.card.rectifiedImage", capture.image(fields.getString("image")));
            }
            setResult(CaptureFile.RESULT_RECOGNIZED, data);
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
