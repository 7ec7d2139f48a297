/*
 * Opens a secure-element channel through the OMAPI service and keeps the result in a single shared
 * manager. openChannel first checks that the OMAPI service package and its callback class are
 * present. It then creates a ConditionVariable, starts an SESDefaultHelper wired to the inner
 * OmaStateCallback, and blocks for up to 5 seconds. The callback records success or an error
 * message, adopts the helper as the active OmaChannel on success, and opens the ConditionVariable
 * to wake the waiting thread. closeChannel closes the helpers, clears the channel and drops the
 * shared instance.
 */
package cn.telvotec.mobile.opensdk.core.oma;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.ConditionVariable;

import cn.telvotec.mobile.opensdk.core.oma.channel.OmaChannel;
import cn.telvotec.mobile.opensdk.core.oma.channel.SesHelper;
import cn.telvotec.mobile.opensdk.core.common.Logger;
import cn.telvotec.mobile.opensdk.core.simeid.SIMeIDResultCode;
import cn.telvotec.mobile.opensdk.openapi.oma.SESDefaultHelper;

public class TmKeyManager {
	private static final String TAG = TmKeyManager.class.getName();

	private static TmKeyManager instance;

	private Context appContext;
	/**
	 * Set only after openChannel succeeds and cleared by closeChannel; while it is true,
	 * openChannel returns false without touching the helpers.
	 */
	private boolean channelOpened = false;
	private boolean omapiAvailable = false;

	//OMA相关参数
	private OmaChannel omaChannel = null;
	private SesHelper sesHelper = null;
	private SESDefaultHelper sesDefaultHelper = null;
	/**
	 * Exists only while openChannel waits; closeLock nulls it, so a callback that arrives after a
	 * timeout only logs a warning.
	 */
	private ConditionVariable channelLock = null;
	private boolean omaReady = false;
	/**
	 * Last isSuccess reported by the callback; openChannel reads it after it is woken.
	 */
	private boolean callbackSuccess = false;
	private String successMessage = "";
	private String errorMessage = "";//错误提示信息

	private TmKeyManager(Context context) {
		// Keeps the application context, so the long-lived shared instance holds no shorter-lived
		// context.
		appContext = context.getApplicationContext();
		channelOpened = false;
	}

	public static TmKeyManager getInstance(Context context) {
		Logger.debug("getInstace");

		if (instance == null) {
			Logger.debug("new tmKeyManager...");
			instance = new TmKeyManager(context);
		}

		return instance;
	}

	/**
	 * 错误码转为其义，不解析父类错误码，并记录到errorMessage中。
	 *
	 * @param result 结果码
	 * @return 失败原因
	 */
	private String describeResult(long result) {
		return describeResult(result, "");
	}

	/**
	 * 错误码转为其义，并记录到errorMessage中。
	 *
	 * @param result 结果码
	 * @param parent 父类错误码
	 * @return 失败原因
	 */
	private String describeResult(long result, String parent) {
		SIMeIDResultCode codeEnum = SIMeIDResultCode.getEnum(result);
		String msg = codeEnum.getMeaning();
		// An empty parent stores just the meaning; otherwise the parent is appended in
		// parentheses, e.g. meaning M with parent "P" gives "M(P)".
		if (parent.equals("")) {
			errorMessage = msg;
		} else {
			errorMessage = msg + "(" + parent + ")";
		}
		return errorMessage;
	}


	/**
	 * open CV，唤醒锁
	 */
	private void openLock() {
		// Reads the field once, so the null check and open() use the same reference.
		ConditionVariable lock = channelLock;
		if (lock != null) {
			lock.open();
		} else {
			Logger.debug("WARN: openCV failed since openOmaChannelCV = null");
		}
	}

	/**
	 * 释放CV引用
	 */
	private void closeLock() {
		if (channelLock != null) {
			// close() resets the variable so that later block() calls would wait again; the
			// reference is then dropped.
			channelLock.close();
			channelLock = null;
		} else {
			Logger.debug("WARN: releaseCV failed since openOmaChannelCV = null");
		}
	}

