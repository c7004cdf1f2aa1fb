/*
 * Signs in, then replaces the server with a freshly started one, so the session the app holds is
 * unknown to it. It opens the class bulletin tile and expects the session dialog, whose btn1 must
 * lead from the bulletin screen back to sign-in.
 */
package cn.selvanor.cloud.start;

import static org.junit.Assert.*;

import android.app.Dialog;

import java.util.concurrent.Callable;

import cn.selvanor.cloud.AppTestBase;
import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.PaxyLogin;
import cn.selvanor.cloud.common.activity.PaxyMain;
import cn.selvanor.cloud.paxy.activity.common.ClassBulletin;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import schoolserver.SchoolServer;

/** A request answered with flag 1 shows the session dialog, whose button returns to sign-in. */
public class SessionExpiryTest extends AppTestBase {

    @Test
    public void expiredSessionLeadsBackToSignIn() throws Exception {
        PaxyMain main = signIn("parent", "123456");
        // the server restarts: the app's session cookie is no longer known
        server.stop();
        server = SchoolServer.start(0);
        reachServer(true);

        ClassBulletin bulletin = openTile(main, "班级公告", ClassBulletin.class);
        // The latest dialog may be a different one or already closed, so the condition also needs
        // it to be showing and to hold the session text.
        waitUntil("session dialog", new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && find(d.getWindow().getDecorView(), "会话超时", true) != null;
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(find(dialog.getWindow().getDecorView(), "重新登陆", true));
        dialog.findViewById(R.id.btn1).performClick();
        PaxyLogin login = follow(bulletin, PaxyLogin.class);
        assertNotNull(login.findViewById(R.id.btn_login));
    }
}
