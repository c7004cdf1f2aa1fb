/*
 * Walks a signed-in parent through the question screens from one list activity that stays open.
 * Its menu items switch between the parent's own questions and other parents' questions, and
 * launch the ask, detail and overview screens. Each screen is reached with follow and then awaited
 * by the text it should show, since replies arrive asynchronously. At the end a separate local
 * HTTP server answers with a bare flag and no counts, and the overview must then report a failure.
 */
package cn.selvanor.cloud.parent;

import static org.junit.Assert.*;

import android.widget.EditText;
import android.widget.Spinner;

import cn.jpush.android.api.JPushInterface;
import cn.selvanor.cloud.AppTestBase;
import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.PaxyMain;
import cn.selvanor.cloud.paxy.activity.parent.ParentOnlineQuiz;
import cn.selvanor.cloud.paxy.activity.parent.ParentOnlineQuizDetail;
import cn.selvanor.cloud.paxy.activity.parent.ParentSearchQuestion;
import cn.selvanor.cloud.paxy.activity.parent.ParentSearchQuestionList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.Callable;

import org.junit.Test;

public class QuestionsTest extends AppTestBase {

    @Test
    public void listsAsksEditsAndCountsQuestions() throws IOException {
        PaxyMain main = signIn("parent", "123456");
        final ParentSearchQuestionList list = openTile(main, "家校互动", ParentSearchQuestionList.class);
        waitShown(list, "英语绘本推荐");
        assertNotNull(shown(list, "学校几点放学"));
        // At first only the parent's own questions appear; another parent's question must be
        // absent.
        assertNull("only my own questions", shown(list, "乘法口诀怎么背最快"));

        // other parents' questions open read-only
        clickMenu(list, "其他家长的提问");
        waitShown(list, "乘法口诀怎么背最快");
        assertNull(shown(list, "英语绘本推荐"));
        tapItem(list, R.id.listview, "乘法口诀怎么背最快");
        ParentOnlineQuizDetail others = follow(list, ParentOnlineQuizDetail.class);
        waitShown(others, "暂无回答");
        // A detail opened from another parent's question offers no edit menu item.
        assertNull(menuItem(others, "编辑"));

        // ask a teacher: an empty field is refused, a filled form is sent
        clickMenu(list, "在线提问");
        final ParentOnlineQuiz quiz = follow(list, ParentOnlineQuiz.class);
        final Spinner who = (Spinner) quiz.findViewById(R.id.spinnerWho);
        waitUntil("teachers", new Callable<Boolean>() {
            public Boolean call() {
                // The teacher spinner fills after a server reply; the wait passes once its adapter
                // exists and holds seven entries.
                return who.getAdapter() != null && who.getCount() == 7;
            }
        });
        type(quiz, R.id.editTheme, "周末有兴趣班吗");
        clickMenu(quiz, "提交");
        // A title alone is refused with the message for a missing title or content.
        waitForToast("请输入标题和内容");
        type(quiz, R.id.editContent, "想报名书法班。");
        clickMenu(quiz, "提交");
        waitForToast("提交成功");
        // A successful submit clears the title field.
        assertEquals("", ((EditText) quiz.findViewById(R.id.editTheme)).getText().toString());

        // the question is among mine; open it, edit and save it
        clickMenu(list, "我的提问");
        waitShown(list, "周末有兴趣班吗");
        tapItem(list, R.id.listview, "周末有兴趣班吗");
        ParentOnlineQuizDetail detail = follow(list, ParentOnlineQuizDetail.class);
        waitShown(detail, "暂无回答");
        EditText content = (EditText) detail.findViewById(R.id.tv_content);
        assertEquals("想报名书法班。", content.getText().toString());
        // The content field stays disabled until the edit menu item enables it, and finishing
        // before that is refused.
        assertFalse(content.isEnabled());
        clickMenu(detail, "完成");
        waitForToast("请先点击编辑");
        clickMenu(detail, "编辑");
        assertTrue(content.isEnabled());
        content.setText("想报名书法班和围棋班。");
        clickMenu(detail, "完成");
        waitForToast("修改成功");
        // Reloading the parent's own questions shows the edited text.
        clickMenu(list, "我的提问");
        waitShown(list, "想报名书法班和围棋班。");

        // an answered question shows its answer and who gave it
        list(list).setSelection(5);
        idleFor(100);
        tapItem(list, R.id.listview, "孩子数学口算慢怎么办");
        ParentOnlineQuizDetail answered = follow(list, ParentOnlineQuizDetail.class);
        waitShown(answered, "每天十分钟就够");
        assertNotNull(shown(answered, "李强"));

        // the overview counts the new question among mine
        clickMenu(list, "查看问题");
        ParentSearchQuestion overview = follow(list, ParentSearchQuestion.class);
        waitShown(overview, "其他家长的提问");
        // The own-question count of 5 includes the question just asked; the third row gives the
        // unresolved count.
        assertEquals("5条", rowSummary(overview, "我的提问"));
        assertEquals("2条", rowSummary(overview, "其他家长的提问"));
        assertEquals("4条", rowSummary(overview, "我的待解决问题"));

        // the "parentAsk" push opens the list
        assertEquals(ParentSearchQuestionList.class.getName(),
                push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"result\":\"parentAsk\"}").getComponent().getClassName());

        // a reply without the counts is shown as a failure
        HttpServer lacking = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        lacking.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                byte[] body = "{\"flag\":113}".getBytes("UTF-8");
                ex.sendResponseHeaders(200, body.length);
                ex.getResponseBody().write(body);
                ex.close();
            }
        });
        lacking.start();
        // Points the http.proxyPort property at the stub, through which the next overview load is
        // expected to be answered.
        System.setProperty("http.proxyPort", String.valueOf(lacking.getAddress().getPort()));
        clickMenu(list, "查看问题");
        follow(list, ParentSearchQuestion.class);
        waitForToast("获取数据失败");
        // stop(0) closes the stub at once, without waiting for open exchanges.
        lacking.stop(0);
    }

    /** The count under an overview row's title. */
    private static String rowSummary(ParentSearchQuestion overview, String title) {
        // The count is the second child of the row that holds the title's view.
        android.view.ViewGroup row = (android.view.ViewGroup) shown(overview, title).getParent();
        return ((android.widget.TextView) row.getChildAt(1)).getText().toString();
    }
}
