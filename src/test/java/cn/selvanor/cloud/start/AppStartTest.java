/*
 * Checks what the application object holds after start: its client, user, first-run setting
 * defaults, version name and download path. It then checks that the camera bridge service was
 * started and can be created, and that network changes give one toast per change.
 */
package cn.selvanor.cloud.start;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;

import cn.selvanor.cloud.AppTestBase;
import cn.selvanor.cloud.Applications;
import cn.selvanor.cloud.ipcamera.service.BridgeService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** What Applications.onCreate sets up, and its network monitor. */
public class AppStartTest extends AppTestBase {

    @Test
    public void applicationSetsUpStoresBridgeServiceAndOneNetworkMonitor() {
        Applications app = (Applications) context();
        assertNotNull(app.netClient);
        assertNotNull(app.user);
        // first-run setting defaults
        assertTrue(app.settingsStore.getBoolean("init"));
        assertTrue(app.settingsStore.getBoolean("receiveNotifycation"));
        assertTrue(app.settingsStore.getBoolean("sound"));
        assertTrue(app.settingsStore.getBoolean("shake"));
        assertFalse(app.settingsStore.getBoolean("3gImage"));
        assertEquals("1.0", app.versionName);
        assertTrue(app.downloadPath.endsWith("/Paxy/Download/"));

        // the camera bridge service is started and comes up
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(BridgeService.class.getName(), service.getComponent().getClassName());
        // create() runs the service's onCreate, so a failure there fails the test.
        assertNotNull(Robolectric.buildService(BridgeService.class, service).create().get());

        // after two screens were built, one drop and one return of the network give one toast each
        openSignIn();
        // Toasts are counted from here, so toasts shown while the sign-in screen was built don't
        // matter.
        int before = ShadowToast.shownToastCount();
        network(-1, 0);
        assertEquals(before + 1, ShadowToast.shownToastCount());
        assertEquals("无法连接服务器,请检查网络设置后重试", ShadowToast.getTextOfLatestToast());
        network(-1, 0);
        assertEquals("no change, no toast", before + 1, ShadowToast.shownToastCount());
        // Only a switch back to a connected type announces the return.
        network(ConnectivityManager.TYPE_WIFI, 0);
        assertEquals(before + 2, ShadowToast.shownToastCount());
        assertEquals("网络已恢复", ShadowToast.getTextOfLatestToast());
    }
}
