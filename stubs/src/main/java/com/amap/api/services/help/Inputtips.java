// Stand-in for the AMap search SDK (AMap's servers): input tips, places in the POI data file whose name or address contains the typed text.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiFile;

import java.util.ArrayList;
import java.util.List;

/**
 * requestInputtipsAsyn searches at once and delivers the tips on the main thread: code 1000 with
 * the tips (none for empty text), or code 1900 with an empty list when the data file cannot be read.
 */
public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final List<Tip> tips = new ArrayList<>();
        int code = 1000;
        if (query.keyword != null && !query.keyword.isEmpty()) {
            try {
                // Reads the file on the calling thread, where AMap fetches tips off the main
                // thread.
                for (PoiFile.Entry entry : PoiFile.load()) {
                    if ((entry.name.contains(query.keyword) || entry.address.contains(query.keyword))
                            && (!query.cityLimit || entry.isIn(query.city))) {
                        tips.add(new Tip(entry.name, entry.areaName(), entry.point));
                    }
                }
            } catch (Exception e) {
                tips.clear();
                code = 1900;
            }
        }
        final int finalCode = code;
        final InputtipsListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onGetInputtips(tips, finalCode);
                }
            }
        });
    }
}
