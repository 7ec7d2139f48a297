/*
 * Resolves app resources by name at run time. StringRes keeps one static map of strings that
 * StringXmlParser reads from XML files on the classpath, and getString reads and formats entries
 * from it. The other lookups read integer ids from the host package's generated R classes by
 * reflection, yielding -1 when the class or field is missing. loadDrawable decodes images from the
 * classpath into nine-patch or plain bitmap drawables.
 */
package com.brivono.facelib.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class ResourceHelper {

	/**
	 * Used only for its Class, to resolve classpath resources; a path with a leading slash is
	 * looked up from the classpath root.
	 */
	private static final ResourceHelper INSTANCE = new ResourceHelper();

	/**
	 * A cached density kept apart from DimenUtil's; -1 means not yet read.
	 */
	static float density = -1.0f;
	public static final StringRes instance = StringRes.INSTANCE;

	public static final class StringRes {

		public static final int LANGUAGE_CHINESE = 0;
		public static final int LANGUAGE_ENGLISH = 1;
		public static final int LANGUAGE_AUTO = 2;

		private static final String CHINESE_STRINGS_PATH = "/res/values/strings_cn_tdr_face.xml";
		private static final String ENGLISH_STRINGS_PATH = "/res/values/strings_en.xml";

		public static int language = LANGUAGE_CHINESE;

		private static final StringRes INSTANCE = new StringRes();

		/**
		 * Shared by every call; setLanguage adds to it without clearing, so a key missing from the
		 * newly loaded file keeps its value from an earlier load.
		 */
		private static final Map<String, String> strings;
		static {
			strings = new HashMap<String, String>();
		}

		/**
		 * Sets the current language and parses the matching string table.
		 * Every language other than LANGUAGE_ENGLISH uses the Chinese table,
		 * which is also the fallback when the selected file is missing.
		 * 
		 * @param newLanguage
		 *            language. One of LANGUAGE_CHINESE,
		 *            LANGUAGE_ENGLISH or LANGUAGE_AUTO.
		 */
		public static void setLanguage(int newLanguage) {
			language = newLanguage;

			String stringFilePath = CHINESE_STRINGS_PATH;
			if (language == LANGUAGE_ENGLISH) {
				stringFilePath = ENGLISH_STRINGS_PATH;
			} 

			// parse the corresponding file.
			InputStream inStream = ResourceHelper.INSTANCE.getClass().getResourceAsStream(
					stringFilePath);

			if (inStream == null) {
				// could not find correct xml file, try chinese file.
				inStream = ResourceHelper.INSTANCE.getClass().getResourceAsStream(
						CHINESE_STRINGS_PATH);
			}

			// If neither file is found, the map keeps its current entries.
			if (inStream != null) {
				StringXmlParser.parseStrings(strings, inStream);
			}
		}

		public static String getString(String key, Object... params) {
			String string = strings.get(key);
			// An unknown key comes back as the key itself, unformatted, e.g. getString("cancel")
			// before any load returns cancel. A stored value passes through String.format, so a
			// literal percent sign in it must be written as %% and each specifier needs a matching
			// parameter.
			return string != null ? String.format(string, params) : key;
		}

		public static int getStringRes(Context context, String resName) {
			Class<?> r;
			int stringRes = -1;
			try {
				// Reflects on the R$string class in the package named by context.getPackageName();
				// any failure prints the trace and leaves -1.
				r = Class
						.forName(context.getPackageName() + ".R$string");

				Field stringId = r.getField(resName);
				stringRes = stringId.getInt(null);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return stringRes;
		}

	}

	public final static class LayoutRes {

		public static int getLayoutRes(Context context, String resName) {
			Class<?> r;
			int layoutRes = -1;
			try {
				r = Class
						.forName(context.getPackageName() + ".R$layout");

				Field layoutId = r.getField(resName);

				layoutRes = layoutId.getInt(null);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return layoutRes;
		}

	}

	public static final class AnimRes {

		public static int getAnimRes(Context context, String resName) {
			Class<?> r;
			int animRes = -1;
			try {
				r = Class
						.forName(context.getPackageName() + ".R$anim");

				Field resField = r.getField(resName);
				animRes = resField.getInt(null);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return animRes;
		}
	}

	public static final class DrawableRes {

		public static int getDrawableRes(Context context, String resName) {
			Class<?> r;
			int drawRes = -1;
			try {
				r = Class
						.forName(context.getPackageName() + ".R$drawable");

				Field drawId = r.getField(resName);
				drawRes = drawId.getInt(null);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return drawRes;
		}

		public static Drawable loadDrawable(String drawableResName) {
			Bitmap bmp = null;
			// The try-with-resources block closes the stream once decoding ends.
			try (InputStream inStream = INSTANCE.getClass().getResourceAsStream(
					"/res/drawable/" + drawableResName)) {
				bmp = BitmapFactory.decodeStream(inStream);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// A nine-patch image keeps its chunk after decoding; when the chunk is present and
			// valid, a NinePatchDrawable with zero padding is built, otherwise a plain
			// BitmapDrawable.
			byte[] npBytes = bmp.getNinePatchChunk();

			if (npBytes != null && NinePatch.isNinePatchChunk(npBytes)) {
				return new NinePatchDrawable(bmp, npBytes, new Rect(),
						drawableResName);
			} else {
				return new BitmapDrawable(bmp);
			}
		}
	}

	public static int dipToPx(Context context, float dipValue) {
		if (density <= 0.0f) {
			density = context.getResources().getDisplayMetrics().density;
		}

		return (int) (density * dipValue + 0.5f);
	}

	public static int getIdRes(Context context, String resName) {
		Class<?> r;
		int idRes = -1;
		try {
			r = Class.forName(context.getPackageName() + ".R$id");

			Field resField = r.getField(resName);
			idRes = resField.getInt(null);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return idRes;
	}

	/**
	 * Finds a view of the activity by the name of its id resource.
	 */
	public static View findViewByName(Activity act, String resName) {
		return act.findViewById(getIdRes(act, resName));
	}
}
