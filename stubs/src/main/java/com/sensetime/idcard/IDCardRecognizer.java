// Stand-in for the SenseTime ID-card SDK (a device): which side of the card a scan reads.
package com.sensetime.idcard;

public class IDCardRecognizer {

    public enum Mode {
        FRONT,
        BACK
    }
}
