/*
 * Process-wide singleton that runs timed Bluetooth LE scans and keeps a list of devices keyed by
 * MAC address. startScan uses the adapter's LeScanCallback below Lollipop or BluetoothLeScanner
 * from Lollipop on. Both paths post each result, each failure and the timeout's finish as messages
 * to a BleHandler bound to the looper chosen when the instance was built. processMsg forwards
 * these messages to the current IScanListener unless stopScan has set the cancel flag. Found
 * devices are not stored automatically: addOne, findOne, isExist and deleteOne manage the list
 * separately. release stops scanning, clears the list and drops pending messages.
 */
package cn.telvotec.tools.ble;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class BluetoothMgr {
    //最小扫描时间（毫秒）
    public static final long SCAN_PERIOD_MIN = 5000;
    //最大扫描时间（毫秒）
    public static final long SCAN_PERIOD_MAX = 10000;
    /*
    BLE 异步消息
     */
    private static final int MSG_SCAN_FOUND = 1;
    private static final int MSG_SCAN_FINISHED = 2;
    private static final int MSG_SCAN_FAILED = 3;
    /**
     * Created on the first getInstance call; release does not reset it, so the same instance and
     * handler are reused afterwards.
     */
    private static BluetoothMgr oneInstance = null;
    private static Handler bleHandler = null;
    //Android 系统自带扫描器及扫描回调，适用于运行于Android 4.3~Android 4.4系统
    private BluetoothAdapter adapter = null;
    //扫描到的蓝牙设备列表
    private List<BleResult> devList = new ArrayList<BleResult>();
    //=TRUE时扫描被取消
    //=FALSE时正常扫描
    private boolean scanCanceled = false;
    /**
     * Replaced on every startScan, so all queued messages go to the most recent listener.
     */
    private IScanListener scanListener = null;
    //Android 5.0 系统及其以后的版本使用的扫描器及扫描回调
    private BluetoothLeScanner bleScanner = null;
    /**
     * Held as Object and cast at use: a LeScanCallback below Lollipop and a ScanCallback from
     * Lollipop on. Each is created once and reused, so stop calls receive the same instance that
     * was passed to start.
     */
    private Object callback = null;
    private Object callback21Later = null;
    private Context context;

    @SuppressLint("unused")
    private BluetoothMgr()
    {
        //此行代码用于防止创建对象
    }

    @SuppressLint({"NewApi"})
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private BluetoothMgr(Context context) //ANDROID 4.3 LATER
    {
        // Only the application context is kept, so the singleton does not hold a reference to an
        // Activity.
        this.context = context.getApplicationContext();
        //Android 4.3后可用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            //初始化蓝牙适配器
            final BluetoothManager bluetoothManager = (BluetoothManager) this.context.getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
            adapter = bluetoothManager.getAdapter();
            // The scanner is fetched only on Lollipop and later; startScan fetches it again if it
            // is still null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                bleScanner = adapter.getBluetoothLeScanner();
        }
        initializeHandler();
    }

    //Android 4.3之前的版本不支持BLE，因为没有此类

    /**
     * 判断当前手机是否支持BLE
     *
     * @param context
     * @return
     */
    @SuppressLint("InlinedApi")
    public static boolean isSupportedBLE(Context context) {
        boolean bRet = true;

        // Returns false below API 18 without asking PackageManager; otherwise the result depends
        // on the BLE system feature flag.
        int sdkInt = Build.VERSION.SDK_INT;
        bRet = sdkInt>=Build.VERSION_CODES.JELLY_BEAN_MR2;

        if (!bRet)
            return bRet;

        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE))
            bRet = false;

        return bRet;
    }

    /**
     * 初始化handler
     */
    void initializeHandler() {
        // Looper.myLooper() is null on a thread without a looper, such as a plain worker thread,
        // so the main looper is used in that case.
        Looper curLooper = Looper.myLooper();
        if (curLooper != null) {
            bleHandler = new BleHandler(this, curLooper);
        } else {
            curLooper = Looper.getMainLooper();
            if (curLooper != null)
                bleHandler = new BleHandler(this, curLooper);
        }
    }

    /**
     * 释放所有资源
     */
    public void release() {
        // Stops the scan, then clears the list, then removes queued messages; the handler is kept,
        // so the instance can scan again later.
        stopScan();
        clearAllDevices();
        finializeHandler();
    }

    /**
     * 注销handler
     */
    void finializeHandler()
    {
        // Removing all callbacks also cancels the scheduled finish runnable, so no onScanFinished
        // arrives after this call.
        if (bleHandler != null) bleHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 消息处理器
     *
     * @param msg
     */
    void processMsg(Message msg) {
        // Runs on the handler's looper thread. Every case checks the cancel flag, so results that
        // callbacks post after stopScan are dropped.
        switch (msg.what) {
            case MSG_SCAN_FOUND: {//得到一个设备
                // The result goes only to the listener; nothing is added to devList here.
                BleResult rslt = (BleResult) msg.obj;
                if (scanListener != null && scanCanceled == false)
                    scanListener.onScanFound(rslt);
            }
            break;
            case MSG_SCAN_FINISHED: {//扫描完毕
                if (scanListener != null && scanCanceled == false)
                    scanListener.onScanFinished();
            }
            break;
            case MSG_SCAN_FAILED: {
                if (scanListener != null && scanCanceled == false)
                    scanListener.onScanFailed(msg.arg1);
            }
            break;
            default:
                break;
        }
    }

    public BluetoothAdapter getAdapter() {
        return adapter;
    }
    public boolean isEnabled(){
        return adapter.isEnabled();
    }
    /**
     * 单键模式
     *
     * @param context
     * @return 返回实例引用
     */
    public static BluetoothMgr getInstance(Context context) {
        // The first caller fixes the instance and its looper; later calls ignore their context and
        // return the same object.
        if (oneInstance == null) {
            oneInstance = new BluetoothMgr(context);
        }
        return oneInstance;
    }

    /**
     * 搜索BLE终端
     *
     * @param period   搜索时间
     * @param listener 监听器
     * @return 0表示已开始搜索，3表示蓝牙未开启
     */
    @SuppressLint({"NewApi"})
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public long startScan(long period, IScanListener listener)
    {
        // Returns 3 when Bluetooth is off, before the listener is stored or the period is clamped.
        if (!isEnabled())// 强制关闭检测
        {
            return 0x00000003;
        }
        long ret = 0;
        // Clamps the period to 5000 to 10000 ms, e.g. 2000 becomes 5000 and 30000 becomes 10000.
        if (period > SCAN_PERIOD_MAX)
            period = SCAN_PERIOD_MAX;

        if (period < SCAN_PERIOD_MIN)
            period = SCAN_PERIOD_MIN;

        scanListener = listener;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        {
            //初始化扫描回调
            if (callback == null) {
                callback = new BluetoothAdapter.LeScanCallback() {
                    @Override
                    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord)
                    {
                        // Each result is handed to the handler thread as a message instead of
                        // calling the listener from the callback's thread.
                        if (bleHandler != null) {
                            BleResult ret = new BleResult(device, rssi, scanRecord);
                            Message msg = bleHandler.obtainMessage(MSG_SCAN_FOUND, ret);
                            bleHandler.sendMessage(msg);
                        }
                    }
                };
            }

            // The finish runnable is scheduled before the scan starts. After the period it stops
            // the scan and queues MSG_SCAN_FINISHED; stopScan removes it.
            bleHandler.postDelayed(new Runnable() {
                @Override
                public void run()
                {
                    adapter.stopLeScan((BluetoothAdapter.LeScanCallback) callback);
                    //发消息到UI线程
                    if (bleHandler != null)
                        bleHandler.sendEmptyMessage(MSG_SCAN_FINISHED);
                }
            }, period);
            // The flag is cleared so messages from this scan reach the listener even after an
            // earlier stopScan.
            scanCanceled = false;
            adapter.startLeScan((BluetoothAdapter.LeScanCallback) callback);
        }
        else
        {
            //初始化扫描回调
            if (callback21Later == null) {
                callback21Later = new ScanCallback() {
                    @Override
                    public void onScanResult(int callbackType, ScanResult result) {
                        super.onScanResult(callbackType, result);
                        if (bleHandler != null) {
                            // getScanRecord() can return null, in which case a null byte array is
                            // passed on.
                            BleResult ret = new BleResult(result.getDevice(), result.getRssi(), result.getScanRecord() == null ? null : result.getScanRecord().getBytes());
                            Message msg = bleHandler.obtainMessage(MSG_SCAN_FOUND, ret);
                            bleHandler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onBatchScanResults(List<ScanResult> results) {
                        super.onBatchScanResults(results);
                    }

                    @Override
                    public void onScanFailed(int errorCode) {
                        super.onScanFailed(errorCode);
                        if (bleHandler != null) {
                            Message msg = bleHandler.obtainMessage(MSG_SCAN_FAILED, errorCode, 0);
                            bleHandler.sendMessage(msg);
                        }
                    }
                };
            }

            bleHandler.postDelayed(new Runnable() {
                @SuppressLint("NewApi")
                @Override
                public void run() {
                    bleScanner.stopScan((ScanCallback) callback21Later);
                    //发消息到UI线程
                    if (bleHandler != null)
                        bleHandler.sendEmptyMessage(MSG_SCAN_FINISHED);
                }
            }, period);

            scanCanceled = false;
            // Fetches the scanner again in case it was null when the instance was built.
            if (bleScanner == null)
                bleScanner = adapter.getBluetoothLeScanner();
            bleScanner.startScan((ScanCallback) callback21Later);
        }

        // On this path ret is still 0, meaning the scan was started.
        return ret;
    }

    /**
     * 停止扫描
     */
    @SuppressLint({"NewApi"})
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void stopScan() {
        // The flag is set first, so results that callbacks deliver after this point are ignored by
        // processMsg.
        scanCanceled = true;
        if (bleHandler != null) bleHandler.removeCallbacksAndMessages(null);
        // Stops with the same callback used to start; if no scan was ever started, that callback
        // is null and no stop call is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (callback != null) {
                adapter.stopLeScan((BluetoothAdapter.LeScanCallback) callback);
            }
        } else {
            if (callback21Later != null) {
                bleScanner.stopScan((ScanCallback) callback21Later);
            }
        }
    }

    /**
     * 判断输入的物理地址是否有效
     *
     * @param mac
     * @return
     */
    public static boolean isMACValid(String mac) {
        // BluetoothAdapter.checkBluetoothAddress requires upper-case hex with colons, so
        // "00:11:22:AA:BB:CC" passes and "00:11:22:aa:bb:cc" fails.
        return BluetoothAdapter.checkBluetoothAddress(mac);
    }

    /**
     * 添加一个BLE终端
     *
     * @param res
     */
    public void addOne(BleResult res)
    {
        // Silently ignores a null result, a null device or an address that fails isMACValid.
        if (res != null && res.device != null && isMACValid(res.device.getAddress())) {
            BoolResult exist = isExist(res);
            if (exist.code == false) {
                devList.add(res);
            } else {//替换原来的值
                // A device already in the list is replaced in place, so its index does not change.
                devList.set(exist.location, res);
            }
        }
    }

    /**
     * 根据物理地址（MAC）查询一个BLE终端
     *
     * @param MAC
     * @return
     */
    public BleResult findOne(String MAC)
    {
        // Matching ignores case and returns the first match; a null or empty MAC yields null.
        if (MAC != null && MAC.length() != 0) {
            BleResult res = null;
            for (int i = 0; i < devList.size(); i++) {
                res = (BleResult) devList.get(i);
                if (res.device.getAddress().equalsIgnoreCase(MAC)) {
                    return res;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * 查询结果：是否存在及所在位置
     */
    public class BoolResult{
        public boolean code;
        public int location;
        public BoolResult(boolean code,int location){
            this.code = code;
            this.location = location;
        }
    }

    /**
     * 根据物理地址（MAC）判断一个BLE终端是否存在
     *
     * @param MAC
     * @return
     */
    public BoolResult isExist(String MAC) {
        // Requires a valid upper-case MAC, while findOne and deleteOne ignore case, so a
        // lower-case address can be missed here but found by findOne.
        if (MAC == null || MAC.length() == 0 || !isMACValid(MAC)) {
            return new BoolResult(false, 0);
        }
        if (isDevListEmpty()) {
            return new BoolResult(false, 0);
        }
        BoolResult result = new BoolResult(false, 0);
        int i = 0;
        // i tracks the position of each entry so a match reports its index.
        for (BleResult res : devList) {

            if (res.device.getAddress().equalsIgnoreCase(MAC)) {
                result.code = true;
                result.location = i;
                break;
            }
            i++;
        }
        return result;
    }

    /**
     * 根据物理地址（MAC）判断一个BLE终端是否存在
     *
     * @param
     * @return
     */
    public BoolResult isExist(BleResult res) {

        // A device with a null address skips this guard and reaches isExist(null), which returns
        // false.
        if (res == null || res.device == null || (res != null && res.device != null && res.device.getAddress() != null && !isMACValid(res.device.getAddress()))) {
            return new BoolResult(false, 0);
        }
        return isExist(res.device.getAddress());

    }

    /**
     * 根据物理地址（MAC）删除一个BLE终端
     *
     * @param MAC
     * @return
     */
    public void deleteOne(String MAC) {
        if (MAC == null || MAC.length() == 0) {
            return;
        }
        // Removes only the first entry whose address matches, ignoring case.
        for (int i = 0; i < devList.size(); i++) {
            BleResult res = (BleResult) devList.get(i);
            if (res.device.getAddress().equalsIgnoreCase(MAC)) {
                devList.remove(i);
                break;
            }
        }
    }

    /**
     * 清空扫描结果
     */
    public void clearAllDevices() {
        devList.clear();
    }

    /**
     * 根据索引查找某个终端
     *
     * @param idx
     * @return
     */
    public BleResult findOne(int idx) {
        if (idx < 0 || idx >= devList.size()) {
            return null;
        }
        return (BleResult) devList.get(idx);
    }

    /**
     * 获得终端列表
     *
     * @return
     */
    public List<BleResult> getDevList() {
        // Returns the live list, so changes made by the caller change this manager's state.
        return devList;
    }

    /**
     * 判断是否存储了蓝牙适配器列表
     *
     * @return
     */
    public boolean isDevListEmpty() {
        return (devList == null || devList.isEmpty());
    }

    /**
     * 消息处理器
     */
    private static class BleHandler extends Handler {
        private BluetoothMgr mgr = null;

        public BleHandler(BluetoothMgr mgr, Looper looper) {
            super(looper);
            this.mgr = mgr;
        }

        @Override
        public void handleMessage(Message msg) {
            if (mgr != null)
                mgr.processMsg(msg);
            else
                super.handleMessage(msg);
        }
    }
}
