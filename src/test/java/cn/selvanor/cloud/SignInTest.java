package cn.selvanor.cloud;

import static org.junit.Assert.*;

import cn.selvanor.cloud.common.activity.PaxyMain;

import org.junit.Test;

public class SignInTest extends AppTestBase {
    @Test
    public void parentSignsInAndSeesHome() {
        PaxyMain main = signIn("parent", "123456");
        assertNotNull(find(main, "家长您好"));
        assertNotNull(shown(main, "家庭作业"));
    }
}
