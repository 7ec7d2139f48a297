/*
 * Wraps a remote eID service that the app reaches as an Android bound service, and forwards each
 * request through the IEIDService interface. Every public operation first calls initService, which
 * binds if no interface is held and then blocks the caller until onServiceConnected stores the
 * interface and notifies waiters. Each SignResult2 reply is copied into a result object, with the
 * integer code turned into text. If binding fails, the wait is interrupted or a RemoteException
 * occurs, the methods return the fallback code 1000 instead of throwing.
 */
package com.huawei.wallet.eidsdk;

import java.util.List;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.huawei.wallet.eidcard.service.IEIDService;
import com.huawei.wallet.eidcard.service.SignRequest;
import com.huawei.wallet.eidcard.service.SignResult2;

public class EIDAuthApi {
	/**
	 * Code strings that callers can compare with resultCode, which holds the service's integer
	 * code as text.
	 */
	public static final String EID_AUTH_APP_NOT_AUTHORIZE = "1001";
	public static final String EID_AUTH_SERVICE_NOT_AUTHORIZE = "1002";
	public static final String EID_AUTH_SIGN_CHECK_FAILED = "1003";
	public static final String EID_AUTH_SIGN_NOT_MATCH_SERVICEID = "1004";
	public static final String EID_AUTH_READ_FACE_FAILED = "1005";
	public static final String EID_AUTH_FACE_CHECK_FAILED = "1006";
	public static final String EID_AUTH_READ_SE_FAILED = "1007";

	/**
	 * Reported when the service cannot be reached or the remote call throws. It equals the int
	 * that eIDAvailable returns for the same failures.
	 */
	private static String defaultResultCode = "1000";

	/**
	 * The lock is static, so it is shared by every instance. A notifyAll from one instance's
	 * callback also wakes threads waiting for other instances, which is why initService re-checks
	 * its own field in a loop.
	 */
	private static Object lock = new Object();

	private Context context;

	private IEIDService eidService;

	public EIDAuthApi(Context cxt) {
		// The application context is kept so the service binding is not tied to the lifecycle of
		// the component that was passed in.
		this.context = cxt.getApplicationContext();
	}

