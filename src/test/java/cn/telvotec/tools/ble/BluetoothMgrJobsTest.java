/*
 * Runs BluetoothMgr's BLE scan against Robolectric's shadow adapter and scanner, and records every
 * listener callback as a string in events so each test can assert the exact order of found,
 * finished and failed reports. setUp clears the manager's static instance by reflection before
 * calling getInstance. Tests inject results by calling the callbacks that the shadow scanner
 * holds. They move time with the main looper's idleFor to reach the end of the scan. Results are
 * also kept in found so they can be passed to the device-list methods addOne, findOne, isExist and
 * deleteOne.
 */
package cn.telvotec.tools.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** BLE scan through BluetoothMgr on Robolectric's Bluetooth. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BluetoothMgrJobsTest {

    /**
     * Colon-separated form, which getRemoteDevice accepts as a valid address.
     */
    private static final String MAC = "00:11:22:AA:BB:CC";

    /**
     * Each callback appends one string, such as "found 00:11:22:AA:BB:CC -60", so the list's
     * toString can be compared whole.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Holds the BleResult objects themselves, so a result delivered by the scan can be handed back
     * to addOne.
     */
    private final List<BleResult> found = new ArrayList<>();
    private BluetoothMgr mgr;

    /**
     * Passed to startScan. It writes to events and, for found results, to found.
     */
    private final IScanListener listener = new IScanListener() {
        @Override
        public void onScanFound(BleResult result) {
            found.add(result);
            events.add("found " + result.device.getAddress() + " " + result.rssi);
        }

        @Override
        public void onScanFinished() {
            events.add("finished");
        }

        @Override
        public void onScanFailed(int errorCode) {
            events.add("failed " + errorCode);
        }
    };

    @Before
    public void setUp() throws Exception {
        // the manager is a process-wide singleton; each test starts a new one
        Field instance = BluetoothMgr.class.getDeclaredField("oneInstance");
        instance.setAccessible(true);
        // The field is static, so the target object is null, and the value null clears it.
        instance.set(null, null);
        mgr = BluetoothMgr.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void scanFindsADeviceKeepsItByMacAndEndsAfterTheLongestPeriod() {
        shadowOf(mgr.getAdapter()).setEnabled(true);

        // 0 is the code for an accepted start. With Bluetooth off the same call returns 3.
        assertEquals(0, mgr.startScan(20000, listener));
        BluetoothDevice device = mgr.getAdapter().getRemoteDevice(MAC);
        // A short raw advertising record, parsed by ScanRecord so the ScanResult carries a record.
        byte[] record = {2, 1, 6};
        // Every callback registered with the shadow scanner gets one result with RSSI -60 and
        // timestamp 0.
        for (ScanCallback callback : shadowOf(mgr.getAdapter().getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(device, ScanRecord.parseFromBytes(record), -60, 0));
        }
        // 9999 ms is 1 ms short of 10 s, so the result has arrived but the scan has not yet
        // finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9999));
        assertEquals("[found " + MAC + " -60]", events.toString());

        // The device list is keyed by the MAC string. After deleteOne, findOne returns null.
        mgr.addOne(found.get(0));
        assertTrue(mgr.isExist(MAC).code);
        assertEquals(device, mgr.findOne(MAC).device);
        mgr.deleteOne(MAC);
        assertNull(mgr.findOne(MAC));

        // 20 s is held to the 10 s maximum
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        // Index 1, because the single found event is index 0.
        assertEquals("finished", events.get(1));
        // No callbacks are left on the scanner, so the manager stopped the scan when it finished.
        assertTrue(shadowOf(mgr.getAdapter().getBluetoothLeScanner()).getScanCallbacks().isEmpty());
    }

    @Test
    public void scanWithBluetoothOffIsRefused() {
        shadowOf(mgr.getAdapter()).setEnabled(false);

        // Refused with code 3. Idling 10 s afterwards shows that no callback follows, not even
        // finished.
        assertEquals(3, mgr.startScan(5000, listener));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(events.isEmpty());
    }

    @Test
    public void aStoppedScanReportsNothingMoreAndAnInvalidMacIsNotKept() {
        shadowOf(mgr.getAdapter()).setEnabled(true);
        mgr.startScan(5000, listener);
        // The callback is taken before stopScan so the test can still call it after the scan is
        // stopped.
        ScanCallback callback = shadowOf(mgr.getAdapter().getBluetoothLeScanner()).getScanCallbacks().iterator().next();
        mgr.stopScan();
        // A failure raised on the stale callback must reach the listener as nothing.
        callback.onScanFailed(ScanCallback.SCAN_FAILED_INTERNAL_ERROR);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(events.isEmpty());

        mgr.addOne(new BleResult(mgr.getAdapter().getRemoteDevice(MAC), -70, null));
        // Asking with dashes instead of colons finds no match, while the list still holds the one
        // entry added.
        assertFalse(mgr.isExist("00-11-22-AA-BB-CC").code);
        assertEquals(1, mgr.getDevList().size());
    }

}
