/*
 * Wraps a card-recognition library for ID cards and bank cards behind OcrlibInterface as one
 * shared instance. The startScan methods only add request extras to an Intent that the caller
 * supplies and launches, and they store side and quality in static fields. The matching result
 * methods read the library's scan result from the returned Intent and copy the recognized fields
 * into that same Intent under com.brivono.ocrlib keys. They show a toast for any failure code. The
 * static appContext is set by each getInstance call and is used for toasts and activation, so
 * getInstance must run before ocrService or the result methods.
 */
package com.brivono.ocrlib.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.Surface;
import android.widget.Toast;

import com.sensetime.bankcard.BankCard;
import com.sensetime.idcard.IDCard;
import com.sensetime.idcard.IDCardRecognizer;
import com.sensetime.service.STService;
import com.brivono.ocrlib.util.DebugConfig;
import com.brivono.ocrlib.util.LogUtil;

import java.io.ByteArrayOutputStream;

public class OcrlibImpl implements OcrlibInterface {

	private String logTag = "OcrLib";

	/**
	 * The context argument is ignored, and the single instance is created only through
	 * getInstance.
	 */
	private OcrlibImpl(Context context) {

	}

	@Override
	public void setDebug(boolean isDebug) {
		DebugConfig.debug = isDebug;
	}

	@Override
	public void ocrService(String APP_ID, String APP_SECRET) {
		// Uses the static appContext, which stays null until getInstance has been called.
		STService.getInstance(this.appContext).activateInBackground(APP_ID, APP_SECRET);
	}

	public static void activate(Context context) {
		STService.getInstance(context).activateInBackground("", "");
	}

	public static Context appContext;

	private static OcrlibImpl instance;

	public static OcrlibImpl getInstance(Context context) {
		// The context is replaced on every call, even when the cached instance is returned, so
		// toasts use the most recently passed context.
		appContext = context;
		if (instance == null) {
			instance = new OcrlibImpl(context);
		}
		return instance;
	}

	/**
	 * Kept static so the values chosen at scan start are still set when the result arrives.
	 * scanQuality becomes the JPEG quality of the avatar.
	 */
	public static int scanSide;
	public static int scanQuality;

	@Override
	public void startScanIDCardActivity(Intent scanIntent, int side, int quality) {
		LogUtil.log(Log.INFO, logTag, "startScanIDCardActivity start");
		scanSide = side;
		scanQuality = quality;
		// Side 1 is the front and 2 the back, and each gets its own on-screen tip. Any other value
		// adds no tip extra, but the rest of the request is still set.
		switch (side) {
		case 1:
			scanIntent.putExtra("com.sensetime.card.scanTips", "请将身份证正面与扫描边缘对齐\n并保持稳定和图像清晰");
			break;
		case 2:
			scanIntent.putExtra("com.sensetime.card.scanTips", "请将身份证反面与扫描边缘对齐\n并保持稳定和图像清晰");
			break;
		}

		scanIntent.putExtra("com.sensetime.card.orientation", Surface.ROTATION_90);
		scanIntent.putExtra("com.sensetime.idcard.recognizeMode", IDCardRecognizer.Mode.SMART);
		scanIntent.putExtra("com.sensetime.idcard.face", true);
		scanIntent.putExtra("com.sensetime.card.image", true);
		// The rectified image requested here is what the result method decodes for the picture and
		// avatar extras.
		scanIntent.putExtra("com.sensetime.card.rectifiedImage", true);
		LogUtil.log(Log.INFO, logTag, "startScanIDCardActivity stop");
	}

	@Override
	public void startScanBankCardActivity(Intent scanIntent) {
		LogUtil.log(Log.INFO, logTag, "startScanBankCardActivity start");
		scanIntent.putExtra("com.sensetime.card.rectifiedImage", true);
		scanIntent.putExtra("com.sensetime.card.orientation", Surface.ROTATION_90);
		scanIntent.putExtra("com.sensetime.card.scanTips", "请将银行卡正面与扫描边缘对齐，并保持设备稳定");
		LogUtil.log(Log.INFO, logTag, "startScanBankCardActivity stop");
	}

