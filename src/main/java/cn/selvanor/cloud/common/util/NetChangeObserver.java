package cn.selvanor.cloud.common.util;

/**
 * 网络状态观察者(由 TANetworkStateReceiver 通知)。子类先调用父类方法,记下当前状态。
 */
public abstract class NetChangeObserver {

    /** 网络是否已连接 */
    protected boolean connected = true;

    /** 最近一次连接的网络类型 */
    protected NetworkType networkType;

    /** 网络已连接(恢复) */
    public void onConnect(NetworkType networkType) {
        this.connected = true;
        this.networkType = networkType;
    }

    /** 网络已断开 */
    public void onDisconnect() {
        this.connected = false;
    }
}
