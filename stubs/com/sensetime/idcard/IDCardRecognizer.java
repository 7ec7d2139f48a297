// Stand-in for the SenseTime OCR SDK's ID-card recognizer modes (not served).
package com.sensetime.idcard;

public class IDCardRecognizer {
    public enum Mode {
        SMART
    }
}
