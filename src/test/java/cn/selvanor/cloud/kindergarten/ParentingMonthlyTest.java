/*
 * Checks the parents' monthly list as a signed-in parent. openMonthly opens the tile and waits for
 * its rows. The test then reads one monthly, follows it into its web page and opens the list a
 * second time to see that the read mark held.
 */
package cn.selvanor.cloud.kindergarten;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import cn.selvanor.cloud.AppTestBase;
import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.PaxyMain;
import cn.selvanor.cloud.paxy.activity.kgparent.ParentMonthWebView;
import cn.selvanor.cloud.paxy.activity.kgparent.ParentingMonthly;

import java.util.concurrent.Callable;

import org.junit.Test;

public class ParentingMonthlyTest extends AppTestBase {
    /**
     * Waits on the rows the ListView has laid out (getChildCount), not on its adapter, so three
     * rows must be on screen before this returns. Both openings in the test use it.
     */
    static ParentingMonthly openMonthly(PaxyMain main) {
        final ParentingMonthly monthly = openTile(main, "父母课堂", ParentingMonthly.class);
        waitUntil("monthlies", new Callable<Boolean>() {
            public Boolean call() {
                return ((ListView) monthly.findViewById(R.id.listview)).getChildCount() == 3;
            }
        });
        return monthly;
    }

    @Test
    public void parentReadsAMonthly() {
        PaxyMain main = signIn("kgparent", "123456");
        ParentingMonthly monthly = openMonthly(main);
        ListView list = (ListView) monthly.findViewById(R.id.listview);
        assertEquals("小一班十一月成长月刊", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // November's issue heads the list while October's starts unread.
        assertFalse(read(monthly, "小一班十月成长月刊"));

        tapItem(monthly, R.id.listview, "小一班十月成长月刊");
        assertTrue(read(monthly, "小一班十月成长月刊"));
        ParentMonthWebView page = follow(monthly, ParentMonthWebView.class);
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        // The dot in the host is escaped, and .* lets any port or path prefix sit between the host
        // and /monthly/2.html.
        assertTrue(url, url.matches("http://school-a\\.example.*/monthly/2\\.html"));

        // A fresh list must still show October as read, while September, never tapped, stays
        // unread.
        ParentingMonthly again = openMonthly(main);
        assertTrue(read(again, "小一班十月成长月刊"));
        assertFalse(read(again, "小一班九月成长月刊"));
    }
}
