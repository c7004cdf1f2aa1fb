/*
 * Fixed directory paths under the external storage root, each ending in a slash so file names can
 * be appended.
 */
package cn.selvanor.cloud.paxy.storage;

import android.os.Environment;

public final class StoragePaths {

	/**ROOT**/
	public final static String rootDir = Environment.getExternalStorageDirectory()
			+ "/";

	/**下载目录**/
	public final static String downloadDir = rootDir + "Paxy/Download/";
	
	public final static String activeStyleUploadDir=rootDir + "Paxy/Upload/ActiveStyle/";
	
	public final static String postUploadDir=rootDir + "Paxy/Upload/Post/";
}
