/*
 * Network-change observer that runs the parent handler first and then shows a short toast. On
 * connect the toast says the network is restored; on disconnect it asks the user to check the
 * network settings and retry.
 */
package cn.selvanor.cloud;

import android.content.Context;
import android.widget.Toast;

import cn.selvanor.cloud.common.util.NetChangeObserver;
import cn.selvanor.cloud.common.util.NetworkType;

final class NetworkToastListener extends NetChangeObserver {

    @Override
    public final void onConnect(NetworkType networkType) {
        super.onConnect(networkType);
        Toast.makeText(context, "网络已恢复", Toast.LENGTH_SHORT).show();

    }

    NetworkToastListener(Applications application, Context context) {
        this.app = application;
        this.context = context;
    }

    @Override
    public final void onDisconnect() {
        super.onDisconnect();
        Toast.makeText(context, "无法连接服务器,请检查网络设置后重试", Toast.LENGTH_SHORT).show();

    }

    private final Applications app;
    /**
     * Context used to build the toasts; Applications supplies the application context.
     */
    private final Context context;
}
