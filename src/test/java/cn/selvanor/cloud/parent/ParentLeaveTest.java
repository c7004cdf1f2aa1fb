package cn.selvanor.cloud.parent;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.TextView;

import cn.selvanor.cloud.AppTestBase;
import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.PaxyMain;
import cn.selvanor.cloud.paxy.activity.classteacher.CTLeaveDetail;
import cn.selvanor.cloud.paxy.activity.parent.ParentLeaveList;
import cn.selvanor.cloud.paxy.activity.parent.ParentLeaveManager;
import cn.selvanor.cloud.paxy.activity.parent.ParentLeaveWord;

import com.velrenex.demo.wheelview.WheelView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
/** The child's leave requests, the leave form with its wheel pickers and checks, a message. */
public class ParentLeaveTest extends AppTestBase {

    /** Taps a date or time field, turns the dialog's wheel by {@code steps} and confirms. */
    private static void pick(ParentLeaveManager form, int field, int wheel, int steps) {
        // The tapped field opens its picker, which is the latest dialog.
        tap(form, field);
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelView w = (WheelView) dialog.findViewById(wheel);
        // The wheel is set directly, not dragged. Zero steps keeps the value the dialog opened
        // with.
        w.setCurrentItem(w.getCurrentItem() + steps);
        dialog.findViewById(R.id.btn_datetime_sure).performClick();
        assertFalse(dialog.isShowing());
    }

    private static void tap(ParentLeaveManager form, int field) {
        assertTrue(form.findViewById(field).performClick());
    }

    private static void submitExpecting(ParentLeaveManager form, String toast) {
        // Toasts are cleared so an earlier toast with the same text cannot satisfy the wait.
        ShadowToast.reset();
        clickMenu(form, "提交");
        waitForToast(toast);
    }

    private static String text(ParentLeaveManager form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    @Test
    public void leaveListAndApplyingForLeave() {
        PaxyMain main = signIn("parent", "123456");
        // a first page that does not come is pulled down again
        reachServer(false);
        tapItem(main, R.id.main_gv, "请假管理");
        ActivityController<ParentLeaveList> listCtl = open(main, ParentLeaveList.class);
        ParentLeaveList list = listCtl.get();
        waitForToast("获取数据失败");
        reachServer(true);
        pull(list, R.id.listview, false);
        waitShown(list, "发烧去医院");
        assertNotNull(shown(list, "病假"));
        assertNotNull(shown(list, "已阅"));

        clickMenu(list, "请假");
        // The list is paused and stopped as when the form covers it. The restart below reloads it.
        listCtl.pause().stop();
        ParentLeaveManager form = follow(list, ParentLeaveManager.class);
        submitExpecting(form, "请选择开始日期");
        pick(form, R.id.tv_start_date, R.id.day, 0);          // today
        submitExpecting(form, "请选择结束日期");
        // The date dialog opens at today, so one year back puts the end date before the start.
        pick(form, R.id.tv_end_date, R.id.year, -1);          // a year earlier
        submitExpecting(form, "请选择开始时间");
        // The hour wheel opens at 07:00 each time: 7 + 2 gives 09:00 here, 7 + 1 gives 08:00 next,
        // and 7 + 10 gives 17:00 later.
        pick(form, R.id.tv_start_time, R.id.hour, 2);
        assertEquals("09:00", text(form, R.id.tv_start_time));
        submitExpecting(form, "请选择结束时间");
        pick(form, R.id.tv_end_time, R.id.hour, 1);
        assertEquals("08:00", text(form, R.id.tv_end_time));
        submitExpecting(form, "请输入请假原因");
        type(form, R.id.et_content, "  ");
        // Spaces only do not count as a reason.
        submitExpecting(form, "请输入请假原因");

        type(form, R.id.et_content, "去外婆家");
        submitExpecting(form, "请选择正确的时间");   // the end date is before the start
        // Zero steps on the day wheel sets the end date to today, the start day.
        pick(form, R.id.tv_end_date, R.id.day, 0);
        submitExpecting(form, "请选择正确的时间");   // same day, 08:00 is before 09:00
        pick(form, R.id.tv_end_time, R.id.hour, 10);
        assertEquals("17:00", text(form, R.id.tv_end_time));
        submitExpecting(form, "提交成功");
        // A successful submit clears the reason.
        assertEquals("", text(form, R.id.et_content));

        // The same days again: the server refuses a second leave.
        type(form, R.id.et_content, "补一张");
        submitExpecting(form, "该时段已有请假记录");

        // Back on the list, the new request is read again and shown with its type.
        form.finish();
        // Restarting the list reloads it, bringing the new request with type "其他" and marked
        // unread.
        listCtl.restart().resume();
        waitShown(list, "去外婆家");
        assertNotNull(shown(list, "其他"));
        assertNotNull(shown(list, "未阅"));
        // Its row opens the detail with the child's name and the hours that were shown on the form.
        tapItem(list, R.id.listview, "去外婆家");
        CTLeaveDetail detail = follow(list, CTLeaveDetail.class);
        assertNotNull(shown(detail, "张小明"));
        assertNotNull(shown(detail, "09:00"));
        assertNotNull(shown(detail, "17:00"));
    }

    @Test
    public void leaveWordIsSentUnlessEmpty() {
        ParentLeaveList list = openTile(signIn("parent", "123456"), "请假管理", ParentLeaveList.class);
        waitShown(list, "发烧去医院");
        clickMenu(list, "留言");
        ParentLeaveWord word = follow(list, ParentLeaveWord.class);
        clickMenu(word, "提交");
        waitForToast("请输入留言内容");
        type(word, R.id.et_content, "谢谢老师的照顾");
        clickMenu(word, "提交");
        waitForToast("留言已发送");
        // The toast alone does not show the message was stored, so the test polls the server's
        // words table.
        waitUntil("the message stored", new Callable<Boolean>() {
            public Boolean call() {
                return server.table("words").contains("谢谢老师的照顾");
            }
        });
    }
}
