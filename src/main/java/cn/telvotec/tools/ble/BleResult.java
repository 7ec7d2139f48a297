/*
 * One scan hit as handed to IScanListener: the device, the signal strength in dBm and the raw
 * advertisement bytes, all stored as given.
 */
package cn.telvotec.tools.ble;

import android.bluetooth.BluetoothDevice;

/**
 * 扫描到的一个BLE终端
 */
public class BleResult {
    public BluetoothDevice device;
    public int rssi;
    public byte[] scanRecord;

    public BleResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }
}
