/*
 * Measures and empties the app's cache directory. It can also drop a single entry from Volley's
 * disk cache kept in the volley subfolder.
 */
package com.quanovik.gjj.utils;

import android.content.Context;

import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

/** 缓存大小与清理 */
public class DataCleanManager {
	public static String getTotalCacheSize(Context context) throws Exception {
		return getFormatSize(getFolderSize(context.getCacheDir()));
	}

	public static void cleanInternalCache(Context context) {
		deleteDir(context.getCacheDir());
	}

	/** 删除 Volley 磁盘缓存中该请求的缓存 */
	public static void cleanActivityHttpCache(Context context, String cacheKey) {
		new DiskBasedCache(new File(context.getCacheDir(), "volley")).remove(cacheKey);
	}

	private static long getFolderSize(File file) {
		long size = 0;
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				size += f.isDirectory() ? getFolderSize(f) : f.length();
			}
		}
		return size;
	}

	private static void deleteDir(File dir) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				// Children are emptied first because File.delete fails on a non-empty directory.
				// The cache directory itself is kept.
				deleteDir(f);
				f.delete();
			}
		}
	}

	/** 如 "0KB"、"12.5KB"、"1.2MB" */
	public static String getFormatSize(double size) {
		// 12800 bytes gives 12.5KB, and anything under 1024 bytes gives 0KB. 1258291 bytes is
		// about 1228.8KB and so prints 1.2MB. String.format uses the default locale's decimal
		// mark.
		double kb = size / 1024;
		if (kb < 1) {
			return "0KB";
		}
		if (kb < 1024) {
			return String.format("%.1fKB", kb);
		}
		return String.format("%.1fMB", kb / 1024);
	}
}
