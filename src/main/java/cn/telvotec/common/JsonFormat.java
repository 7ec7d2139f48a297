/*
 * Flattens a JSON object into one key=value string joined with &, with keys sorted. Nested objects
 * are flattened recursively into the value, arrays of objects become one sorted run of their
 * pairs, and strings are taken as they are.
 */
package cn.telvotec.common;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonFormat {
	public static final String EQUAL = "=";
	public static final String AND = "&";

	/**
	 * Null or empty input gives an empty string, as does any JSONException, including an array
	 * element that is not an object. A number, boolean or JSON null value throws
	 * IllegalArgumentException, which is not caught.
	 */
	public static String buildKV(String jsonData) {
		if (jsonData == null || jsonData.length() <= 0) {
			return "";
		}

		StringBuilder result = new StringBuilder();
		String pr = "";
		try {
			JSONObject jsonObj = new JSONObject(jsonData);
			Iterator<String> keys = jsonObj.keys();
			List<String> keyList = new ArrayList<>();
			while (keys.hasNext()) {
				keyList.add(keys.next());
			}

			// Natural String order, so keys compare by character code: frog sorts before namelist,
			// which sorts before zoo.
			Collections.sort(keyList);

			// 嵌套数组各个项排序用
			List<String> jsonArraykeyList = new ArrayList<>();
			StringBuilder sb = new StringBuilder();

			Object objValue = null;
			int appendTimes = 0;
			for (int i = 0; i < keyList.size(); i++) {
				String key = keyList.get(i);
				objValue = jsonObj.get(key);
				if (objValue == null) {
					continue;
				}
				if (objValue instanceof JSONArray) {
					// The list and the builder are shared across keys, so both are emptied before
					// each array is processed.
					jsonArraykeyList.clear();
					sb.delete(0, sb.length());

					JSONArray jsonArray = (JSONArray) objValue;
					int len = jsonArray.length();

					for (int j = 0; j < len; j++) {
						JSONObject jsonItem = jsonArray.getJSONObject(j);
						Iterator<String> jsonItemKeys = jsonItem.keys();
						// Pairs from every element go into one list, so [{name:jack},{name:lucy}]
						// yields name=jack&name=lucy. getString turns non-string values into their
						// text, and empty keys or values are dropped.
						while (jsonItemKeys.hasNext()) {
							String jsonItemKey = jsonItemKeys.next();
							String jsonItemValue = jsonItem.getString(jsonItemKey);
							if (TextUtils.isEmpty(jsonItemKey) || TextUtils.isEmpty(jsonItemValue)) {
								continue;
							}
							jsonArraykeyList.add(jsonItemKey + EQUAL + jsonItemValue);
						}
					}

					Collections.sort(jsonArraykeyList);

					for (int k = 0; k < jsonArraykeyList.size(); k++) {
						if (k == jsonArraykeyList.size() - 1) {
							sb.append(jsonArraykeyList.get(k));
						} else {
							sb.append(jsonArraykeyList.get(k) + AND);
						}
					}
					pr = sb.toString();
				} else if (objValue instanceof JSONObject) {
					pr = buildKV(objValue.toString());
				} else if (objValue instanceof String) {
					pr = (String) objValue;
				} else {
					throw new IllegalArgumentException("unsupported param type");
				}

				// A key whose flattened value is empty is left out, and & goes only between kept
				// entries; main's sample gives frog=青蛙&namelist=name=jack&name=lucy&zoo=上海动物园.
				if (!pr.equals("")) {
					if (appendTimes != 0) {
						result.append(AND);
					}
					result.append(key).append(EQUAL).append(pr);
					appendTimes++;
				}
			}
		} catch (JSONException e) {
			return "";
		}
		return result.toString();
	}

	public static void main(String[] args) {
		String str = "{\"zoo\":\"上海动物园\",\"frog\":\"青蛙\",\"namelist\":[{\"name\":\"jack\"},{\"name\":\"lucy\"}]}";
		String res = buildKV(str);
		System.out.println("格式化后的KV序列数据：" + res);
	}

	private void testJSON(String jsonString) {
		try {
			String aa = "";
			String aa2 = "";
			System.out.println("jsonString -- " + jsonString);
			JSONObject result = new JSONObject(jsonString);
			JSONArray nameList = result.getJSONArray("name");
			int len = nameList.length();
			for (int i = 0; i < len; i++) {
				JSONObject oj = nameList.getJSONObject(i);
				aa += oj.getString("name") + " | ";
				System.out.println(Integer.toString(i) + "  aa-- " + aa);
			}
			Iterator<?> iter = result.keys();

			while (iter.hasNext()) {
				String bb2 = iter.next().toString();
				System.out.println("bb2 = " + bb2);
				aa2 += result.getString(bb2);
				System.out.println(bb2 + " -- " + aa2);
			}
			System.out.println("aa2 = " + aa2);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}
}
