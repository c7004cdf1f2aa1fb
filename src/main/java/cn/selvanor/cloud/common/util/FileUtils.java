package cn.selvanor.cloud.common.util;

import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * 文件工具
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** 路径中最后一个 "/" 之后的文件名,例如 "/upload/a/b.doc" → "b.doc" */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** 下载地址中的文件名(去掉 "?" 之后的查询参数) */
    public static String getFileNameFromUrl(String url) {
        if (url == null) {
            return null;
        }
        int query = url.indexOf('?');
        return getFileName(query < 0 ? url : url.substring(0, query));
    }

    /** 按扩展名得到打开文件用的MIME类型,未知时为任意类型 */
    public static String getMimeType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String type = null;
        if (dot >= 0) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    name.substring(dot + 1).toLowerCase());
        }
        return type == null ? "*/*" : type;
    }
}
