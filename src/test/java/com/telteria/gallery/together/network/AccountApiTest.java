package com.telteria.gallery.together.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sylavia.sdk.network.FileUtils;
import com.telteria.gallery.together.facecache.FaceLoader;
import com.telteria.gallery.together.sync.AccountStore;
import com.telteria.gallery.together.sync.TogetherServerBase;

import org.junit.Test;

/**
 * Login, sign-up, password reset and the SMS code; the profile's name, signature and face. All
 * go through ApiClient, as the login form and the account screen call it.
 */
public class AccountApiTest extends TogetherServerBase {

    private static final String PHONE = "13800000001";

    private void forgetAccount() {
        app().getSharedPreferences("account", 0).edit().clear().commit();
    }

    @Test
    public void signUpWithSmsCodeThenLogInAgain() {
        Reply code = new Reply();
        ApiClient.getInstance().sendText(PHONE, code);
        assertEquals("验证码已发送，请查收短信", ok(code).json.optString("msg"));
        assertNotNull(server.sentCode(PHONE));

        ok(signUpReply(PHONE, "小明", "secret1", server.sentCode(PHONE)));
        AccountStore account = AccountStore.getInstance();
        assertTrue(account.isLoggedIn());
        long id = account.getUserId();
        assertEquals("小明", account.getName());

        forgetAccount();
        assertFalse(account.isLoggedIn());
        ok(login(PHONE, "secret1"));
        assertTrue(account.isLoggedIn());
        assertEquals(id, account.getUserId());
        assertEquals("小明", account.getNickname());
    }

    @Test
    public void serverRefusalsLeaveTheAccountLoggedOut() {
        Reply code = new Reply();
        ApiClient.getInstance().sendText("12345", code);
        assertEquals(1, await(code).code);

        ApiClient.getInstance().sendText(PHONE, code = new Reply());
        ok(code);
        Reply wrongCode = signUpReply(PHONE, "小明", "secret1", "000000");
        assertEquals("验证码错误", wrongCode.err);
        assertFalse(AccountStore.getInstance().isLoggedIn());

        assertEquals(3, login(PHONE, "secret1").code);
        signUp(PHONE, "小明", "secret1");
        forgetAccount();
        Reply wrongPassword = login(PHONE, "secret2");
        assertEquals(5, wrongPassword.code);
        assertEquals("密码错误", wrongPassword.err);
        assertFalse(AccountStore.getInstance().isLoggedIn());
    }

    @Test
    public void passwordResetNeedsTheSmsCode() {
        signUp(PHONE, "小明", "secret1");
        forgetAccount();

        Reply reset = new Reply();
        ApiClient.getInstance().register(PHONE, "secret2", "123", reset);
        assertEquals(5, await(reset).code);

        Reply code = new Reply();
        ApiClient.getInstance().sendText(PHONE, code);
        ok(code);
        ApiClient.getInstance().register(PHONE, "secret2", server.sentCode(PHONE), reset = new Reply());
        ok(reset);
        assertEquals(5, login(PHONE, "secret1").code);
        ok(login(PHONE, "secret2"));
        assertTrue(AccountStore.getInstance().isLoggedIn());
    }

    @Test
    public void profileNameSignatureAndFaceReachTheServer() throws Exception {
        long id = signUp(PHONE, "小明", "secret1");
        Reply name = new Reply();
        ApiClient.getInstance().requestVerifyCode("大明", name);
        ok(name);
        Reply sign = new Reply();
        ApiClient.getInstance().fetchUserInfo("今天天气好", sign);
        ok(sign);

        assertNull(ApiClient.getInstance().downloadFace(id));
        byte[] face = "face-bytes".getBytes("UTF-8");
        FileUtils.writeBytes(FaceLoader.getFacePath(id), face);
        Reply upload = new Reply();
        ApiClient.getInstance().checkAppUpdate(upload);
        assertTrue(ok(upload).json.optLong("faceUpdateTime") > 0);
        assertArrayEquals(face, ApiClient.getInstance().downloadFace(id));

        forgetAccount();
        ok(login(PHONE, "secret1"));
        assertEquals("大明", AccountStore.getInstance().getName());
        assertEquals("今天天气好", AccountStore.getInstance().getSignature());
    }
}
