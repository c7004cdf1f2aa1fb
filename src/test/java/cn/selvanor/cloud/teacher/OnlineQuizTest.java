/*
 * Tests the teacher's view of parents' questions, with the fixture data from the test server. The
 * first test checks that a push opens the question list, that only unanswered questions for this
 * teacher are listed, and that the menu switches to answered ones. The second answers a question
 * on its detail screen, then edits that answer. The edit menu needs 编辑 before 完成, and it refuses
 * empty answers. Finally it checks that the list files the question under the answered ones with
 * the edited answer.
 */
package cn.selvanor.cloud.teacher;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;
import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.PaxyMain;
import cn.selvanor.cloud.paxy.activity.common.OnlineQuiz;
import cn.selvanor.cloud.paxy.activity.common.OnlineQuizDetail;

import org.junit.Test;

/** Parents' questions to the teacher, unanswered and answered; answering one, editing an answer. */
public class OnlineQuizTest extends TeacherTestBase {

    /**
     * Casts the view with the given id to EditText. tv_question_answer is used through this helper
     * as well.
     */
    private static EditText input(OnlineQuizDetail detail, int id) {
        return (EditText) detail.findViewById(id);
    }

    @Test
    public void teacherSwitchesBetweenUnansweredAndAnsweredQuestions() {
        PaxyMain main = signIn("teacher", "123456");
        // Simulates tapping a push notification whose extra carries result teacherAnswer. The
        // intent that comes back must target the question list.
        Intent opened = push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"result\":\"teacherAnswer\"}");
        assertEquals("the push opens the questions", OnlineQuiz.class.getName(), opened.getComponent().getClassName());

        OnlineQuiz quiz = openTile(main, "家校互动", OnlineQuiz.class);
        waitShown(quiz, "乘法口诀怎么背最快");
        assertNotNull("a question to all of his class", shown(quiz, "学校几点放学"));
        assertNull("answered", find(quiz, "孩子数学口算慢怎么办"));
        assertNull("asked of another teacher", find(quiz, "英语绘本推荐"));
        // Only the two unanswered questions asked of this teacher are listed.
        assertEquals(2, rows(quiz));

        clickMenu(quiz, "已回答");
        waitShown(quiz, "孩子数学口算慢怎么办");
        assertEquals(1, rows(quiz));
        // Switching to the answered questions also changes the action bar title.
        assertEquals("已回答", quiz.getActionBar().getTitle().toString());
        clickMenu(quiz, "未回答");
        waitShown(quiz, "学校几点放学");
    }

    @Test
    public void teacherAnswersAQuestionAndEditsHisAnswer() {
        PaxyMain main = signIn("teacher", "123456");
        OnlineQuiz quiz = openTile(main, "家校互动", OnlineQuiz.class);
        waitShown(quiz, "乘法口诀怎么背最快");

        tapItem(quiz, R.id.listview, "乘法口诀怎么背最快");
        OnlineQuizDetail detail = follow(quiz, OnlineQuizDetail.class);
        waitShown(detail, "孩子总记混");
        assertNotNull(shown(detail, "暂无回答"));
        clickMenu(detail, "提交");
        waitForToast("请输入回答内容");
        input(detail, R.id.editContent).setText("每天背一句");
        clickMenu(detail, "提交");
        waitForToast("提交成功");
        // The question is read again: the answer is shown and closes it, so the menu offers editing.
        waitShown(detail, "每天背一句");
        assertNotNull(shown(detail, "最佳答案"));
        // Once answered, the question's input box is hidden.
        assertFalse("the input is closed", input(detail, R.id.editContent).isShown());

        // Editing his answer: the edit is refused until 编辑 unlocks it, and an empty answer is refused.
        clickMenu(detail, "更多操作");
        clickMenu(detail, "完成");
        waitForToast("请先点击编辑");
        clickMenu(detail, "编辑");
        assertTrue(input(detail, R.id.tv_question_answer).isEnabled());
        // An answer of only a space counts as empty and is refused.
        input(detail, R.id.tv_question_answer).setText(" ");
        clickMenu(detail, "完成");
        waitForToast("请输入回答内容");
        input(detail, R.id.tv_question_answer).setText("每天背一句，周末复习");
        clickMenu(detail, "完成");
        waitForToast("修改成功");
        assertFalse(input(detail, R.id.tv_question_answer).isEnabled());
        detail.finish();

        // The list now files it under the answered questions, with the edited answer.
        clickMenu(quiz, "已回答");
        waitShown(quiz, "孩子数学口算慢怎么办");
        // The answered list now holds the newly answered question as well as the one answered
        // before.
        assertEquals(2, rows(quiz));
        tapItem(quiz, R.id.listview, "乘法口诀怎么背最快");
        detail = follow(quiz, OnlineQuizDetail.class);
        // Reopening shows the edited answer, so the edit was saved.
        waitShown(detail, "每天背一句，周末复习");
    }
}
