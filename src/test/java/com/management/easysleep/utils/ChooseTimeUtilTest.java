package com.management.easysleep.utils;

import android.app.Activity;

import com.bigkoo.pickerview.TimePickerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.management.easysleep.main.index.HomeTabSupport.localTime;
import static com.management.easysleep.main.index.HomeTabSupport.pick;
import static com.management.easysleep.main.index.HomeTabSupport.systemTime;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChooseTimeUtilTest {

    @After
    public void tearDown() {
        systemTime();
    }

    @Test
    public void aTasksTimeMayMoveUpToJustUnderHalfAnHourBeyondItsRange() {
        localTime("12:20");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[][] picks = {{"06:00", "时间不能小于最小时间的半小时"}, {"06:01", null}, {"07:59", null}, {"08:00", "时间不能超过最大时间的半小时"}};
        for (String[] pick : picks) {
            final List<String> chosen = new ArrayList<>();
            ShadowToast.reset();
            ChooseTimeUtil.chooseData2(activity, TimePickerView.Type.HOURS_MINS, null, "06:30", "07:30", new ChooseTimeUtil.OnDataChoose() {
                @Override
                public void onData(String data) {
                    chosen.add(data);
                }
            });
            pick(Integer.parseInt(pick[0].substring(0, 2)), Integer.parseInt(pick[0].substring(3)));
            if (pick[1] == null) {
                assertEquals(Collections.singletonList(pick[0]), chosen);
            } else {
                assertTrue(pick[0], chosen.isEmpty());
                assertEquals(pick[1], ShadowToast.getTextOfLatestToast());
            }
        }
    }
}
