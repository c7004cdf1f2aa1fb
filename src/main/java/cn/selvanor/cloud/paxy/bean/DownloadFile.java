/*
 * Plain holder of one download's id, name, source URL, target file and size.
 */
package cn.selvanor.cloud.paxy.bean;

import java.io.File;

public class DownloadFile {
	public String id;
	public String fileName;
	public String fileUrl;
	public File   fileSavePath;
	public long   fileSize;
}
