/*
 * Scan callbacks for a found result, the end of the scan, and a failure with an error code.
 */
package cn.telvotec.tools.ble;

/**
 * BLE 扫描监听器
 */
public interface IScanListener {
    void onScanFound(BleResult result);

    void onScanFinished();

    void onScanFailed(int errorCode);
}
