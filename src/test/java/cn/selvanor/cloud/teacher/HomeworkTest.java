package cn.selvanor.cloud.teacher;

import static org.junit.Assert.*;

import android.graphics.drawable.ColorDrawable;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.PaxyMain;
import cn.selvanor.cloud.paxy.activity.common.Homework;
import cn.selvanor.cloud.paxy.activity.common.HomeworkDetail;
import cn.selvanor.cloud.paxy.activity.common.PublishHomework;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import schoolserver.SchoolServer;

/** The teacher's homework list, its detail, and publishing homework from its menu. */
public class HomeworkTest extends TeacherTestBase {

    /** A row shows no unread badge once opened. */
    private static boolean opened(Homework list, String text) {
        // An opened row's icon has a plain ColorDrawable background, and any other background
        // marks it unread.
        return row(list, R.id.lv_teacher_homework, text).findViewById(R.id.imgIcon).getBackground()
                instanceof ColorDrawable;
    }

    /** The rows of the homework list (its header and footer left out). */
    private static int homeworkRows(Homework list) {
        ListView lv = (ListView) adapterView(list, R.id.lv_teacher_homework);
        // No adapter yet means no rows. Header and footer views are counted by the adapter, so
        // they are taken off.
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** The subjects the form's subject spinner lists, in order. */
    private static String subjects(PublishHomework publish) {
        Spinner spinner = (Spinner) publish.findViewById(R.id.sp_subject);
        StringBuilder names = new StringBuilder();
        // The adapter may be unset until a class's subjects arrive, which gives an empty string.
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getCount(); i++) {
            // Each view is made without a convertView, to read exactly the name the adapter would
            // show.
            names.append(((TextView) spinner.getAdapter().getView(i, null, spinner)
                    .findViewById(R.id.tv_subject_name)).getText()).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void teacherReadsHomeworkAndPublishesNewOne() throws Exception {
        PaxyMain main = signIn("teacher", "123456");
        final Homework list = openTile(main, "家庭作业", Homework.class);
        waitShown(list, "口算练习第3页");
        assertNull("another teacher's homework is not listed", find(list, "抄写生字各两行"));

        // A row opens its detail; an answer of "null" shows as no answer.
        tapItem(list, R.id.lv_teacher_homework, "口算练习第3页");
        HomeworkDetail detail = follow(list, HomeworkDetail.class);
        assertNotNull(shown(detail, "8,12,15"));
        tapItem(list, R.id.lv_teacher_homework, "完成练习册第5课");
        detail = follow(list, HomeworkDetail.class);
        assertNotNull(shown(detail, "暂无答案"));

        clickMenu(list, "布置作业");
        final PublishHomework publish = follow(list, PublishHomework.class);
        waitMenu(publish, "提交");
        Spinner classes = (Spinner) publish.findViewById(R.id.sp_class);
        assertEquals(4, classes.getCount());
        assertEquals("the first class's subjects of this teacher", "数学", subjects(publish));

        // An empty content is refused by the form.
        clickMenu(publish, "提交");
        waitForToast("作业内容不能为空");

        choose(publish, R.id.sp_class, "二年级(1)班");
        // Subjects load after a class is chosen, so the wait lasts until the spinner lists any.
        waitUntil("the class's subjects", new Callable<Boolean>() {
            public Boolean call() {
                return subjects(publish).length() > 0;
            }
        });
        type(publish, R.id.et_content, "背诵乘法口诀表");
        type(publish, R.id.et_answer, "九九八十一");
        clickMenu(publish, "提交");
        waitForToast("提交成功");
        // A successful submit clears the content.
        assertEquals("", ((EditText) publish.findViewById(R.id.et_content)).getText().toString());
        assertEquals("the class's subjects, each once", "数学", subjects(publish));
        // The match is on the exact start of the stored JSON, so a change in field order or names
        // fails it.
        assertTrue("sent for the class chosen, under the subject's name", server.table("homework").contains(
                "{\"classId\":\"3\",\"teacherId\":\"2\",\"subjects\":\"数学\",\"content\":\"背诵乘法口诀表\""));

        // Back on the list, pulling it down shows the new homework; the rows opened stay read.
        publish.finish();
        // false pulls down to refresh. true loads the next page, which takes 10 rows to 11.
        pull(list, R.id.lv_teacher_homework, false);
        waitShown(list, "背诵乘法口诀表");
        // The new row is unread, and a row opened earlier stays read across the refresh.
        assertFalse(opened(list, "背诵乘法口诀表"));
        assertTrue(opened(list, "口算练习第3页"));
        assertEquals(10, homeworkRows(list));
        pull(list, R.id.lv_teacher_homework, true);
        waitUntil("11 rows", new Callable<Boolean>() {
            public Boolean call() {
                return homeworkRows(list) == 11;
            }
        });

        // Submit tapped while the chosen class's subjects are not in: the form asks for them.
        clickMenu(list, "布置作业");
        PublishHomework again = follow(list, PublishHomework.class);
        waitMenu(again, "提交");
        // The item is kept here and invoked directly below, while the class's subjects are still
        // missing.
        MenuItem submit = menuItem(again, "提交");
        server.stop(); // the subjects never come
        // start(0) lets the system pick a free port, and the field then holds a running server
        // again.
        server = SchoolServer.start(0);
        choose(again, R.id.sp_class, "二年级(1)班");
        type(again, R.id.et_content, "预习第6课");
        // invoke runs the item's action as a menu tap would.
        ReflectionHelpers.callInstanceMethod(submit, "invoke");
        waitForToast("请选择班级和科目!");
    }
}
