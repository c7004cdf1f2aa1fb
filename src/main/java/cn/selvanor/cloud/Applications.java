/*
 * Builds app-wide state when the process starts and exposes it as public fields. onCreate creates
 * the HTTP client, three preference stores, a blank User and an inflated empty-placeholder view,
 * and starts BridgeService. It runs NetworkDetectTask on a background thread, initializes JPush
 * and writes default settings on first launch. It then registers the network-change toast
 * listener, reads the version name and code from PackageManager and sets the download path.
 */
package cn.selvanor.cloud;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;

import cn.selvanor.cloud.common.util.PrefsHelper;
import cn.selvanor.cloud.common.util.TANetworkStateReceiver;
import cn.selvanor.cloud.ipcamera.service.BridgeService;
import cn.selvanor.cloud.paxy.bean.User;
import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.HttpUtils;

/**
 * 应用(android环境)的级别
 */
public class Applications extends Application {
    public HttpUtils netClient;//网络客户端
    public PrefsHelper settingsStore;//系统设置
    public PrefsHelper readStateStore;//阅读状态存储
    public PrefsHelper versionStore;// 版本信息
    public View emptyView;
    /**
     * Starts as an empty string rather than null, so string operations on it work before any
     * session is stored.
     */
    public String sessionId = "";
    public int versionCode;
    public String versionName;
    /**
     * Evaluated when the object is constructed, before onCreate; the trailing slash lets
     * downloadPath simply append "Paxy/Download/".
     */
    public String sdcardRoot = Environment.getExternalStorageDirectory() + "/";
    public String remoteUrl = "";
    public String parentingMonthUrl = "";
    public String loginUrl = "";
    public String jpushReceiptUrl = "";
    public String downloadPath;//下载路径
    public User user;

    @SuppressLint("ShowToast")
    public final void startNetworkMonitor(final Context context) {
        TANetworkStateReceiver.registerNetworkStateReceiver(context);
        TANetworkStateReceiver.registerObserver(new NetworkToastListener(this, context));
    }

    public void onCreate() {
        PackageInfo pi = null;
        // Inflated with a null parent, so the view has no layout params until it is added to a
        // container.
        emptyView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.empty_view, null);
        Intent intent = new Intent();
        user = new User();
        netClient = new HttpUtils();
        netClient.init();
        readStateStore = new PrefsHelper(this, "read_state");
        intent.setClass(getApplicationContext(), BridgeService.class);
        startService(intent);
        NetworkDetectTask networkDetectTask = new NetworkDetectTask(this);
        // Runs on a separate plain thread, so onCreate does not wait for the native initialization
        // and detection.
        new Thread(networkDetectTask).start();
        this.versionStore = new PrefsHelper(this, "version_info");
        this.settingsStore = new PrefsHelper(this, "setting");
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);

        //首次启动时写入默认设置
        if (!settingsStore.getBoolean("init")) {
            settingsStore.putBoolean("3gImage", false);
            settingsStore.putBoolean("receiveNotifycation", true);
            settingsStore.putBoolean("sound", true);
            settingsStore.putBoolean("shake", true);
            // Written last, so the defaults above are stored only on a launch where init is still
            // unset, and later launches keep the user's values.
            settingsStore.putBoolean("init", true);
        }
        AppContextHolder.getInstance().init(getApplicationContext());
        PackageManager pm = getPackageManager();
        try {
            pi = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Passes the application context, so the network receiver and its toasts are not tied to
        // any activity.
        startNetworkMonitor(getApplicationContext());
        versionName = pi.versionName;
        versionCode = pi.versionCode;
        downloadPath = sdcardRoot + "Paxy/" + "Download/";
        super.onCreate();
    }
}
