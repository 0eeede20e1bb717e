package com.telvoro.cache;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.telvoro.application.MyApplication;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

/**
 * the class to manage application cache (include image cache and business data
 * cache).
 */
public class XkCacheManager {

	/**
	 * Appended to the external storage root only when an SD card is present.
	 */
	public static final String CACH_DIRECTORY = "/guangguang";

	public static XkCacheManager mInstance;

	// define cache folder types
	/**
	 * indicate the file directory at the root of cache directory
	 */
	public static final int ROOT = -1;

	/**
	 * the sub-folder in root directory use for storing file indirectly
	 **/
	public static final int CACHE_FOLDER = 0;

	/**
	 * indicate the image file directory(at least one level)
	 */
	public static final int CACHE_TYPE_IMAGE = 1;

	/**
	 * indicate the business cache file folder(at least one level)
	 */
	public static final int CACHE_TYPE_BIZ_DATA = 2;

	private static final String DIR_IMAGE_CACHE = "/cache/img_cache";
	private static final String DIR_BIZ_DATA_CACHE = "/cache/biz_data_cache";

	private static final String DIR_CACHE = "/cache";

	private Context mContext;

	public XkCacheManager(Context context) {
		this.mContext = context;
		initCacheFolder();
	}

	/**
	 * The first caller's Context is kept for the life of the process; contexts passed later are
	 * ignored.
	 */
	public static final XkCacheManager getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new XkCacheManager(context);
		}
		return mInstance;
	}

	/**
	 * 
	 * create the cache directories
	 */
	private void initCacheFolder() {
		// init cache folder
		for (int cacheType : new int[] { ROOT, CACHE_FOLDER, CACHE_TYPE_IMAGE, CACHE_TYPE_BIZ_DATA }) {
			// mkdirs also creates missing parents, so every folder exists after this loop
			// regardless of order.
			String cacheFolder = getCacheDir(cacheType);
			File cacheFolderFile = new File(cacheFolder);

			if (!cacheFolderFile.exists()) {
				cacheFolderFile.mkdirs();
			}
		}

		// add .nomedia file to cache folder
		String rootFolder = getCacheDir(ROOT);
		// A .nomedia file tells the Android media scanner to skip this tree, so cached images do
		// not appear in galleries.
		File cacheFile = new File(rootFolder, ".nomedia");
		if (!cacheFile.exists()) {
			try {
				cacheFile.createNewFile();
			} catch (IOException e) {
				// A failure is only printed; construction still completes.
				e.printStackTrace();
			}

		}
	}

	/**
	 * get cache folder by each cache type.
	 * 
	 * @param cacheType
	 *            one of ( {@link XkCacheManager#ROOT},
	 *            {@link XkCacheManager#CACHE_FOLDER},
	 *            {@link XkCacheManager#CACHE_TYPE_IMAGE},
	 *            {@link XkCacheManager#CACHE_TYPE_BIZ_DATA} )
	 * @return cache folder
	 */
	public static String getCacheDir(int cacheType) {
		String cacheDir = "";

		// The storage location is chosen again on every call. A write and a later read can resolve
		// to different roots if the card state changes between them.
		boolean existSdCard = XkCacheUtil.ExistSd();

		if (existSdCard)
			// use the external storage
			cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + CACH_DIRECTORY;
		else
			// otherwise, make folders in phone memory
			cacheDir = MyApplication.getApplication().getFilesDir().getAbsolutePath();

		// Unknown types fall through to the root. For example, CACHE_TYPE_IMAGE gives <external
		// root>/guangguang/cache/img_cache.
		switch (cacheType) {
		case ROOT:
			break;
		case CACHE_FOLDER:
			cacheDir += DIR_CACHE;
			break;
		case CACHE_TYPE_IMAGE:
			cacheDir += DIR_IMAGE_CACHE;
			break;
		case CACHE_TYPE_BIZ_DATA:
			cacheDir += DIR_BIZ_DATA_CACHE;
			break;
		default:
			break;
		}

		return cacheDir;
	}

	/**
	 * add business data cache to cache folder (
	 * {@link XkCacheManager#CACHE_TYPE_BIZ_DATA} )<br>
	 * REMIND: this is for business data cache ONLY.
	 * 
	 * @param url
	 *            the url you want to add into cache behind
	 * @param data
	 *            the data you want to add into cache behind
	 * @return true: add action is success.<br>
	 *         false: add action is failure.
	 */
	public boolean addBizCache(String url, byte[]... data) {
		boolean isSuccess = false;
		// A null or empty key, or no chunks, returns false without touching disk.
		if (url == null || url.equals("") || data == null || data.length <= 0)
			return isSuccess;

		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		try {
			File file = null;
			File cacheDir = new File(getCacheDir(CACHE_TYPE_BIZ_DATA));
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
			// url is already the cache key here and is used directly as the file name.
			file = new File(cacheDir + File.separator + url);

			// create write stream
			fos = new FileOutputStream(file);
			bos = new BufferedOutputStream(fos);
			// add data
			for (int idx = 0; idx < data.length; idx++) {
				bos.write(data[idx]);
			}
			isSuccess = true;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bos != null) {
				// release buffer
				try {
					// Closing the buffered stream flushes the remaining buffered bytes into fos.
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (fos != null) {
				// release stream
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return isSuccess;
	}

	/**
	 * mCacheEffective is the maximum age in seconds. The caller owns the returned stream and must
	 * close it.
	 */
	public InputStream getBizDataCache(String url, int mCacheEffective) {
		InputStream is = null;
		if (url == null || url.equals(""))
			return is;
		String cacheFolder = getCacheDir(CACHE_TYPE_BIZ_DATA);
		String pathName = cacheFolder + File.separator + url;

		File f = new File(pathName);
		if (f.exists()) {
			Date curDate = new Date();
			// Age is measured from last modification. For example, 600 allows 600000 ms, so a file
			// written 11 minutes ago is deleted. Rewriting an entry resets its age.
			if (curDate.getTime() - f.lastModified() > mCacheEffective * 1000) {
				f.delete();
				is = null;
			} else {
				try {
					is = new FileInputStream(f);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// Null when the file is missing, expired or cannot be opened.
		return is;
	}

	/**
	 * 
	 * clear the business data cache ( {@link XkCacheManager#CACHE_TYPE_BIZ_DATA} ).
	 */
	public static void clearAllCache() {
		// The SD copy is deleted only when a card is present; image cache is left alone.
		boolean existSdCard = XkCacheUtil.ExistSd();
		if (existSdCard) {
			XkCacheUtil.deleteFile(getCacheDir(CACHE_TYPE_BIZ_DATA));
			Log.i("hz", getCacheDir(CACHE_TYPE_BIZ_DATA));
		}

		// Phone memory is always cleared too, since getCacheDir may have pointed there when
		// entries were written.
		String phoneFilePath = MyApplication.getApplication().getFilesDir().getAbsolutePath();
		XkCacheUtil.deleteFile(phoneFilePath + DIR_BIZ_DATA_CACHE);
		Log.i("hz", phoneFilePath + DIR_BIZ_DATA_CACHE);
	}
}