	/**
	 * Result code 1 is success. Codes 0, 2 and 3 show cancel, camera-unavailable and
	 * recognizer-init toasts, and any other code shows an unknown-result toast. All output is
	 * written into the passed Intent, so the caller reads the extras from data after this returns.
	 */
	@Override
	public void ScanIDCardActivityResult(int resultCode, Intent data) {
		LogUtil.log(Log.INFO, logTag, "ScanIDCardActivityResult start");
		switch (resultCode) {
		case 1:
			IDCard idcard = data.getParcelableExtra("com.sensetime.card.scanResult");
			// 获取裁切后的人像或银行卡号图像
			byte[] tmpBytes = data.getByteArrayExtra("com.sensetime.card.rectifiedImage");
			Bitmap tmpBitmap = null;
			if (tmpBytes != null) {
				tmpBitmap = BitmapFactory.decodeByteArray(tmpBytes, 0, tmpBytes.length);
				// The raw rectified bytes are exposed as picture even when the recognition result
				// below is missing.
				data.putExtra("com.brivono.ocrlib.picture", tmpBytes);
			}
			// A null result and a side that is neither FRONT nor BACK both end in the same error
			// toast, with no side extra set.
			if (idcard == null) {
				Toast.makeText(appContext, "身份证识别结果出现异常", Toast.LENGTH_SHORT).show();
			} else if (idcard.getSide() == IDCard.Side.FRONT) {
				data.putExtra("com.brivono.ocrlib.side", "com.brivono.ocrlib.front");
				data.putExtra("com.brivono.ocrlib.name", idcard.getStrName());
				data.putExtra("com.brivono.ocrlib.sex", idcard.getStrSex());
				// 头像排版
				if (tmpBitmap != null) {
					int tmpbHeight = tmpBitmap.getHeight();
					int tmpbWidth = tmpBitmap.getWidth();
					// Crops the portrait area from the right of the front image. For an 800x500
					// image the rectangle starts at (500, 71) and is 266x300. Because 5/8 + 1/3
					// and 1/7 + 3/5 are both below one, the rectangle stays inside the bitmap.
					Bitmap bm = Bitmap.createBitmap(tmpBitmap, tmpbWidth /8*5 , tmpbHeight / 7 , tmpbWidth /3 , tmpbHeight / 5* 3);
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// scanQuality comes from the last startScanIDCardActivity call, and
					// Bitmap.compress rejects values outside 0 to 100.
					bm.compress(Bitmap.CompressFormat.JPEG, scanQuality, baos);
					byte[] lastBytes = baos.toByteArray();
					data.putExtra("com.brivono.ocrlib.avatar", lastBytes);
				}
				data.putExtra("com.brivono.ocrlib.nation", idcard.getStrNation());
				data.putExtra("com.brivono.ocrlib.date", idcard.getStrDate());
				data.putExtra("com.brivono.ocrlib.address", idcard.getStrAddress());
				data.putExtra("com.brivono.ocrlib.id", idcard.getStrID());
			} else if (idcard.getSide() == IDCard.Side.BACK) {
				data.putExtra("com.brivono.ocrlib.side", "com.brivono.ocrlib.back");
				data.putExtra("com.brivono.ocrlib.authority", idcard.getStrAuthority());
				data.putExtra("com.brivono.ocrlib.validity", idcard.getStrValidity());
			} else {
				Toast.makeText(appContext, "身份证识别结果出现异常", Toast.LENGTH_SHORT).show();
			}
			break;
		case 0:
			Toast.makeText(appContext, "扫描被取消", Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(appContext, "摄像头不可用，或用户拒绝授权使用", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Toast.makeText(appContext, "Recognizer无法初始化", Toast.LENGTH_SHORT).show();
			break;
		default:
			Toast.makeText(appContext, "未知结果", Toast.LENGTH_SHORT).show();
			break;
		}
		LogUtil.log(Log.INFO, logTag, "ScanIDCardActivityResult stop");
	}

	@Override
	public void ScanBankCardActivityResult(int resultCode, Intent data) {
		LogUtil.log(Log.INFO, logTag, "ScanBankCardActivityResult start");
		// This default is shown when code 1 arrives without a BankCard. Every other branch
		// overwrites it before showing it.
		String tmpCode = "银行卡识别结果出现异常";
		switch (resultCode) {
		case 1:

			BankCard bankCard = data.getParcelableExtra("com.sensetime.card.scanResult");

			// 获取裁切后的人像或银行卡号图像
			byte[] tmpBytes = data.getByteArrayExtra("com.sensetime.card.rectifiedImage");

			if (tmpBytes != null) {
				// Bank card results expose the rectified image under bitmap, not under picture as
				// the ID card path does.
				data.putExtra("com.brivono.ocrlib.bitmap", tmpBytes);

			}

			if (bankCard == null) {
				Toast.makeText(appContext, tmpCode, Toast.LENGTH_LONG).show();

			} else {

				// Split the card number into groups of four, each followed by a space
				StringBuffer res = new StringBuffer();
				int n = 0;
				// n is the number of four-digit groups, rounded up. A 19-digit number gives 19/4 +
				// 1 = 5 groups, ending with a three-digit group, and an empty number gives 0
				// groups and an empty string.
				if (bankCard.getNumber().length() % 4 == 0) {
					n = bankCard.getNumber().length() / 4;
				} else {
					n = bankCard.getNumber().length() / 4 + 1;
				}
				for (int i = 0; i < n; i++) {
					if (i == n - 1) {
						res.append(bankCard.getNumber().substring(i * 4,
								bankCard.getNumber().length()));
					} else {
						res.append(bankCard.getNumber().substring(i * 4, 4 + (i * 4)));
					}
					// A space follows every group including the last, so 12345678 becomes "1234
					// 5678 " with a trailing space.
					res.append(" ");
				}
				String temp = res.toString();

				data.putExtra("com.brivono.ocrlib.number", temp);
				data.putExtra("com.brivono.ocrlib.bankname", bankCard.getBankName());
				data.putExtra("com.brivono.ocrlib.bankidentificationnumber",
						bankCard.getBankIdentificationNumber());
				data.putExtra("com.brivono.ocrlib.cardname", bankCard.getCardName());
				data.putExtra("com.brivono.ocrlib.cardtype", bankCard.getCardType());
			}
			break;

		case 0:
			tmpCode = "扫描被取消";
			Toast.makeText(appContext, tmpCode, Toast.LENGTH_LONG).show();
			break;
		case 2:
			tmpCode = "摄像头不可用，或用户拒绝授权使用";
			Toast.makeText(appContext, tmpCode, Toast.LENGTH_LONG).show();
			break;
		case 3:
			// Only this failure appends the app's package name to the message.
			String pkName = appContext.getPackageName();
			tmpCode = "Recognizer无法初始化" + pkName;
			Toast.makeText(appContext, tmpCode, Toast.LENGTH_LONG).show();
			break;
		default:
			tmpCode = "未知结果";
			Toast.makeText(appContext, tmpCode, Toast.LENGTH_LONG).show();
			break;
		}
		LogUtil.log(Log.INFO, logTag, "ScanBankCardActivityResult stop");
	}

}
