/*
 * Keeps the signed-in user in a single process-wide instance, cached in memory and stored through
 * SharedPreferencesHelper. init must run before the update, clear and logout methods, because they
 * use the instance directly. getUser reloads the stored user lazily, and the login check, the user
 * id and the cookie are all read through it.
 */
package com.selbelix.paymd.helper;

import android.app.Application;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.selbelix.paymd.bean.User;

public final class AccountHelper {
	//账户帮助类对象
	private static AccountHelper instances;
	//缓存用户数据
	private User user;
	private Application application;

	private AccountHelper(Application application) {
		this.application = application;
	}

	public static void init(Application application) {
		if (null == instances) {
			instances = new AccountHelper(application);
		} else {
			// A repeat init keeps the first Application and only reloads the stored user.
			instances.user = SharedPreferencesHelper.loadFormSource(instances.application, User.class);
		}
	}
	public static boolean isLogin() {
		return !TextUtils.isEmpty(getUserId()) && !TextUtils.isEmpty(getCookie());
	}

	public static String getCookie() {
		String cookie = getUser().getSessionId();
		if (null == cookie) {
			cookie = "";
		}

		return cookie;
	}

	public static boolean isLogin(User user) {
		// Makes up to 11 save attempts, counting retry from 10 down to 0. It sleeps 200 ms after
		// every failure except the last, so it can block the calling thread for about 2 s.
		int retry = 10;
		boolean isSuc = false;

		while (true) {
			isSuc = updateUserCache(user);

			if (isSuc) {
				break;
			}

			if (retry <= 0) {
				break;
			}
			retry--;

			SystemClock.sleep(200);
		}
		return isSuc;
	}

	public static boolean updateUserCache(User user) {
		boolean isSuc = false;
		if (null != user) {
			// A user with no session takes over the cached user's session, unless it is the cached
			// object itself.
			if (TextUtils.isEmpty(user.getSessionId()) && instances.user != user) {
				user.setSessionId(getUser().getSessionId());
			}

			instances.user = user;
			isSuc = SharedPreferencesHelper.save(instances.application, user);
		}

		return isSuc;
	}

	public static void clearUserCache() {
		instances.user = null;
		SharedPreferencesHelper.remove(instances.application, User.class);
	}

	public static void logout(final View view, final Runnable callback) {
		clearUserCache();
		// The callback runs 200 ms after the cache is cleared, on the view's thread.
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				view.removeCallbacks(this);
				User user = SharedPreferencesHelper.load(instances.application, User.class);
				if (null != callback) {
					callback.run();
				}
			}
		}, 200);
	}

	public static void logout() {
		clearUserCache();
	}

	public static String getUserId() {
		return getUser().getMerCustNo();
	}

	public static synchronized User getUser() {
		// Before init, each call returns a new empty User that is never cached.
		if (null == instances) {
			return new User();
		}

		if (null == instances.user) {
			instances.user = SharedPreferencesHelper.loadFormSource(instances.application, User.class);
		}

		// Never returns null: if nothing is stored, an empty User is cached.
		if (null == instances.user) {
			instances.user = new User();
		}
		return instances.user;
	}

}
