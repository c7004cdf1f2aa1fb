/*
 * Sends feedback from the help row of the About screen. Content of only spaces is refused on the
 * screen, while real content is posted. The form is then cleared, and the server's feedback table
 * holds both fields as sent.
 */
package cn.selvanor.cloud.settings;

import static org.junit.Assert.*;

import android.widget.EditText;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.AboutActivity;
import cn.selvanor.cloud.common.activity.FeedBackActivity;
import cn.selvanor.cloud.common.activity.PaxyMain;

import org.junit.Test;

public class FeedBackTest extends SettingsTestBase {

    @Test
    public void helpRowSendsFeedback() {
        PaxyMain main = signIn("parent", "123456");
        AboutActivity about = openSetting(main, R.id.about_us, AboutActivity.class);
        about.findViewById(R.id.help).performClick();
        FeedBackActivity feedback = follow(about, FeedBackActivity.class);
        assertNotNull(feedback.findViewById(R.id.et_contact));

        type(feedback, R.id.et_contact, "13800000000");
        // Three spaces count as empty content, so the content is trimmed before the check.
        type(feedback, R.id.et_content, "   ");
        clickMenu(feedback, "提交");
        waitForToast("请输入反馈内容!");

        type(feedback, R.id.et_content, "希望增加夜间模式。");
        clickMenu(feedback, "提交");
        waitForToast("反馈成功!");
        assertEquals("", ((EditText) feedback.findViewById(R.id.et_content)).getText().toString());
        assertEquals("", ((EditText) feedback.findViewById(R.id.et_contact)).getText().toString());
        // The table's JSON text is the failure message, showing what the server stored.
        String sent = server.table("feedback");
        assertTrue(sent, sent.contains("\"contactWay\":\"13800000000\"")
                && sent.contains("\"feedbackContent\":\"希望增加夜间模式。\""));
    }
}
