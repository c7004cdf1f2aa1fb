/*
 * Tests the teacher's contacts screen against the test server's data, signed in as the fixture
 * teacher. openContacts signs in, opens the 通讯录 tile and waits for the first group, so the list is
 * loaded before any step acts on it. openGroup expands a group by tapping its header and then
 * scrolls that group to the top, so row() can find the rows under it. The tests cover call icons,
 * group-message selection, local search, a list with more groups than fit on screen, and sending a
 * message then finding it in the history.
 */
package cn.selvanor.cloud.teacher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ExpandableListView;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.PaxyMain;
import cn.selvanor.cloud.paxy.activity.common.Contacts;
import cn.selvanor.cloud.paxy.activity.common.SearchHistoryMessage;
import cn.selvanor.cloud.paxy.activity.common.SearchHistoryMessageDetail;
import cn.selvanor.cloud.paxy.activity.common.SendMessage;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Contacts, a row's call and message icons, local search, group messages and the message history. */
public class ContactsTest extends TeacherTestBase {

    /** Expands the group and scrolls it to the top of the list. */
    private static void openGroup(Contacts c, String name) {
        // Tapping the header row that shows the name expands that group.
        tapItem(c, R.id.contacts_list, name);
        ExpandableListView list = (ExpandableListView) c.findViewById(R.id.contacts_list);
        // Looks up the group's index by the "groupName" value in its adapter map. If no group
        // matches, nothing is scrolled.
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            if (name.equals(((java.util.Map) list.getExpandableListAdapter().getGroup(i)).get("groupName"))) {
                // Scrolling the group to the top lets its child rows be laid out, so later row()
                // and waitShown calls can reach them.
                list.setSelectedGroup(i);
            }
        }
    }

    private static Contacts openContacts() {
        PaxyMain main = signIn("teacher", "123456");
        Contacts c = openTile(main, "通讯录", Contacts.class);
        // The first group's name appearing shows that the contacts load has finished.
        waitShown(c, "一年级(1)班家长");
        return c;
    }

    @Test
    public void teacherCallsSearchesAndChecksPeopleForAGroupMessage() {
        Contacts c = openContacts();
        openGroup(c, "艺体组");
        waitShown(c, "赵磊");
        // A person without a number shows this placeholder text.
        assertNotNull("no number", shown(c, "暂无手机号码"));

        row(c, R.id.contacts_list, "赵磊").findViewById(R.id.iv_call).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue. That is why the later
        // null check sees only what 黄婷's icon started.
        Intent call = shadowOf(c).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13857100028", call.getDataString());
        row(c, R.id.contacts_list, "黄婷").findViewById(R.id.iv_call).performClick();
        // Null here means tapping 黄婷's call icon started no activity.
        assertNull("nothing to call", shadowOf(c).getNextStartedActivity());

        // Group-message mode: the checked people go to the message screen.
        clickMenu(c, "短信群发");
        // In group-message mode, tapping a row checks that person.
        row(c, R.id.contacts_list, "赵磊").performClick();
        row(c, R.id.contacts_list, "郑伟").performClick();
        row(c, R.id.contacts_list, "黄婷").performClick();
        clickMenu(c, "群发");
        SendMessage send = follow(c, SendMessage.class);
        String to = ((android.widget.TextView) send.findViewById(R.id.tv_send)).getText().toString();
        // 黄婷 was tapped but must not be among the recipients. Only 赵磊 and 郑伟 remain.
        assertTrue(to, to.startsWith("发送给:") && to.contains("赵磊") && to.contains("郑伟") && !to.contains("黄婷"));
        // The recipients travel to SendMessage in the "id" extra, which must include this fixture
        // entry.
        assertTrue(send.getIntent().getStringExtra("id").contains("9_13857100063"));
        send.finish();

        // Local search keeps the people whose name or number matches.
        clickMenu(c, "本地查询");
        // The search for "马" must keep both 马超 and 马雨桐家长 and hide 赵磊.
        type(c, R.id.et_recier_name, "马");
        c.findViewById(R.id.btn_recier).performClick();
        waitShown(c, "马超");
        assertNotNull(shown(c, "马雨桐家长"));
        assertNull(find(c, "赵磊"));
        type(c, R.id.et_recier_name, "abc");
        c.findViewById(R.id.btn_recier).performClick();
        // A query such as "abc" breaks the input rule this toast states. The list then shows its
        // groups again.
        waitForToast("请输入长度小于15的汉字或数字");
        waitShown(c, "艺体组");
    }

    @Test
    public void aSchoolWithMoreGroupsThanTheScreenHolds() {
        // The 20 rows must be added before openContacts, so that the screen's load includes them.
        JsonArray teachers = serverRows("teachers");
        for (int i = 1; i <= 20; i++) {
            // deepCopy keeps the original first row unchanged while each copy gets its own ids and
            // group name.
            JsonObject t = teachers.get(0).getAsJsonObject().deepCopy();
            t.addProperty("teacherId", "x" + i);
            t.addProperty("groupId", "x" + i);
            t.addProperty("groupName", "备课组" + i);
            teachers.add(t);
        }
        Contacts c = openContacts();
        ExpandableListView list = (ExpandableListView) c.findViewById(R.id.contacts_list);
        // Selects the last group; count − 1 is the last index, which after the additions is 备课组20.
        list.setSelectedGroup(list.getExpandableListAdapter().getGroupCount() - 1);
        waitShown(c, "备课组20");
    }

    @Test
    public void teacherTextsAParentAndFindsItInTheHistory() {
        Contacts c = openContacts();
        openGroup(c, "一年级(1)班家长");
        waitShown(c, "张小明家长");
        row(c, R.id.contacts_list, "张小明家长").findViewById(R.id.iv_message).performClick();
        SendMessage send = follow(c, SendMessage.class);
        assertNotNull(shown(send, "发送给:张小明家长"));

        // Sending with empty content is refused with a toast.
        clickMenu(send, "发送");
        waitForToast("请输入短信内容!");
        type(send, R.id.et_content, "明天带水彩笔");
        clickMenu(send, "发送");
        waitForToast("发送成功!");
        // The sent message is stored with a recipient key taken from the fixture.
        assertTrue(server.table("messages").contains("s1_13968000001"));
        assertTrue(server.table("messages").contains("明天带水彩笔\\t【李强老师】"));
        // After a successful send the content field is emptied, so the text no longer shows.
        assertNull(shown(send, "明天带水彩笔"));
        send.finish();

        clickMenu(c, "查询历史短信");
        SearchHistoryMessage history = follow(c, SearchHistoryMessage.class);
        waitShown(history, "明天带水彩笔");
        tapItem(history, R.id.listview, "明天带水彩笔");
        SearchHistoryMessageDetail detail = follow(history, SearchHistoryMessageDetail.class);
        assertNotNull(shown(detail, "张小明家长"));
        assertNotNull(shown(detail, "明天带水彩笔"));

        clickMenu(history, "清空历史");
        // Clearing the history first opens a confirm dialog; btn1 confirms it.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.btn1).performClick();
        // The wait ends once the history list holds no rows. The asserts that follow check that
        // the dialog has closed and the adapter is empty.
        waitRows(history, 0);
        assertFalse(confirm.isShowing());
        assertNull(shown(history, "明天带水彩笔"));
        assertEquals(0, ((android.widget.ListView) history.findViewById(R.id.listview)).getAdapter().getCount());
    }
}
