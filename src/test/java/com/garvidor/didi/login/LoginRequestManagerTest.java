package com.garvidor.didi.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginRequestManagerTest {

    @Test
    public void loginParamComesFromExtraOrLink() {
        LoginRequestManager manager = LoginRequestManager.getInstance();
        Intent extra = new Intent().putExtra(LoginRequestManager.EXTRA_LOGIN_PARAM, "abc");
        assertEquals("abc", manager.getLoginParam(extra));

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dididriver://login?login_param=xyz"));
        assertEquals("xyz", manager.getLoginParam(link));

        assertNull(manager.getLoginParam(new Intent()));
        assertNull(manager.getLoginParam(null));
    }

    @Test
    public void handleIntentKeepsOnlyARealParam() {
        LoginRequestManager manager = LoginRequestManager.getInstance();
        manager.handleIntent(new Intent().putExtra(LoginRequestManager.EXTRA_LOGIN_PARAM, "p1"));
        manager.handleIntent(new Intent());
        assertEquals("p1", manager.getPendingLoginParam());
    }
}
