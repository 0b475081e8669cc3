// Stand-in for the SenseTime bank-card scanner (the camera and recognizer, a device): returns the bank card placed for this machine in the capture file.
package com.sensetime.bankcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sensetime.card.CaptureFile;

import org.json.JSONObject;

/**
 * Reads "bankcard" and returns it at once as a BankCard under "com.sensetime.card.scanResult",
 * plus the image bytes under "com.sensetime.card.rectifiedImage" when that extra asks for them.
 * Missing data cancels.
 */
public class BankCardActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            CaptureFile capture = CaptureFile.read("bankcard");
            JSONObject fields = capture.fields();
            Intent data = new Intent();
            data.putExtra("com.sensetime.card.scanResult",
                    new BankCard(fields.getString("number"), fields.getString("bank_name")));
            if (getIntent().getBooleanExtra("com.sensetime.card.rectifiedImage", false)) {
                data.putExtra("com.sensetime.card.rectifiedImage", capture.image(fields.getString("image")));
            }
            setResult(CaptureFile.RESULT_RECOGNIZED, data);
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
