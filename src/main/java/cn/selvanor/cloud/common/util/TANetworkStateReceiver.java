package cn.selvanor.cloud.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络状态监听: 收到网络变化广播时,网络断开则通知观察者 onDisconnect(),恢复则通知 onConnect(type)。
 * 状态没变的广播不通知。
 */
public class TANetworkStateReceiver extends BroadcastReceiver {

    private static final List<NetChangeObserver> observers = new ArrayList<NetChangeObserver>();
    private static TANetworkStateReceiver receiver;
    private static boolean available;
    private static Context registeredOn;

    /** 在应用上下文上注册一次广播接收者;同一应用再次调用不会重复注册 */
    public static synchronized void registerNetworkStateReceiver(Context context) {
        Context appContext = context.getApplicationContext();
        if (receiver == null || registeredOn != appContext) {
            // 新的应用实例(如新进程)从头开始,之前应用的观察者不再通知
            observers.clear();
            registeredOn = appContext;
            available = NetworkUtils.isNetworkAvailable(appContext);
            receiver = new TANetworkStateReceiver();
            appContext.registerReceiver(receiver, new IntentFilter(
                    ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /** 添加观察者;同一个观察者只添加一次 */
    public static synchronized void registerObserver(NetChangeObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        boolean nowAvailable = NetworkUtils.isNetworkAvailable(context);
        if (nowAvailable == available) {
            return;
        }
        available = nowAvailable;
        List<NetChangeObserver> current;
        synchronized (TANetworkStateReceiver.class) {
            current = new ArrayList<NetChangeObserver>(observers);
        }
        for (NetChangeObserver observer : current) {
            if (nowAvailable) {
                observer.onConnect(NetworkUtils.getNetworkType(context) == NetworkUtils.TYPE_WIFI
                        ? NetworkType.WIFI
                        : NetworkType.MOBILE);
            } else {
                observer.onDisconnect();
            }
        }
    }
}
