/*
 * Signs in as a parent and checks the GPS address the app keeps for the user. It then opens the
 * location tile and checks that its WebView loaded that address with the card's query appended and
 * has JavaScript enabled.
 */
package cn.selvanor.cloud.parent;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import cn.selvanor.cloud.AppTestBase;
import cn.selvanor.cloud.Applications;
import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.PaxyMain;
import cn.selvanor.cloud.paxy.activity.parent.ParentLocationService;

import org.junit.Test;

public class LocationTest extends AppTestBase {

    @Test
    public void opensTheGpsPageOfTheChildsCard() {
        PaxyMain main = signIn("parent", "123456");
        String gps = ((Applications) main.getApplication()).user.gpsUrl;
        assertTrue(gps, gps.endsWith("/ZNXYRemote/gps.do?"));
        ParentLocationService location = openTile(main, "定位服务", ParentLocationService.class);
        WebView webView = (WebView) location.findViewById(R.id.webview);
        // The stored address already ends in ?, so the parameters follow it directly.
        assertEquals(gps + "cp=860123450000001&l=0", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }
}
