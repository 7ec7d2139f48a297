/*
 * Runs the account start-up chain on one background thread: a JNI step, an IP/config step and a
 * baby-info step, linked parent to child. Running a later step first runs any earlier step that
 * has not yet succeeded. init and loadBabyInfo only queue a job; that job takes the shared lock,
 * adjusts step state and queues the step run behind itself. The baby-info step merges a locally
 * cached list with a fresh server reply and keeps the selected baby and kind, which the getters
 * read without taking the lock.
 */
package com.dratelor.ivbaby.data.baby;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.dratelor.ivbaby.base.BaseApp;
import com.dratelor.ivbaby.bean.BabyInfoBean;
import com.dratelor.ivbaby.bean.BabyInfoList;
import com.dratelor.ivbaby.data.ApiRequests;
import com.dratelor.ivbaby.data.request.AccountRequest;
import com.dratelor.ivbaby.data.request.DataHull;
import com.dratelor.ivbaby.jni.IvBabyJNI;
import com.dratelor.ivbaby.jni.NativeLibraryLoader;
import com.dratelor.ivbaby.util.ChannelCache;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AccountManager {
    public static final String TAG = AccountManager.class.getSimpleName();
    private static AccountManager instance;

    private static Application application = BaseApp.getInstance();
    /**
     * One worker thread, so queued jobs run in submission order and steps never run concurrently
     * with one another.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Held by every job on the worker, so a step's fields are not changed by another queued job
     * mid-run.
     */
    private final Object lock = new Object();

    private ArrayList<Object> pendingTasks = new ArrayList<>();

    /**
     * Field order matters: each step's constructor receives the step created just above it, making
     * jniInitTask the root and babyInfoTask the last link.
     */
    private JniInitStep jniInitTask = new JniInitStep();
    private IpInitStep ipInitTask = new IpInitStep(jniInitTask);
    private BabyInfoStep babyInfoTask = new BabyInfoStep(ipInitTask);

    private AccountManager() {

    }

    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    public void setKindIndex(int kindIndex) {
        babyInfoTask.setKindIndex(kindIndex);
    }

    /**
     * Queues the step behind the current job; when called from inside a job that holds the lock,
     * the step starts only after that job returns, on the same thread.
     */
    private void runTask(final AccountTask task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    task.execute();
                }
            }
        });
    }

    /**
     * The network counts as usable when the active connection is either available or connected; no
     * active connection gives false.
     */
    private static boolean isNetworkAvailable() {
        NetworkInfo info = ((ConnectivityManager) BaseApp.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info != null) {
            return info.isAvailable() || info.isConnected();
        }
        return false;
    }

    public void loadBabyInfo(final AccountCallback callback, String phone) {
        // phone is written on the caller's thread before the job is queued; BabyInfoStep reads it
        // when it builds its request.
        this.phone = phone;
        executor.execute(new Runnable() {
            @Override
            public void run() {

                synchronized (lock) {
                    // Only this step's result is cleared, so the baby-info work is redone while
                    // already succeeded IP and JNI steps are kept and not rerun.
                    babyInfoTask.reset();
                    if (callback != null) {
                        // The result is null after reset, so the callback is stored and told the
                        // outcome when the queued run finishes. With removeOnFail set, it is
                        // dropped after a success or after a failure it does not retry.
                        babyInfoTask.addCallback(callback);
                    }

                    runTask(babyInfoTask);
                }
            }
        });
    }

    public void init() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    Log.i(TAG, "AccountManager init start");
                    // cancel clears the results of all three steps, so running ipInitTask next
                    // repeats the JNI step too. The baby-info step is left without a result until
                    // loadBabyInfo runs it.
                    babyInfoTask.cancel();
                    runTask(ipInitTask);

                    Log.i(TAG, "AccountManager init end");
                }
            }
        });
    }

    private String phone;

    public void setBabyIndex(int index) {
        babyInfoTask.setBabyIndex(index);
    }

    public BabyInfoBean getCurrentBabyInfo() {
        return babyInfoTask.getCurrentBabyInfo();
    }

    public BabyInfoBean.KindInfoBean getCurrentKind() {
        return babyInfoTask.getCurrentKind();
    }

    public List<BabyInfoBean> getBabyInfos() {
        return babyInfoTask.getBabyInfos();
    }

    public List<BabyInfoBean.KindInfoBean> getKindInfos() {
        return babyInfoTask.getKindInfos();
    }

    public int getCurrentCid() {
        return babyInfoTask.getCurrentCid();
    }

    public int getCurrentKid() {
        return babyInfoTask.getCurrentKid();
    }

    /**
     * Root step with no parent; it returns INIT_JNI_OK without checking anything the native calls
     * report.
     */
    private class JniInitStep extends AccountTask {
        JniInitStep() {
            super(null);
        }

        @Override
        AccountResult runStep(AccountResult parentResult) {
            NativeLibraryLoader.loadLibraries();
            IvBabyJNI.InitSDKSimple();
            IvBabyJNI.SetSystemType(0);
            return AccountResult.INIT_JNI_OK;
        }
    }

    private class IpInitStep extends AccountTask {
        boolean consumed = false;

        IpInitStep(JniInitStep parent) {
            super(parent);
        }

        @Override
        AccountResult runStep(AccountResult parentResult) {
            AccountResult result;
            DataHull hull;

            // A failed JNI step is reported as INIT_IP_JNI_FAIL and no request is made.
            if (!parentResult.isSuccess()) {
                result = AccountResult.INIT_IP_JNI_FAIL;
            } else {
                // consumed is passed as the reset flag and then cleared, so a true value applies
                // to one request only.
                AccountRequest request = ApiRequests.getSimpleRequest(consumed);
                hull = request.onRestart();
                consumed = false;
                // Success needs both a successful transport and a return value of 0; anything else
                // maps to INIT_IP_FAIL.
                result = (hull.isSuccess() && hull.getReturnValue() == 0) ? AccountResult.INIT_IP_OK : AccountResult.INIT_IP_FAIL;
            }

            return result;
        }
    }

    /**
     * Keeps the selected baby and kind as indexes into the last applied list. babyIndex is reset
     * to 0 whenever a list is applied and the index points past its end.
     */
    private class BabyInfoStep extends AccountTask {
        int kindIndex = 0;
        int babyIndex = 0;

        BabyInfoBean currentBabyInfo;
        List<BabyInfoBean> babyInfos;
        List<BabyInfoBean.KindInfoBean> kindInfos;

        BabyInfoStep(IpInitStep parent) {
            super(parent);
        }

        private void clearBabyInfo() {
            currentBabyInfo = null;
            babyInfos = null;
            kindInfos = null;
            kindIndex = 0;
            babyIndex = 0;
        }

        @Override
        AccountResult runStep(AccountResult parentResult) {
            DataHull hull;
            AccountResult result = null;

            // The cached list is applied first on every run, so the fields reflect the cache even
            // on paths that later use the server reply. rs records whether the cache held a
            // non-empty list.
            ChannelCache cache = ChannelCache.getInstance(application);
            BabyInfoList babyInfoList = (BabyInfoList) cache.get("9003_");
            boolean rs = applyBabyInfo(babyInfoList);

            // When the IP step failed, no request is made. A cache entry gives OK or NO_DATA
            // depending on its content; no entry gives INIT_BABYINFO_NO_LOGIN.
            if (!parentResult.isSuccess()) {
                if (babyInfoList != null) {
                    // 父级返回失败, 当前以缓存为准
                    Log.i("babyInfo", "baby info cache");
                    result = rs ? AccountResult.INIT_BABYINFO_OK : AccountResult.INIT_BABYINFO_NO_DATA;
                } else {
                    result = AccountResult.INIT_BABYINFO_NO_LOGIN;
                }
            } else {
                // This is true only when execute did not reset this step, because the parent had
                // already succeeded, and the last result was a success. After loadBabyInfo's reset
                // it is false, so the run goes on to the network check.
                if (isSucceeded()) {
                    // 已经有OK的结果
                    result = AccountResult.INIT_BABYINFO_OK;
                } else {
                    // 父级返回成功, 才进行本级的网络判断和请求
                    if (!isNetworkAvailable()) {
                        // 设备没网络, 以缓存为准
                        if (babyInfoList != null) {
                            Log.i("babyInfo", "baby info cache");
                            result = rs ? AccountResult.INIT_BABYINFO_OK : AccountResult.INIT_BABYINFO_NO_DATA;
                        } else {
                            result = AccountResult.NO_NETWORK;
                        }
                    } else {
                        Log.i("babyInfo", "baby info request");
                        AccountRequest request = ApiRequests.getBabyInfoRequest(phone);
                        // 直接清缓存
                        request.clearCache();
                        hull = request.onRestart();
                        // 网络请求成功, 解析数据
                        if (hull != null && hull.isSuccess()) {
                            int retVal = hull.getReturnValue();
                            if (retVal == 0) {
                                BabyInfoList responseList = (BabyInfoList) hull.getParsedData();
                                // 更新缓存
                                if (responseList != null) {
                                    // Any non-null reply replaces the cached entry, even one with
                                    // an empty list, under the same key read at the top of this
                                    // method.
                                    cache.put("9003_", responseList);
                                }
                                if (responseList != null && responseList.getBilist() != null && responseList.getBilist().size() != 0) {
                                    Log.i("babyInfo", "baby info tcp");
                                    babyInfos = responseList.getBilist();
                                    // Clamp example: with two babies and babyIndex 3, size - 1 = 1
                                    // < 3, so babyIndex becomes 0 and the first baby is selected.
                                    if (babyInfos.size() - 1 < babyIndex) {
                                        babyIndex = 0;
                                    }
                                    currentBabyInfo = responseList.getBilist().get(babyIndex);
                                    kindInfos = currentBabyInfo.getKinfo();

                                    result = AccountResult.INIT_BABYINFO_OK;
                                } else {
                                    // 通讯返回成功, 但是结果是空数据
                                    // 尝试用缓存
                                    if (babyInfoList != null) {
                                        Log.i("babyInfo", "baby info cache");
                                        result = rs ? AccountResult.INIT_BABYINFO_OK : AccountResult.INIT_BABYINFO_NO_DATA;
                                    } else {
                                        // With no cache entry, the fields may still hold a
                                        // previous run's selection, so they are cleared; unlike
                                        // clearBabyInfo, the indexes are kept.
                                        currentBabyInfo = null;
                                        babyInfos = null;
                                        kindInfos = null;

                                        result = AccountResult.INIT_BABYINFO_NO_DATA;
                                    }
                                }
                            } else {
                                // A return value of -5 clears the selection and reports a timeout.
                                // A value of 5 reports a session failure and keeps the selection
                                // applied from the cache. Any other non-zero value clears it and
                                // reports a general failure.
                                if (retVal == -5) {
                                    clearBabyInfo();
                                    result = AccountResult.INIT_BABYINFO_TIMEOUT;
                                } else if (retVal == 5) {
                                    result = AccountResult.INIT_SESSION_FAIL;
                                } else {
                                    clearBabyInfo();
                                    result = AccountResult.INIT_BABYINFO_FAIL;
                                }
                            }
                        } else {
                            // 请求失败, 以缓存为准
                            if (babyInfoList != null) {
                                Log.i("babyInfo", "baby info cache");
                                result = rs ? AccountResult.INIT_BABYINFO_OK : AccountResult.INIT_BABYINFO_NO_DATA;
                            } else {
                                // A failed or missing transport reply with no cache entry gives
                                // INIT_BABYINFO_FAIL and leaves any earlier selection as it was.
                                result = AccountResult.INIT_BABYINFO_FAIL;
                            }
                        }
                    }
                }
            }

            return result;
        }

        List<BabyInfoBean.KindInfoBean> getKindInfos() {
            return kindInfos;
        }

        public void setBabyIndex(int babyIndex) {
            List<BabyInfoBean> infos = babyInfos;
            if (infos == null || infos.size() >= kindIndex) {
                kindIndex = 0;
            }

            // The field keeps the raw argument, but the selection below is clamped: with three
            // babies and index 5, the first baby is shown, and a later applyBabyInfo resets the
            // field to 0.
            this.babyIndex = babyIndex;
            if (infos != null && currentBabyInfo != null) {
                int newBabyIndex = infos.size() - 1 < babyIndex ? 0 : babyIndex;
                currentBabyInfo = infos.get(newBabyIndex);
                kindInfos = currentBabyInfo.getKinfo();
                kindIndex = 0;
            }
        }

        /**
         * null leaves every field untouched and returns false. An empty or missing bilist clears
         * the selection and returns false. A non-empty list selects the clamped babyIndex and
         * returns true.
         */
        boolean applyBabyInfo(BabyInfoList babyInfoList) {
            if (babyInfoList != null) {
                babyInfos = babyInfoList.getBilist();
                if (babyInfos == null || babyInfos.size() <= 0) {
                    currentBabyInfo = null;
                    babyInfos = null;
                    kindInfos = null;

                    return false;
                } else {
                    if (babyInfos.size() - 1 < babyIndex) {
                        babyIndex = 0;
                    }
                    currentBabyInfo = babyInfoList.getBilist().get(babyIndex);
                    kindInfos = currentBabyInfo.getKinfo();

                    return true;
                }
            }
            return false;
        }

        /**
         * An out-of-range kindIndex falls back to the first kind and is rewritten to 0 as a side
         * effect. With two kinds and kindIndex 4, the first kind is returned and kindIndex becomes
         * 0; with no kinds the result is null.
         */
        BabyInfoBean.KindInfoBean getCurrentKind() {
            if (kindInfos != null && kindInfos.size() > kindIndex) {
                return kindInfos.get(kindIndex);
            } else {
                if (kindInfos != null && kindInfos.size() != 0) {
                    kindIndex = 0;
                    return kindInfos.get(kindIndex);
                }
                return null;
            }
        }

        void setKindIndex(int index) {
            kindIndex = index;
        }

        BabyInfoBean getCurrentBabyInfo() {
            return currentBabyInfo;
        }

        List<BabyInfoBean> getBabyInfos() {
            return babyInfos;
        }

        /**
         * Same fallback and side effect as getCurrentKind, returning -1 when there are no kinds;
         * getCurrentCid follows the same rule.
         */
        int getCurrentKid() {
            if (kindInfos != null && kindInfos.size() > kindIndex) {
                return kindInfos.get(kindIndex).getKid();
            } else {
                if (kindInfos != null && kindInfos.size() != 0) {
                    kindIndex = 0;
                    return kindInfos.get(kindIndex).getKid();
                }
                return -1;
            }
        }

        int getCurrentCid() {
            if (kindInfos != null && kindInfos.size() > kindIndex) {
                return kindInfos.get(kindIndex).getCid();
            } else {
                if (kindInfos != null && kindInfos.size() != 0) {
                    kindIndex = 0;
                    return kindInfos.get(kindIndex).getCid();
                }
                return -1;
            }
        }
    }
}
