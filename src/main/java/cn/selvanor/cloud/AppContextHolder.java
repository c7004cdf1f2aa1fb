package cn.selvanor.cloud;

import android.content.Context;

/**
 * 持有应用上下文(Application Context),应用启动时由Applications初始化一次。
 */
public final class AppContextHolder {

    private static final AppContextHolder instance = new AppContextHolder();

    private Context context;

    private AppContextHolder() {
    }

    public static AppContextHolder getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }
}