	private ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			Log.i("EidAuthApi", "onServiceConnected");
			synchronized (lock) {
				// Turns the raw binder into the typed interface. notifyAll releases every thread
				// blocked in initService's wait loop.
				eidService = com.huawei.wallet.eidcard.service.IEIDService.Stub.asInterface(binder);
				lock.notifyAll();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			Log.i("EidAuthApi", "onServiceDisconnected");
			synchronized (lock) {
				// Clearing the field makes the next initService call take the bind-and-wait path
				// again.
				eidService = null;
			}
		}
	};

	/**
	 * Splits the pipe-separated reply and accepts exactly seven fields, for example
	 * "a|b|c|d|e|f|g" gives issuerOrg "a" through appletVersion "g". A null reply or any other
	 * field count gives null. Because split drops trailing empty strings, "a|b|c|d|e|f|" yields
	 * six fields and so gives null.
	 */
	private SigneIDInfo parseEIDInfo(String eidInfoStr) {
		if (eidInfoStr != null) {
			SigneIDInfo info = new SigneIDInfo();
			String[] infoArray = eidInfoStr.split("\\|");
			if (infoArray.length == 7) {
				info.setIssuerOrg(infoArray[0]);
				info.setIdcarrier(infoArray[1]);
				info.setCarrierType(infoArray[2]);
				info.setCosVersion(infoArray[3]);
				info.setFwVersion(infoArray[4]);
				info.setDeveloper(infoArray[5]);
				info.setAppletVersion(infoArray[6]);
				return info;
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * 检查是否有服务匹配该intent
	 */
	private boolean isServiceAvailable(Intent intent) {
		// Returns true when at least one service in the target package handles the action. An
		// empty list means binding cannot succeed.
		List<ResolveInfo> list = context.getPackageManager().queryIntentServices(intent, PackageManager.MATCH_ALL);
		return list.size() > 0;
	}

	private void initService() throws Exception {
		synchronized (lock) {
			if (eidService == null) {
				Intent intent = new Intent("com.huawei.wallet.eid.service.VERIFY_EID");
				// Setting the package makes the intent explicit, which Android requires for
				// bindService.
				intent.setPackage("com.huawei.wallet");
				if (!isServiceAvailable(intent)) {
					Log.e("EidAuthApi", "not find package:com.huawei.wallet");
					lock.notifyAll();
					throw new Exception("No package");
				}
				if (!context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
					Log.e("EidAuthApi", "bindService failed");
					throw new Exception("Bind failed");
				}
			}
			// wait releases the lock, so the connection callback can acquire it and set the field.
			// There is no timeout, so the caller stays blocked until a connection arrives or the
			// thread is interrupted.
			while (eidService == null) {
				try {
					lock.wait();
				} catch (InterruptedException e) {
					Log.e("EidAuthApi", "initService exception: " + e.toString());
					// Restores the interrupt flag before rethrowing. The public callers catch the
					// exception and report code 1000.
					Thread.currentThread().interrupt();
					throw e;
				}
			}
		}
	}

	/**
	 * eid卡片认证
	 */
	public AppeIDCodeAuthResult authAppeIDCode(AppeIDCodeAuthRequest request) {
		Log.i("EidAuthApi", "authEIDAppCode begin");
		AppeIDCodeAuthResult result = new AppeIDCodeAuthResult();
		try {
			initService();
		} catch (Exception e) {
			Log.e("EidAuthApi", "authEIDAppCode initService exception: " + e.toString());
			// On an init failure resultDesc stays unset, while the remote-failure path below sets
			// it to "remote exception".
			result.setResultCode(defaultResultCode);
			return result;
		}
		try {
			// Sends the service id together with the caller's auth data to verifySign.
			SignResult2 sres = eidService.verifySign(new SignRequest(request.getServiceId(), request.getAuthData()));
			result.setResultCode(String.valueOf(sres.getResultCode()));
			result.setResultDesc(sres.getResultDesc());
		} catch (RemoteException e) {
			Log.e("EidAuthApi", "authEIDAppCode exception: " + e.toString());
			result.setResultCode(defaultResultCode);
			result.setResultDesc("remote exception");
		}
		Log.i("EidAuthApi", "authEIDAppCode end code=" + result.getResultCode() + ", desc=" + result.getResultDesc());
		return result;
	}

	/**
	 * eid卡片状态查询
	 *
	 * @return 1000：接口调用失败
	 */
	public int eIDAvailable() {
		final int resultCode = 1000;
		int eidValue = resultCode;
		Log.i("EidAuthApi", "eIDAvailable begin");
		try {
			initService();
		} catch (Exception e) {
			Log.e("EidAuthApi", "eIDAvailable initService exception: " + e.toString());
			return resultCode;
		}
		try {
			SignResult2 sres = eidService.getEidCard();
			// A nonzero service code is folded into 1000. For example, a code of 0 with data "2"
			// makes the method return 2.
			if (sres.getResultCode() != 0) {
				Log.w("EidAuthApi", "eIDAvailable return failed: " + sres.getResultCode());
				return resultCode;
			} else {
				eidValue = Integer.parseInt(sres.getResultData());
			}

		} catch (RemoteException e) {
			Log.e("EidAuthApi", "eIDAvailable exception: " + e.toString());
			return resultCode;
		}
		Log.i("EidAuthApi", "eIDAvailable end: " + eidValue);
		return eidValue;
	}

	/**
	 * 读取eID卡
	 */
	public AppeIDCodeResult getAppeIDCode(AppeIDCodeRequest request) {
		Log.i("EidAuthApi", "getEIDAppCode begin");
		AppeIDCodeResult result = new AppeIDCodeResult();
		try {
			initService();
		} catch (Exception e) {
			Log.e("EidAuthApi", "getEIDAppCode initService exception: " + e.toString());
			result.setResultCode(defaultResultCode);
			return result;
		}
		try {
			// Calls the service's sign method with empty auth data. The reply's data is passed
			// back as the encrypted app eID code.
			SignResult2 sres = eidService.sign(new SignRequest(request.getServiceId(), ""));
			result.setResultCode(String.valueOf(sres.getResultCode()));
			result.setResultDesc(sres.getResultDesc());
			result.setAppeIDCodeEncryptData(sres.getResultData());
		} catch (RemoteException e) {
			Log.e("EidAuthApi", "getEIDAppCode exception: " + e.toString());
			result.setResultCode(defaultResultCode);
			result.setResultDesc("remote exception");
			return result;
		}
		Log.i("EidAuthApi", "getEIDAppCode end code=" + result.getResultCode() + ", desc=" + result.getResultDesc());
		return result;
	}

	/**
	 * 签注
	 */
	public SigneIDResult sign(SigneIDRequest request) {
		Log.i("EidAuthApi", "sign begin");
		SigneIDResult result = new SigneIDResult();
		try {
			initService();
		} catch (Exception e) {
			Log.e("EidAuthApi", "acquireSignInfo initService exception: " + e.toString());
			result.setResultCode(defaultResultCode);
			return result;
		}
		try {
			// This public sign operation is carried out by the service's decryptData call, using
			// the caller's sign data.
			SignResult2 sres = eidService.decryptData(new SignRequest(request.getServiceId(), request.getSignData()));
			result.setResultCode(String.valueOf(sres.getResultCode()));
			result.setResultDesc(sres.getResultDesc());
			result.setSignResultData(sres.getResultData());
		} catch (RemoteException e) {
			Log.e("EidAuthApi", "acquireSignInfo exception: " + e.toString());
			result.setResultCode(defaultResultCode);
			result.setResultDesc("remote exception");
		}
		Log.i("EidAuthApi", "sign end code=" + result.getResultCode() + ", desc=" + result.getResultDesc());
		return result;
	}

	/**
	 * 签注申请
	 */
	public SigneIDApplyResult signApply(SigneIDApplyRequest request) {
		Log.i("EidAuthApi", "getSigneIDApply begin");
		SigneIDApplyResult result = new SigneIDApplyResult();
		// An empty info is set first, so the init-failure and remote-failure paths return a
		// non-null info. On success it is replaced by parseEIDInfo's output, which is null unless
		// the reply has seven fields.
		result.seteIDInfo(new SigneIDInfo());
		try {
			initService();
		} catch (Exception e) {
			Log.e("EidAuthApi", "getSigneIDApply initService exception: " + e.toString());
			result.setResultCode(defaultResultCode);
			return result;
		}
		try {
			// The sign application is carried out by encryptData with empty data. The reply data
			// is the pipe-separated card description.
			SignResult2 sres = eidService.encryptData(new SignRequest(request.getServiceId(), ""));
			result.setResultCode(String.valueOf(sres.getResultCode()));
			result.setResultDesc(sres.getResultDesc());
			result.seteIDInfo(parseEIDInfo(sres.getResultData()));
		} catch (RemoteException e) {
			Log.e("EidAuthApi", "getSigneIDApply exception: " + e.toString());
			result.setResultCode(defaultResultCode);
			result.setResultDesc("remote exception");
			return result;
		}
		Log.i("EidAuthApi", "getSigneIDApply end code=" + result.getResultCode() + ", desc=" + result.getResultDesc());
		return result;
	}
}
