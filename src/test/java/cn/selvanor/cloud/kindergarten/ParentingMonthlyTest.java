package cn.selvanor.cloud.kindergarten;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import cn.selvanor.cloud.AppTestBase;
import cn.selvanor.cloud.R;
import cn.selvanor.cloud.paxy.activity.kgparent.ParentMonthWebView;
import cn.selvanor.cloud.paxy.activity.kgparent.ParentingMonthly;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ParentingMonthlyTest extends AppTestBase {
    static ParentingMonthly openMonthly() {
        final ParentingMonthly monthly = Robolectric.buildActivity(ParentingMonthly.class).setup().get();
        waitUntil("monthlies", new Callable<Boolean>() {
            public Boolean call() {
                return ((ListView) monthly.findViewById(R.id.listview)).getChildCount() == 3;
            }
        });
        return monthly;
    }

    @Test
    public void parentReadsAMonthly() {
        signIn("kgparent", "123456");
        ParentingMonthly monthly = openMonthly();
        ListView list = (ListView) monthly.findViewById(R.id.listview);
        assertEquals("小一班十一月成长月刊", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertFalse(read(monthly, "小一班十月成长月刊"));

        // A device's WebView takes syncCookie's setCookie(url, null) for a host it holds no cookie
        // for; Robolectric's cookie manager throws on it, so the page's host gets one first.
        CookieManager.getInstance().setCookie("http://school-a.example/", "visited=1; Expires=Fri, 31 Dec 2100 23:59:59 GMT");
        tapItem(monthly, R.id.listview, "小一班十月成长月刊");
        assertTrue(read(monthly, "小一班十月成长月刊"));
        ParentMonthWebView page = follow(monthly, ParentMonthWebView.class);
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.matches("http://school-a\\.example.*/monthly/2\\.html"));

        ParentingMonthly again = openMonthly();
        assertTrue(read(again, "小一班十月成长月刊"));
        assertFalse(read(again, "小一班九月成长月刊"));
    }
}
