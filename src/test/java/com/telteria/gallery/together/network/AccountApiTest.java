package com.telteria.gallery.together.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.telteria.gallery.together.sync.AccountStore;
import com.telteria.gallery.together.sync.TogetherServerBase;

import org.junit.Test;

/**
 * The server's refusals of the SMS code, sign-up, login and password reset, through ApiClient as
 * the login form calls it; the accepted paths are taken by the tab's and the account screen's tests.
 */
public class AccountApiTest extends TogetherServerBase {

    private static final String PHONE = "13800000001";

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
        app().getSharedPreferences("account", 0).edit().clear().commit();
        Reply reset = new Reply();
        ApiClient.getInstance().register(PHONE, "secret2", "123", reset);
        assertEquals(5, await(reset).code);
        assertEquals(5, login(PHONE, "secret2").code);
        assertFalse(AccountStore.getInstance().isLoggedIn());
    }
}
