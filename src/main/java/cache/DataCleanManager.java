/*
 * Measures and empties the internal cache folder, plus the external cache folder when external
 * storage is mounted.
 */
package cache;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/** The size of the app's cache folders, as the 我的 tab shows it, and their clearing. */
public class DataCleanManager {

	public String getTotalCacheSize(Context context) throws Exception {
		double size = 0;
		for (File dir : dirs(context)) {
			size += size(dir);
		}
		String[] units = { "B", "KB", "MB", "GB" };
		int unit = 0;
		// Divides by 1024 until the value is below 1024 or the unit reaches GB. For example,
		// 1,572,864 bytes becomes 1.5 in MB and prints as 1.50MB.
		while (size >= 1024 && unit < units.length - 1) {
			size /= 1024;
			unit++;
		}
		// Plain bytes skip rounding and print as a double, such as 512.0B.
		if (unit == 0) {
			return size + "B";
		}
		return new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
	}

	public void clearAllCache(Context context) {
		for (File dir : dirs(context)) {
			delete(dir);
		}
	}

	private static File[] dirs(Context context) {
		File external = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? context.getExternalCacheDir() : null;
		return external == null ? new File[] { context.getCacheDir() } : new File[] { context.getCacheDir(), external };
	}

	private static long size(File file) {
		File[] children = file.listFiles();
		// listFiles returns null for a plain file or an unreadable folder. A file then counts its
		// length, and anything else counts zero.
		if (children == null) {
			return file.isFile() ? file.length() : 0;
		}
		long size = 0;
		for (File child : children) {
			size += size(child);
		}
		return size;
	}

	/** Deletes what the folder holds, and keeps the folder. */
	private static void delete(File dir) {
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
				// The child is emptied first, because File.delete removes a folder only when it is
				// empty.
				child.delete();
			}
		}
	}
}