	/**
	 * 检查OMAPI服务是否已安装。
	 */
	private boolean checkOmapiService() {

		PackageInfo pkg_info = null;
		try {
			// Throws NameNotFoundException when the OMAPI service package is not installed, and
			// the catch turns that into false.
			pkg_info = appContext.getPackageManager().getPackageInfo("org.simalliance.openmobileapi.service", 0);
			Logger.debug("versionName=" + pkg_info.versionName);
			Logger.debug("versionCode = " + pkg_info.versionCode);
			// The package alone is not enough: the SEService$CallBack class must also be loadable
			// from this app.
			Class.forName("org.simalliance.openmobileapi.SEService$CallBack");
			Logger.debug("SEService$CallBack is exist");
			omapiAvailable = true;
		} catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
			omapiAvailable = false;
		}
		return omapiAvailable;
	}

	private void initSesHelper() {
		Logger.debug("initSESHelper");

		Logger.debug("initSESDefaultHelper...");
		initSesDefaultHelper();
	}

	private void initSesDefaultHelper() {
		Logger.debug("initSESDefaultHelper");

		Logger.debug("SESDefaultHelper instance...");
		// The helper reports its outcome through callback, and that callback is what wakes
		// openChannel.
		sesDefaultHelper = new SESDefaultHelper(appContext, callback);
		sesDefaultHelper.initSimHelper();
	}

	private void releaseDefaultHelper() {
		if (sesDefaultHelper != null) {
			try {
				sesDefaultHelper.close();
			} catch (Exception e) {
				Logger.debug("sesDefaultHelper.close>>>Exception:" + e.getMessage());
			}
		}
	}

	private OmaStateCallback callback = new OmaStateCallback() {

		@Override
		public void onOmaStateChanged(boolean isSuccess, String msg) {

			Logger.debug("mCardConCallBack>>>onDefaultOmaState>>>当前线程ID：" + Thread.currentThread().getId());
			Logger.debug("mCardConCallBack>>>onDefaultOmaState>>>isSuccess:" + isSuccess + ">>>msg:" + msg);

			callbackSuccess = isSuccess;
			if (isSuccess) {
				successMessage = msg;

				// If a SesHelper already holds the channel, the default helper is closed;
				// otherwise the default helper becomes the active channel.
				if (omaChannel instanceof SesHelper) {
					sesDefaultHelper.close();
					Logger.debug("OMA sesDefaultHelper模式打开通道成功,sesHelper已经连接成功，关闭sesDefaultHelper通道");
				} else {
					Logger.debug("OMA sesDefaultHelper模式打开通道成功,msg:" + msg);
					omaChannel = sesDefaultHelper;
				}

				// Wakes openChannel; a failure also wakes it from the branch below.
				openLock();
				errorMessage = "";
			} else {
				Logger.debug("OMA sesDefaultHelper模式打开通道失败>>>msg:" + msg);
				// openChannel then returns false and leaves this message in errorMessage.
				errorMessage = msg;
				openLock();
			}
		}
	};

	public String getSuccessMessage() {
		return this.successMessage;
	}

	public String getErrorMessage() {
		return this.errorMessage;
	}

	/**
	 * 打开安全通道。<br>
	 * 会阻塞等待通道回调，最长5秒。
	 *
	 * @return - true for success, or false for failed
	 */
	public boolean openChannel() {
		Logger.debug("openChannel");

		Logger.debug("isInitSimHelper:" + channelOpened);
		if (channelOpened) {
			return false;
		}

		// Without the OMAPI service no helper is started, and errorMessage holds the meaning of
		// RC_06.
		if (!checkOmapiService()) {
			describeResult(SIMeIDResultCode.RC_06.getIndex());
			return false;
		}

		// Created before the helper starts, so a callback that fires during initSimHelper still
		// leaves the variable open and block() returns at once.
		channelLock = new ConditionVariable();

		initSesHelper();

		// block returns false only if no callback opened the variable within 5000 ms.
		if (!channelLock.block(5000)) {// wait for onOmaStateChanged
			Logger.debug("GET_CHANNEL_TIMEOUT");
			closeLock();
			releaseDefaultHelper();
			// On timeout the meaning of RC_05 replaces any earlier message.
			describeResult(SIMeIDResultCode.RC_05.getIndex());
			return false;
		} else {
			// releaseCV
			if (!callbackSuccess && !omaReady) {
				closeLock();
				releaseDefaultHelper();
				return false;
			}

			closeLock();
		}

		errorMessage = "";
		channelOpened = true;
		return true;
	}

	public void closeChannel() {
		Logger.debug("closeChannel");

		channelOpened = false;

		// Each close is guarded separately, so one helper throwing does not stop the other from
		// closing.
		if (sesHelper != null) {
			try {
				sesHelper.close();
			} catch (Exception e) {
				Logger.debug("sesHelper.close>>>Exception:" + e.getMessage());
			}
		}

		if (sesDefaultHelper != null) {
			try {
				sesDefaultHelper.close();
			} catch (Exception e) {
				Logger.debug("sesDefaultHelper.close>>>Exception:" + e.getMessage());

			}
		}

		sesHelper = null;
		sesDefaultHelper = null;
		omaChannel = null;
		// Dropping the shared instance makes the next getInstance build a new manager with fresh
		// state.
		instance = null;
	}

	public OmaChannel getOmaChannel() {
		return this.omaChannel;
	}
}
