/*
 * Keeps a timestamped text log on disk next to logcat output. A file is opened only when the
 * static enabled flag is already set at construction. The constructor then starts the file afresh
 * and writes a header with the app version, device model and Android release. writeLine stamps and
 * flushes each line, logLevel adds a level letter and tag, and close releases the streams; the
 * static log method forwards to the shared instance only while enabled is set and an instance
 * exists.
 */
package com.brivono.facelib.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes timestamped debug log lines to a file while {@link #enabled} is set.
 */
public class DebugConfig {
	public static void log(String msg){
		if(enabled && instance != null)
			instance.writeLine(msg);
	}

	private FileOutputStream fileStream;
	private BufferedWriter writer;

	private static DebugConfig instance;

	public static boolean enabled = false;

	/**
	 * Without enabled set, nothing is opened and writer stays null, so later writeLine calls do
	 * nothing even if enabled is turned on afterwards.
	 */
	public DebugConfig(File file) {
		if (enabled) {
			try {
				if(!file.getParentFile().exists())
					file.getParentFile().mkdirs();
				
				// Deleting before opening in append mode means each construction starts an empty
				// file rather than extending an older log.
				if (file.exists()) {
					file.delete();
				}

				fileStream = new FileOutputStream(file, true);
				writer = new BufferedWriter(new OutputStreamWriter(fileStream));
			} catch (Exception e) {
				// If the open fails, the header is skipped and writer stays null, which turns
				// writeLine into a no-op for this object.
				e.printStackTrace();
				return;
			}
			
			try {
				String version = getVersionName(FaceLog.getContext());
				
				StringBuilder sb = new StringBuilder();

				SimpleDateFormat sDateFormat = new SimpleDateFormat(
						"yyyy-MM-dd hh:mm:ss", Locale.getDefault());

				String date = sDateFormat.format(new Date());

				long now = System.currentTimeMillis();
				// The millisecond part is the raw remainder, not zero-padded: at 7 ms past the
				// second the stamp ends in .7, at 123 ms in .123; hh is the 12-hour clock field.
				sb.append(date).append(".").append(now % 1000);
				
				Log.i("TDRVERSION", version);

				writer.append("["+ sb.toString()+ "]"+"[I][VERSION]" + version + "\n");
				writer.append("["+ sb.toString()+ "]"+"[I][MODEL]" + Build.MODEL + "\n");
				writer.append("["+ sb.toString()+ "]"+"[I][ANDROID]" + Build.VERSION.RELEASE + "\n");
				
				writer.flush();
			} catch (Exception e) {
			}
		}
	}

	public DebugConfig(String fileName) {
		this(new File(Environment.getExternalStorageDirectory().getPath()
				+ File.separatorChar + "tdrLog" + File.separatorChar
						+ fileName));
	}
	
	public void writeLine(String msg) {
		if (enabled && writer != null) {

			try {
				StringBuilder sb = new StringBuilder();

				SimpleDateFormat sDateFormat = new SimpleDateFormat(
						"yyyy-MM-dd hh:mm:ss", Locale.getDefault());

				String date = sDateFormat.format(new Date());

				long now = System.currentTimeMillis();
				sb.append(date).append(".").append(now % 1000);

				
				writer.append("["+ sb.toString()+ "]"+ msg + "\n");
				writer.flush();
			} catch (Exception e) {
			}
		}
	}
	
	private String levelFilter;

	public void logLevel(int priority, String tag, String text) {

		// A null filter lets every tag through; once set, only the exact matching tag is logged.
		// For example priority Log.ERROR, tag Cam and text x give the line [E][Cam] x before
		// writeLine adds its timestamp.
		if (levelFilter == null || levelFilter.equals(tag)) {
			if (enabled) {
				Log.println(priority, tag, text);
			}
			writeLine(String.format("[%s][%s] %s", levelName(priority), tag, text));
		}

	}
	
	private void setFilter(String tag){
		levelFilter = tag;
	}
	
	public void close(){
		if(writer != null || fileStream != null){
			if(writer != null){
				try{
					writer.close();
				}catch(Exception e){
				}
			}
			
			if(fileStream != null){
				try {
					fileStream.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	/**
	 * Maps an android.util.Log priority to one letter; INFO and any unlisted value give I.
	 */
	static String levelName(int priority) {
		String level = "I";
		switch (priority) {
		case Log.ASSERT:
			level = "A";
			break;
		case Log.ERROR:
			level = "E";
			break;
		case Log.VERBOSE:
			level = "V";
			break;
		case Log.DEBUG:
			level = "D";
			break;
		case Log.WARN:
			level = "W";
			break;
		case Log.INFO:
		}
		return level;
	}
	
	/**
	 * Returns an empty string when the package lookup throws, including for a null context, since
	 * the exception is caught.
	 */
	public static String getVersionName(Context context) {
	    String versionName = "";
	    try {
	        PackageManager pm = context.getPackageManager();
	        PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
	        versionName = packageInfo.versionName; 
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    return versionName;
	}
	
	 
}
