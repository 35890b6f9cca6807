/*
 * Screen for publishing a forum post: the user enters a title and a body, picks photos into a
 * horizontal strip, and submits. Submitting sends AddCardApi with the text and the user id. onNext
 * parses the returned post, uploads each chosen photo against its forumId, and closes the screen
 * once every upload has reported success. Picking photos is a round trip through the Boxing
 * picker, started with request code 1024 and read back in onActivityResult.
 */
package com.management.easysleep.main.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.management.easysleep.R;
import com.management.easysleep.entity.BbsEntity;
import com.management.easysleep.entity.api.AddCardApi;
import com.management.easysleep.utils.FilesUploadUtils;
import com.management.easysleep.utils.imagebox.BoxingConfigUtils;
import com.management.easysleep.utils.imagebox.ChosePhotoHorizontalUtils;
import com.management.module.app.baseui.BaseActivity;
import com.management.module.utils.JsonBinder;
import com.management.module.utils.network.http.HttpManager;
import com.management.module.utils.network.listener.HttpOnNextListener;

import java.util.List;

public class AddBbsActivity extends BaseActivity implements HttpOnNextListener {

    @Bind(R.id.recy_photo)
    RecyclerView recyPhoto;
    private ChosePhotoHorizontalUtils photoUtils;
    @Bind(R.id.tv_correct)
    Button tv_correct;
    @Bind(R.id.et_content)
    AppCompatEditText et_content;
    @Bind(R.id.et_titile)
    AppCompatEditText et_titile;

    private AddCardApi api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bbs);
        ButterKnife.bind(this);
        initTitle("发布帖子");
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code 1024 is handled, and a null result intent is skipped.
        if (data != null && requestCode == 1024) {
            // 获取返回的图片列表
            List<BaseMedia> medias = Boxing.getResult(data);
            for (BaseMedia media : medias) {
                // Each path is added separately, so if adding one photo fails, the error is logged
                // and the loop goes on to the next.
                try {
                    photoUtils.orderAgain(media.getPath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void initData(){
        // Tapping any tile in the strip opens the picker with the shared config. The picked media
        // return through onActivityResult with code 1024.
        photoUtils = new ChosePhotoHorizontalUtils(recyPhoto, new ChosePhotoHorizontalUtils.RcvItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Boxing.of(BoxingConfigUtils.getConfig()).withIntent(AddBbsActivity.this, BoxingActivity.class).start(AddBbsActivity.this, 1024);
            }
        }, AddBbsActivity.this);

        tv_correct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is checked before the content, so when both are empty only the title
                // prompt appears.
                if(TextUtils.isEmpty(et_titile.getText())){
                    showToast("请先输入标题");
                    return;
                }
                if(TextUtils.isEmpty(et_content.getText())){
                    showToast("请先输入内容");
                    return;
                }
                // The text request goes first, because photos can only be uploaded once the server
                // has returned the new post's forumId.
                api = new AddCardApi(et_content.getText().toString(),et_titile.getText().toString(),getUser_2().getId());
                httpManager.doHttpDeal(api);
                showLoadingUtil();
            }
        });


        // The click handler runs only after initData has finished, so the manager exists by the
        // time a submit uses it.
        httpManager = new HttpManager(this, this);
    }

    @Override
    public void onNext(String result, String method) {
        // Only the AddCardApi response is acted on, and if it does not parse into a post nothing
        // further happens.
        if(!TextUtils.isEmpty(method) && method.equals("AddCardApi")){
            final BbsEntity entity = JsonBinder.paseJsonToObj(result,BbsEntity.class);
            if(entity != null){
                // With no photos the post is already complete, so the screen closes without any
                // upload.
                if(photoUtils.getComitPhotoData().size() == 0){
                    showLoadingUtil();
                    showToast("提交成功");
                    hideLoadingUtil();
                    finish();
                    return;
                }
                showLoadingUtil();
                // Both counters are reset before the uploads start. Each success increments
                // uploadCount, and the screen finishes when it equals totalCount. Example: with 3
                // photos, the third success makes 3 == 3.
                totalCount = photoUtils.getComitPhotoData().size();
                uploadCount = 0;
                for(int i = 0; i < photoUtils.getComitPhotoData().size();i++) {
                    // Each photo is uploaded separately, tagged with the forumId of the post just
                    // created.
                    FilesUploadUtils.uploadFiles(photoUtils.getComitPhotoData().get(i), entity.forumId, new FilesUploadUtils.OnUploadListener() {
                        @Override
                        public void onSuccess() {
                            uploadCount++;
                            if (uploadCount == totalCount) {
                                showToast("提交成功");
                                hideLoadingUtil();
                                finish();
                            }
                        }

                        @Override
                        public void onSuccess(String path) {

                        }

                        // A failure hides the loader and shows the error. uploadCount is not
                        // advanced, so the screen stays open.
                        @Override
                        public void onFaile(String error) {
                            hideLoadingUtil();
                            showToast(error);
                        }
                    });
                }
            }
        }
    }

    private int uploadCount;//已上传数量
    /**
     * Number of photos to upload for the current post, compared against uploadCount on every
     * success.
     */
    private int totalCount;


    @Override
    public void onError(Throwable e, String method) {
        hideLoadingUtil();
        showToast(e.getMessage());
    }
}
