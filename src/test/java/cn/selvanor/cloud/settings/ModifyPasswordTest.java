/*
 * Changes the signed-in teacher's password through the safety settings. Each empty field, a
 * mismatched confirmation, a too-short password and a wrong old password are refused with their
 * own toasts. Then the change succeeds, and signing in after exit uses the new password. fill
 * types all three fields and submits, so every attempt restates the whole form.
 */
package cn.selvanor.cloud.settings;

import static org.junit.Assert.*;

import android.widget.EditText;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.ModifyPassword;
import cn.selvanor.cloud.common.activity.PaxyLogin;
import cn.selvanor.cloud.common.activity.PaxyMain;
import cn.selvanor.cloud.common.activity.SafeSetting;

import org.junit.Test;

public class ModifyPasswordTest extends SettingsTestBase {

    private static void fill(ModifyPassword screen, String old, String password, String again) {
        type(screen, R.id.old_pwd, old);
        type(screen, R.id.new_pwd, password);
        type(screen, R.id.re_new_pwd, again);
        clickMenu(screen, "提交");
    }

    @Test
    public void changesThePasswordOfTheSignedInAccount() {
        PaxyMain main = signIn("teacher", "123456");
        SafeSetting safe = openSetting(main, R.id.safe_setting, SafeSetting.class);
        safe.findViewById(R.id.modify_pwd).performClick();
        ModifyPassword screen = follow(safe, ModifyPassword.class);

        fill(screen, "", "654321", "654321");
        waitForToast("请输入旧密码!");
        fill(screen, "123456", "", "654321");
        waitForToast("请输入新密码!");
        fill(screen, "123456", "654321", "");
        waitForToast("请确认新密码!");
        fill(screen, "123456", "654321", "654322");
        waitForToast("新密码不一致!");
        // Four characters fall below the six-character minimum, even though both entries agree.
        fill(screen, "123456", "6543", "6543");
        waitForToast("密码最少6位!");

        // A well-formed form with the wrong old password is refused.
        fill(screen, "111111", "654321", "654321");
        waitForToast("密码不正确!");
        fill(screen, "123456", "654321", "654321");
        waitForToast("修改成功!");
        // The form is cleared after success.
        assertEquals("", ((EditText) screen.findViewById(R.id.old_pwd)).getText().toString());

        // the drawer's exit row leads to the sign-in screen, where the new password works
        screen.finish();
        safe.finish();
        main.findViewById(R.id.relative_exit).performClick();
        PaxyLogin login = follow(main, PaxyLogin.class);
        // Reaching the greeting with the new password shows the server kept the change.
        signIn(login, "teacher", "654321");
        waitForGreeting(follow(login, PaxyMain.class), "您好");
    }
}
