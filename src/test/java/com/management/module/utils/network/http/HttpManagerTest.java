/*
 * Checks how HttpManager reports replies. A login request yields a user id, then two forecast
 * requests, one for that id and one for an unknown id, must give one result string and one
 * HttpTimeException, both reported under the method name SleepForecastApi. The listener appends
 * each callback to replies, which the test polls.
 */
package com.management.module.utils.network.http;

import com.alibaba.fastjson.JSON;
import com.management.easysleep.entity.api.PlatformLoginApi;
import com.management.easysleep.entity.api.SleepForecastApi;
import com.management.module.app.baseui.BaseActivity;
import com.management.module.utils.UserInfoBean;
import com.management.module.utils.network.exception.HttpTimeException;
import com.management.module.utils.network.listener.HttpOnNextListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {

    /**
     * Each entry is {result or Throwable, method name}, in the order the callbacks arrive.
     */
    private final List<Object[]> replies = new ArrayList<>();

    @Test
    public void codeZeroHandsOnTheResultAndOtherCodesGoToOnErrorUnderTheApisName() throws Exception {
        Host.server();
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        HttpManager manager = new HttpManager(new HttpOnNextListener() {
            @Override
            public void onNext(String result, String method) {
                replies.add(new Object[]{result, method});
            }

            @Override
            public void onError(Throwable e, String method) {
                replies.add(new Object[]{e, method});
            }
        }, activity);

        manager.doHttpDeal(new PlatformLoginApi(7200, "token", "http-manager-test", 1));
        assertTrue(Host.idleUntil(() -> replies.size() == 1));
        // The login reply is JSON for a user, whose userId feeds the next request.
        String userId = JSON.parseObject((String) replies.get(0)[0], UserInfoBean.class).userId;

        manager.doHttpDeal(new SleepForecastApi(userId));
        manager.doHttpDeal(new SleepForecastApi("no-such-user"));
        // Both forecast replies are awaited together, and the loop below does not depend on which
        // one arrives first.
        assertTrue(Host.idleUntil(() -> replies.size() == 3));
        int results = 0;
        for (Object[] reply : replies.subList(1, 3)) {
            assertEquals("SleepForecastApi", reply[1]);
            if (reply[0] instanceof String) {
                // A successful forecast is a JSON array of 4 entries.
                assertEquals(4, JSON.parseArray((String) reply[0]).size());
                results++;
            } else {
                assertTrue(reply[0] instanceof HttpTimeException);
            }
        }
        // Exactly one of the two replies is a result, so the other must be the error.
        assertEquals(1, results);
    }
}
