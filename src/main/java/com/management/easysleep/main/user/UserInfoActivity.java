/*
 * Edits the stored user's profile and saves it to the server. onCreate fills the views and a
 * ModifyUserEntity draft from the current user. Pickers update both the view and the draft at
 * once, while the typed fields reach the draft only in commit, after the user confirms. When the
 * server answers, onNext writes the draft back into the stored user JSON under "user". If an
 * avatar was picked, onNext then uploads it and saves the returned path before closing.
 * onActivityResult receives the picked image under request code 400.
 */
package com.management.easysleep.main.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.management.easysleep.R;
import com.management.easysleep.entity.ModifyUserEntity;
import com.management.easysleep.entity.UploadImageResultEntity;
import com.management.easysleep.entity.api.ModifyUserApi;
import com.management.easysleep.utils.FilesUploadUtils;
import com.management.easysleep.utils.ImageViewLoad;
import com.management.easysleep.utils.OptionsPickerUtils;
import com.management.module.app.baseui.BaseActivity;
import com.management.module.utils.JsonBinder;
import com.management.module.utils.SPUtils;
import com.management.module.utils.UserInfoBean;
import com.management.module.utils.network.http.HttpManager;
import com.management.module.utils.network.listener.HttpOnNextListener;

import java.util.ArrayList;
import java.util.List;

/**
 * HttpOnNextListener lets the HttpManager created in commit report back through onNext and
 * onError.
 */
public class UserInfoActivity extends BaseActivity implements HttpOnNextListener {

    @Bind(R.id.img_userhead)
    ImageView imgUserhead;
    @Bind(R.id.tv_information)
    AppCompatEditText tvInformation;
    @Bind(R.id.tv_sex)
    TextView tv_sex;
    @Bind(R.id.et_age)
    AppCompatEditText etAge;
    @Bind(R.id.et_address)
    AppCompatEditText etAddress;
    @Bind(R.id.tv_xl)
    TextView tvXl;
    @Bind(R.id.et_zy)
    AppCompatEditText etZy;
    @Bind(R.id.tv_xx)
    TextView tvXx;
    @Bind(R.id.et_xg)
    AppCompatEditText etXg;
    @Bind(R.id.tv_hy)
    TextView tvHy;

