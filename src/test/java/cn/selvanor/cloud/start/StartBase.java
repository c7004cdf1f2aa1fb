package cn.selvanor.cloud.start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.selvanor.cloud.AppTestBase;
import cn.selvanor.cloud.common.util.PrefsHelper;

import org.robolectric.shadows.ShadowNetworkInfo;

/** Helpers of the start tests: the app's stores and the network. */
abstract class StartBase extends AppTestBase {

    static PrefsHelper store(String name) {
        return new PrefsHelper(context(), name);
    }

    /** Drops or restores the network and tells the app as the system would (CONNECTIVITY_ACTION). */
    static void setNetwork(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleFor(10);
    }
}
