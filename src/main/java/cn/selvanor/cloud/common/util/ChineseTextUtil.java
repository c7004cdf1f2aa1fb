package cn.selvanor.cloud.common.util;

import java.util.regex.Pattern;

/**
 * 汉字校验
 */
public final class ChineseTextUtil {

    /** 1到9个汉字 */
    private static final Pattern CHINESE = Pattern.compile("^[\\u4e00-\\u9fa5]{1,9}$");

    private ChineseTextUtil() {
    }

    /** 是否为长度小于10的汉字 */
    public static boolean isChinese(String text) {
        return text != null && CHINESE.matcher(text).matches();
    }
}
