// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): the headless fragment that asks for permissions and receives the answer.
package com.tbruyelle.rxpermissions2;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

import io.reactivex.ObservableEmitter;

public class RxPermissionsFragment extends Fragment {

    private static final int REQUEST_CODE = 42;

    /**
     * Waits for the answer to the request in flight; a new request replaces it.
     */
    private ObservableEmitter<Boolean> pending;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept across a configuration change so the answer still reaches the subscriber.
        setRetainInstance(true);
    }

    void request(String[] permissions, ObservableEmitter<Boolean> emitter) {
        pending = emitter;
        requestPermissions(permissions, REQUEST_CODE);
    }

    /**
     * Emits true only if every permission was granted; an interrupted request (no results)
     * counts as refused.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        ObservableEmitter<Boolean> emitter = pending;
        pending = null;
        emitter.onNext(granted);
        emitter.onComplete();
    }
}
