/*
 * Robolectric tests for the profile editing screen: they fill its text fields, turn its picker
 * dialogs, pick an avatar and confirm the save. They then compare the user stored in SPUtils, the
 * bytes downloaded from the stored image URL and the profile held by the server. The helpers build
 * on each other: choose uses find to locate the dialog's NumberPicker and its 确定 button, and save
 * clicks the save button, confirms the AlertDialog and waits for the screen to finish. One test
 * opens the screen from the user centre and checks that the centre shows the new name and avatar
 * once resumed.
 */
package com.management.easysleep.main.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.management.easysleep.R;
import com.management.easysleep.main.HomeActivity;
import com.management.module.utils.JsonBinder;
import com.management.module.utils.SPUtils;
import com.management.module.utils.UserInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import host.Host;

import static com.management.easysleep.main.index.ForumSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    /**
     * Works for EditText fields too, since they are TextViews; an id missing from the layout gives
     * a NullPointerException.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, with no key events or focus changes.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps the row that opens a picker, turns the picker to index and confirms. */
    static void choose(Activity activity, int row, int index) {
        activity.findViewById(row).performClick();
        // Takes the most recent dialog, so the row click must have opened one; otherwise an older
        // dialog or null is used.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        ((NumberPicker) find(root, NumberPicker.class, null)).setValue(index);
        // The first NumberPicker found is set to index, and the button whose text is exactly 确定
        // confirms it; for example index 1 on the sex row gives 女 in the first test.
        find(root, Button.class, "确定").performClick();
        Host.idle();
    }

    /**
     * Depth-first search in child order that returns the first view of the given type. When text
     * is non-null the view is cast to TextView and its text must match exactly, so a text is only
     * usable with TextView types such as Button. Returns null when nothing in the tree matches.
     */
    static View find(View view, Class<?> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps save and confirms, then waits for the screen to close. */
    static void save(final UserInfoActivity info) throws Exception {
        // The save button opens a confirmation dialog whose positive button performs the save;
        // waiting for isFinishing means the screen has closed before the test reads stored or
        // server data.
        info.findViewById(R.id.btn_correct).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Host.idleUntil(info::isFinishing));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theEditedProfileAndAvatarAreSavedStoredUploadedAndShownInTheUserCentre() throws Exception {
        clearPictures();
        File avatar = picture("avatar.png", 48, 40);
        ActivityController<?> homeController = Host.launch();
        final HomeActivity home = (HomeActivity) homeController.get();
        Host.idleUntil(() -> home.fragments != null);
        // Index 4 of fragments is the user centre; its view is kept so it can be checked after the
        // edit.
        View centre = home.fragments.get(4).getView();
        centre.findViewById(R.id.ll_userinfo).performClick();
        // Pausing home here and resuming it at the end checks that the centre shows the new data
        // once it comes back to the foreground.
        homeController.pause();
        UserInfoActivity info = (UserInfoActivity) follow(home);
        // The name field starts out holding the stored user's name.
        assertEquals(user().getUserName(), text(info, R.id.tv_information));

        info.findViewById(R.id.img_userhead).performClick();
        pick(info);
        assertEquals(avatar.getPath(), shown(info.findViewById(R.id.img_userhead)));
        type(info, R.id.tv_information, "改过的名字");
        // Picker indexes map to values as the assertion below shows: sex 1 is 女, education 4 is
        // 本科, blood type 2 is AB型 and marriage 0 is 已婚.
        choose(info, R.id.ll_sex, 1);
        type(info, R.id.et_age, "30");
        type(info, R.id.et_address, "北京");
        choose(info, R.id.ll_xl, 4);
        type(info, R.id.et_zy, "教师");
        choose(info, R.id.ll_xx, 2);
        type(info, R.id.et_xg, "开朗");
        choose(info, R.id.ll_hy, 0);
        assertEquals(Arrays.asList("女", "本科", "AB型", "已婚"), Arrays.asList(text(info, R.id.tv_sex),
                text(info, R.id.tv_xl), text(info, R.id.tv_xx), text(info, R.id.tv_hy)));
        save(info);

        UserInfoBean stored = user();
        assertEquals(Arrays.asList("改过的名字", "女", "30", "北京", "本科", "教师", "AB型", "开朗", "已婚"),
                Arrays.asList(stored.getUserName(), stored.sex, "" + stored.age, stored.address, stored.education,
                        stored.career, stored.bloodType, stored.disposition, stored.marriage));
        // The uploaded avatar must match the picked file byte for byte, read back through the
        // stored image URL.
        assertArrayEquals(Files.readAllBytes(avatar.toPath()), download(stored.getImageUrl()));
        // The server copy must carry the same name, age, blood type and image URL as the stored
        // user.
        JSONObject profile = serverProfile(stored.getId());
        assertEquals("改过的名字", profile.getString("userName"));
        assertEquals(30, profile.getIntValue("age"));
        assertEquals("AB型", profile.getString("bloodType"));
        assertEquals(stored.getImageUrl(), profile.getString("headerPath"));

        homeController.resume();
        Host.idle();
        assertEquals("改过的名字", ((TextView) centre.findViewById(R.id.tv_user_mame)).getText().toString());
        assertEquals(stored.getImageUrl(), shown(centre.findViewById(R.id.img_user_head)));
    }

    @Test
    public void theLatestOfTwoAvatarPicksIsShownAndUploaded() throws Exception {
        clearPictures();
        File first = picture("first.png", 30, 30);
        // The two files get different modification times, the second later than the first.
        first.setLastModified(1500000000000L);
        Host.launch();
        // The screen is built on its own after launching the app, without going through the user
        // centre.
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        info.findViewById(R.id.img_userhead).performClick();
        pick(info);
        File second = picture("second.png", 60, 50);
        second.setLastModified(1600000000000L);
        info.findViewById(R.id.img_userhead).performClick();
        pick(info);
        // After two picks the image view shows the second file, and the save must upload that same
        // file.
        assertEquals(second.getPath(), shown(info.findViewById(R.id.img_userhead)));

        save(info);
        assertArrayEquals(Files.readAllBytes(second.toPath()), download(user().getImageUrl()));
    }

    @Test
    public void fieldsLeftAloneAreSentAsStoredAndAnUnsetAgeStaysEmpty() throws Exception {
        Host.launch();
        // The stored user is rewritten before the screen is built, so the screen starts from these
        // values, including an age of 0.
        UserInfoBean before = user();
        before.sex = "男";
        before.age = 0;
        before.address = "长沙";
        before.education = "硕士";
        before.career = "医生";
        before.bloodType = "O型";
        before.disposition = "安静";
        before.marriage = "未婚";
        SPUtils.put("user", JsonBinder.toJson(before));
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // An age of 0 shows as an empty field, while the other stored values appear as they are.
        assertEquals(Arrays.asList("", "硕士", "O型", "未婚", "男"), Arrays.asList(text(info, R.id.et_age),
                text(info, R.id.tv_xl), text(info, R.id.tv_xx), text(info, R.id.tv_hy), text(info, R.id.tv_sex)));

        type(info, R.id.tv_information, "只改了名字");
        save(info);
        // Only the name was typed, yet the server receives every other field unchanged and the age
        // as "0", not as an empty value.
        JSONObject profile = serverProfile(before.getId());
        assertEquals(Arrays.asList("只改了名字", "男", "0", "长沙", "硕士", "医生", "O型", "安静", "未婚"),
                Arrays.asList(profile.getString("userName"), profile.getString("sex"), profile.getString("age"),
                        profile.getString("address"), profile.getString("education"), profile.getString("career"),
                        profile.getString("bloodType"), profile.getString("disposition"), profile.getString("marriage")));
        // The stored user takes the new name and keeps the untouched education.
        UserInfoBean after = user();
        assertEquals("只改了名字", after.getUserName());
        assertEquals("硕士", after.education);
    }
}
