package com.LansaNix.zhoa;

import android.content.Intent;
import android.widget.EditText;

import com.LansaNix.zhoa.activity.ForgetPwdActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Issue 3: start, log in, forgotten password, main screen. */
public class StartTest extends AppTest {

    private static void type(ForgetPwdActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void forgottenPasswordIsResetByPhoneCode() throws Exception {
        ForgetPwdActivity a = Robolectric.buildActivity(ForgetPwdActivity.class, new Intent()).setup().get();
        type(a, R.id.et_phone, "13800000002");
        a.findViewById(R.id.btn_code).performClick();
        waitUntil("the code", () -> server.find("users", "Account", "lisi").containsKey("Code"));
        String code = server.find("users", "Account", "lisi").getString("Code");
        type(a, R.id.et_code, code);
        type(a, R.id.et_pwd1, "abc789");
        type(a, R.id.et_pwd2, "abc789");
        a.findViewById(R.id.btn).performClick();
        waitUntil("the screen to close", a::isFinishing);
        assertEquals(md5("abc789"), server.find("users", "Account", "lisi").getString("Password"));
    }

    @Test
    public void unknownPhoneGetsNoCode() {
        ForgetPwdActivity a = Robolectric.buildActivity(ForgetPwdActivity.class, new Intent()).setup().get();
        type(a, R.id.et_phone, "13900000000");
        a.findViewById(R.id.btn_code).performClick();
        waitUntil("the refusal", () -> "该手机号未注册".equals(latestToast()));
        type(a, R.id.et_code, "");
        a.findViewById(R.id.btn).performClick();
        assertTrue(!a.isFinishing());
    }

    private static String md5(String s) {
        return com.LansaNix.zhoa.util.SystemUtil.md5(s);
    }
}
