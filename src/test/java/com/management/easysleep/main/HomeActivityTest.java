/*
 * Robolectric tests of app start through the Host helper. The first launch must land on
 * HomeActivity, store a signed-in user as JSON under "user" in SPUtils, and show the server's
 * questionnaire prompt on the home tab. A later launch must keep a user edited in storage instead
 * of replacing it.
 */
package com.management.easysleep.main;

import android.app.Activity;

import com.management.module.utils.JsonBinder;
import com.management.module.utils.SPUtils;
import com.management.module.utils.UserInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void firstStartSignsInStoresTheUserAndTheHomeTabShowsTheServersData() throws Exception {
        final Activity home = Host.launch().get();
        assertTrue(home instanceof HomeActivity);
        // The user is stored as a JSON string, and a non-null id after parsing shows the sign-in
        // reply was saved.
        UserInfoBean user = JsonBinder.paseJsonToObj((String) SPUtils.get("user", ""), UserInfoBean.class);
        assertNotNull(user.getId());
        // idleUntil lets pending work run until the prompt text appears anywhere in the window's
        // view tree.
        assertTrue(Host.idleUntil(() -> Host.texts(home.getWindow().getDecorView()).contains("请完成详细问卷调查")));
    }

    @Test
    public void laterStartsUseTheStoredUser() throws Exception {
        Host.launch();
        UserInfoBean user = JsonBinder.paseJsonToObj((String) SPUtils.get("user", ""), UserInfoBean.class);
        user.UserName = "本机用户";
        SPUtils.put("user", JsonBinder.toJson(user));
        // The second launch must read the stored user and not sign in again, so the edited name
        // survives.
        Host.launch();
        assertEquals("本机用户", JsonBinder.paseJsonToObj((String) SPUtils.get("user", ""), UserInfoBean.class).UserName);
    }
}