    /**
     * Holds the chosen avatar path; a new pick replaces the previous one.
     */
    private List<String> imageList = new ArrayList<>();
    /**
     * Draft sent by ModifyUserApi: seeded in initUserData, changed by the pickers and commit, then
     * read back in onNext.
     */
    private ModifyUserEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_document);
        initTitle("个人信息");
        // Binding must follow setContentView, because the views are looked up in the content that
        // has just been set.
        ButterKnife.bind(this);
        initUserData();
    }

    /**
     * Copies each profile value into both its view and the draft. An age of 0 or an empty string
     * counts as unset, so that view keeps its layout text and that draft field keeps its default.
     */
    private void initUserData() {
        ImageViewLoad.getInstance().displayRoundImage(imgUserhead, getUser_2().getImageUrl());
        tvInformation.setText(getUser_2().getUserName());
        tv_sex.setText(getUser_2().sex);
        // sex, userId, userName and headerPath are always copied to the draft, even when empty;
        // the optional fields below are copied only when set.
        entity = new ModifyUserEntity();
        entity.sex = getUser_2().sex;
        entity.userId = getUser_2().getId();
        entity.userName = getUser_2().getUserName();
        entity.headerPath = getUser_2().headerPath;
        UserInfoBean bean = getUser_2();
        // For example, age 35 shows "35" and sets the draft age to 35, while age 0 leaves the age
        // box empty.
        if (bean.age != 0) {
            etAge.setText("" + bean.age);
            entity.age = bean.age;
        }
        if (!TextUtils.isEmpty(bean.address)) {
            etAddress.setText(bean.address);
            entity.address = bean.address;
        }
        if (!TextUtils.isEmpty(bean.education)) {
            tvXl.setText(bean.education);
            entity.education = bean.education;
        }
        if (!TextUtils.isEmpty(bean.career)) {
            etZy.setText(bean.career);
            entity.career = bean.career;
        }
        if (!TextUtils.isEmpty(bean.bloodType)) {
            tvXx.setText(bean.bloodType);
            entity.bloodType = bean.bloodType;
        }
        if (!TextUtils.isEmpty(bean.disposition)) {
            etXg.setText(bean.disposition);
            entity.disposition = bean.disposition;
        }
        if (!TextUtils.isEmpty(bean.marriage)) {
            tvHy.setText(bean.marriage);
            entity.marriage = bean.marriage;
        }
    }

    @OnClick({R.id.btn_correct, R.id.ll_xl, R.id.img_userhead, R.id.ll_xx, R.id.ll_sex, R.id.ll_hy})
    public void onClick(View view) {
        // Built on every click but used only for the avatar case: multi-image mode capped at one
        // item, with a camera entry and GIFs allowed.
        BoxingConfig singleImgConfig = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).withMaxCount(1).needCamera(R.mipmap.ic_boxing_camera_white).needGif();
        switch (view.getId()) {
            case R.id.btn_correct:
                // commit runs only on confirm; cancelling leaves the draft and the views as they
                // are.
                showDialog("是否确认修改?", new OnDialogListener() {
                    @Override
                    public void onSure() {
                        commit();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.ll_xl:
                // The callback reads the same array it was given, so the picked position indexes
                // the option that was shown.
                final String[] educations = getResources().getStringArray(R.array.list_xl);
                OptionsPickerUtils.optionPicker(educations, this, new OptionsPickerUtils.OncheckPositionListener() {
                    @Override
                    public void checkPosition(int position) {
                        tvXl.setText(educations[position]);
                        entity.education = educations[position];
                    }
                });
                break;
            case R.id.img_userhead:
                // Request code 400 is what onActivityResult checks before it takes the picked
                // image.
                Boxing.of(singleImgConfig).withIntent(this, BoxingActivity.class).start(this, 400);
                break;
            case R.id.ll_xx:
                final String[] bloodTypes = getResources().getStringArray(R.array.list_xx);
                OptionsPickerUtils.optionPicker(bloodTypes, this, new OptionsPickerUtils.OncheckPositionListener() {
                    @Override
                    public void checkPosition(int position) {
                        tvXx.setText(bloodTypes[position]);
                        entity.bloodType = bloodTypes[position];
                    }
                });
                break;
            case R.id.ll_sex:
                // Position 0 maps to "男" and any other position to "女", so view and draft always
                // get the same value.
                OptionsPickerUtils.optionPicker(new String[]{"男", "女"}, this, new OptionsPickerUtils.OncheckPositionListener() {
                    @Override
                    public void checkPosition(int position) {
                        tv_sex.setText(position == 0 ? "男" : "女");
                        entity.sex = position == 0 ? "男" : "女";
                    }
                });
                break;
            case R.id.ll_hy:
                OptionsPickerUtils.optionPicker(new String[]{"已婚", "未婚"}, this, new OptionsPickerUtils.OncheckPositionListener() {
                    @Override
                    public void checkPosition(int position) {
                        tvHy.setText(position == 0 ? "已婚" : "未婚");
                        entity.marriage = position == 0 ? "已婚" : "未婚";
                    }
                });
                break;
        }
    }

    /**
     * Copies the typed fields into the draft; picker fields are already there.
     */
    private void commit() {
        entity.userName = tvInformation.getText().toString();
        // An empty age box keeps the seeded age, for example 35 stays 35. Typed text such as "40"
        // parses to 40, and text that is not an int makes parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(etAge.getText())) {
            entity.age = Integer.parseInt(etAge.getText().toString());
        }
        // These three are copied even when empty, so a cleared box sends an empty string.
        entity.address = etAddress.getText().toString();
        entity.career = etZy.getText().toString();
        entity.disposition = etXg.getText().toString();
        // With no network nothing is sent and no loading indicator is shown.
        if (isNetwork()) {
            ModifyUserApi api = new ModifyUserApi();
            api.setEntity(entity);
            showLoadingUtil();
            // A new HttpManager is created for each confirmed commit; its result arrives in onNext
            // or onError.
            httpManager = new HttpManager(this, this);
            httpManager.doHttpDeal(api);
        }
    }

    @Override
    public void onNext(String result, String method) {
        hideLoadingUtil();
        if (!TextUtils.isEmpty(result)) {
            // Only the draft's fields are copied back; the avatar URL is updated later, in the
            // upload callback.
            UserInfoBean user = getUser_2();
            user.setUserName(entity.userName);
            user.sex = entity.sex;
            user.age = entity.age;
            user.address = entity.address;
            user.education = entity.education;
            user.career = entity.career;
            user.bloodType = entity.bloodType;
            user.disposition = entity.disposition;
            user.marriage = entity.marriage;
            // The updated user is stored as JSON under "user", the same key the upload callback
            // rewrites.
            SPUtils.getInstance(this);
            SPUtils.put("user", JsonBinder.toJson(user));

            // With a new avatar, the success toast and finish wait for the upload; on upload
            // failure the screen stays open and says the avatar was not uploaded.
            if (imageList.size() > 0) {
                // The user id comes from the stored user; index 0 is the single picked path.
                FilesUploadUtils.uploadUserImage(imageList.get(0), getUser_2().getId(), new FilesUploadUtils.OnUploadListener() {
                    @Override
                    public void onSuccess(String result) {
                        // If the reply does not parse, the stored avatar URL is left unchanged,
                        // but success is still shown and the screen closes.
                        UploadImageResultEntity uploadResult = JsonBinder.paseJsonToObj(result, UploadImageResultEntity.class);
                        if (uploadResult != null) {
                            UserInfoBean user = getUser_2();
                            // Only ImageUrl changes here; the rest of the stored user was already
                            // saved above.
                            user.ImageUrl = uploadResult.result.headerPath;
                            SPUtils.getInstance(UserInfoActivity.this);
                            SPUtils.put("user", JsonBinder.toJson(user));
                        }
                        showToast("修改成功");
                        finish();
                    }

                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFaile(String msg) {
                        // The loading indicator was already hidden in onNext, so this toast is the
                        // only sign of the failed upload.
                        showToast("头像上传失败");
                    }
                });
            } else {
                showToast("修改成功");
                finish();
            }
        }
    }

    @Override
    public void onError(Throwable e, String method) {
        // Shows the exception's message and hides the loading indicator; the draft and the views
        // keep the user's edits for another try.
        showToast(e.getMessage());
        hideLoadingUtil();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No result intent means nothing was picked, so imageList and the avatar view keep their
        // previous state.
        if (data == null) {
            return;
        }
        // The result is read before the request code is checked; only code 400 uses it.
        final ArrayList<BaseMedia> medias = Boxing.getResult(data);
        if (requestCode == 400) {
            // The first item is taken and cast to ImageMedia; the picker config allows at most
            // one.
            ImageMedia imageMedia = (ImageMedia) medias.get(0);
            // Each pick replaces the previous one, so index 0 holds the latest chosen image, and
            // that one is shown and uploaded.
            imageList.clear();
            imageList.add(imageMedia.getPath());
            // After the add, the list holds exactly one path, which is shown as a round avatar
            // right away.
            if (imageList.size() > 0) {
                ImageViewLoad.getInstance().displayRoundImage(imgUserhead, imageList.get(0));
            }
        }
    }
}
