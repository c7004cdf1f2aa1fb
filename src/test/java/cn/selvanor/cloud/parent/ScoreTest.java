/*
 * Drives the parent's score screens end to end: the paged exam list, including recovery after a
 * failed first load, then the per-course score page, then the push notification that reopens the
 * list. The score page is checked through the URL its WebView last loaded. Each course choice is
 * handed to the bundled HTML page as a javascript:showScore(...) call that carries that course's
 * rows as JSON.
 */
package cn.selvanor.cloud.parent;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.Spinner;

import cn.jpush.android.api.JPushInterface;
import cn.selvanor.cloud.AppTestBase;
import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.PaxyMain;
import cn.selvanor.cloud.paxy.activity.parent.ParentStudentScore;
import cn.selvanor.cloud.paxy.activity.parent.ParentStudentScoreList;

import java.io.InputStream;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class ScoreTest extends AppTestBase {

    /**
     * Reads the WebView's last loaded URL from Robolectric's shadow. The score page receives its
     * data through javascript: URLs, so each showScore call shows up here.
     */
    private static String lastUrl(WebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void examScoresPagedAndPerCourseScorePage() throws Exception {
        // a first page that does not come is pulled down again
        PaxyMain main = signIn("parent", "123456");
        // Cutting the server before the tile opens makes the first page request fail. The list
        // starts empty, and the failure toast must appear before the server is restored.
        reachServer(false);
        ParentStudentScoreList list = openTile(main, "成绩查询", ParentStudentScoreList.class);
        waitForToast("获取数据失败");
        reachServer(true);
        // A pull from the start (false) reloads page one, which holds 10 rows. A pull from the end
        // (true) adds the 2 remaining rows, making 12. One more pull from the end finds nothing
        // and toasts.
        pull(list, R.id.listview, false);
        waitShown(list, "单元测验");
        assertEquals(10, rows(list));
        pull(list, R.id.listview, true);
        waitRows(list, 12);
        pull(list, R.id.listview, true);
        waitForToast("已经是最后一页了");

        // the menu opens the score page: the asset page, then one course's scores handed to it
        clickMenu(list, context().getString(2131230822));
        ParentStudentScore score = follow(list, ParentStudentScore.class);
        final WebView webView = (WebView) score.findViewById(R.id.webview);
        final Spinner courses = ReflectionHelpers.getField(score, "examSpinner");
        waitUntil("the first course's scores", new Callable<Boolean>() {
            public Boolean call() {
                return lastUrl(webView).startsWith("javascript:showScore(");
            }
        });
        // Six courses fill the spinner. The first course's JSON holds its mark and no other
        // course's subject.
        assertEquals(6, courses.getCount());
        assertTrue(lastUrl(webView), lastUrl(webView).contains("\"subjects\":\"语文\""));
        assertTrue(lastUrl(webView).contains("\"mark\":\"73\""));
        assertFalse(lastUrl(webView).contains("数学"));
        courses.setSelection(1, false);
        waitUntil("maths scores", new Callable<Boolean>() {
            public Boolean call() {
                return lastUrl(webView).contains("\"mark\":\"84\"");
            }
        });
        assertFalse(lastUrl(webView).contains("语文"));
        // 音乐 has no scores: none of another course's shows for it
        courses.setSelection(4, false);
        // An exact match with an empty array proves that a course with no rows clears the page
        // rather than keeping the previous course's rows.
        waitUntil("no music scores", new Callable<Boolean>() {
            public Boolean call() {
                return lastUrl(webView).equals("javascript:showScore([])");
            }
        });
        // Reads the whole asset as one token, since the \A delimiter matches only at the start of
        // input. It then checks that the page defines the function the javascript: URLs call.
        InputStream page = score.getAssets().open("ParentStudentScore.html");
        assertTrue(new Scanner(page, "UTF-8").useDelimiter("\\A").next().contains("function showScore(rows)"));

        // the "examScore" push opens the list
        assertEquals(ParentStudentScoreList.class.getName(),
                push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"result\":\"examScore\"}").getComponent().getClassName());
    }
}
