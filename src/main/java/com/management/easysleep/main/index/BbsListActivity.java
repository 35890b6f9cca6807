/*
 * Paged list of forum posts. It has a floating button to write a new post, tap-through to a post's
 * detail, and a like control on each item. Tapping an item passes the post as JSON in the entity
 * extra. Like state is kept only as a JSON list under userLikes in SPUtils. onItemChildClick
 * chooses like or unlike from that list and sends LikeApi, and onNext then updates the list and
 * reloads page 1.
 */
package com.management.easysleep.main.index;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.management.easysleep.adapter.BbsListAdapter;
import com.management.easysleep.entity.BbsEntity;
import com.management.easysleep.entity.UserLikeEntity;
import com.management.easysleep.entity.api.BbsListApi;
import com.management.easysleep.entity.api.LikeApi;
import com.management.module.app.baseui.BaseRecycleMenuActivity;
import com.management.module.ui.OnLoadMoreListener;
import com.management.module.ui.OnRcvItemChildClickListener;
import com.management.module.ui.OnRcvItemClickListener;
import com.management.module.ui.OnRcvRefreshListener;
import com.management.module.utils.JsonBinder;
import com.management.module.utils.SPUtils;
import com.management.module.utils.network.http.HttpManager;
import com.management.module.utils.network.listener.HttpOnNextListener;

import java.util.ArrayList;
import java.util.List;

public class BbsListActivity extends BaseRecycleMenuActivity<BbsEntity> implements OnRcvRefreshListener,
        OnLoadMoreListener, OnRcvItemClickListener, HttpOnNextListener, OnRcvItemChildClickListener{


    /**
     * Page to request: 1 on refresh, incremented on load-more.
     */
    private int pageindex = 1;

    private BbsListAdapter bbsListAdapter;

    private BbsListApi api;
    private LikeApi likeApi;

    @Override
    public void initParams() {
        super.initParams();
        initTitle("易眠论坛");
        bbsListAdapter = new BbsListAdapter(data);
        initAdapter(bbsListAdapter);
        setOnRefreshListener(this);
        setOnLoadMoreListener(this);
        setOnRcvItemClickListener(this);
        // requestData creates httpManager on first use, so this call sets it up before any like
        // tap needs it.
        requestData("" + pageindex);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is awaited here; the new post shows up through the reload in onResume.
                startActivity(AddBbsActivity.class);
            }
        });
        setOnRcvItemChildClickListener(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(BbsListActivity.this, BbsDetailActivity.class);
        // The detail screen parses this JSON back into a BbsEntity while building its header.
        intent.putExtra("entity",JsonBinder.toJson(adapter.getData().get(position)));
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, so returning from the detail or add screen shows current
        // posts and like state.
        refreshMode = RefreshMode.RERRESH;
        onRcvRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == 10){
            finish();
            return;
        }
    }

    @Override
    public void onLoadMore() {
        pageindex++;
        requestData("" + pageindex);
    }

    @Override
    public void onRcvRefresh() {
        pageindex = 1;
        requestData("" + pageindex);
    }


    private void requestData(String page) {
        api = new BbsListApi(page);

        // Created once and reused for every later request.
        if(httpManager == null){
            httpManager = new HttpManager(this,this);
        }

        if(isNetwork()) {
            httpManager.doHttpDeal(api);
        }

    }

    @Override
    public void onNext(String result, String method) {
        hideLoadingUtil();
        // An empty result changes nothing beyond hiding the loader.
        if (!TextUtils.isEmpty(result)) {
            // Any method other than LikeApi is treated as a page of posts.
            if (method.equals("LikeApi")) {
                UserLikeEntity entity = new UserLikeEntity();
                // currentPosition was saved by onItemChildClick and indexes the list as it was
                // when the like was tapped.
                entity.formId = adapter.getData().get(currentPosition).forumId;
                entity.userId = getUser_2().userId;

                SPUtils.getInstance(BbsListActivity.this);
                String likeJson = (String) SPUtils.get("userLikes", "");
                List<UserLikeEntity> likes = JsonBinder.paseJsonToList(likeJson, UserLikeEntity.class);
                if (likes == null) {
                    likes = new ArrayList<>();
                }
                // type 1 appends a like entry. Otherwise the last entry for this post is removed,
                // if one exists.
                if (type == 1) {
                    likes.add(entity);

                } else {
                    int index = -1;
                    for (int i = 0; i < likes.size(); i++) {
                        if (likes.get(i).formId.equals(entity.formId)) {
                            index = i;
                        }
                    }

                    if (index >= 0) {
                        likes.remove(index);
                    }
                }

                SPUtils.getInstance(BbsListActivity.this);
                SPUtils.put("userLikes", JsonBinder.toJson(likes));
                // Reload page 1 so the items reflect the updated like list.
                refreshMode = RefreshMode.RERRESH;
                onRcvRefresh();
            } else {
                notifyDataChange(JsonBinder.paseJsonToList(result, BbsEntity.class));
            }
        }
    }

    @Override
    public void onError(Throwable e, String method) {
        hideLoadingUtil();
        showToast(e.getMessage());
    }
    /**
     * Position of the item whose like control was tapped, read back when LikeApi answers.
     */
    private  int currentPosition;
    /**
     * 1 for like, 2 for unlike, as chosen in onItemChildClick and read in onNext.
     */
    private int type;
    @Override
    public void onItemChildClick(View view, int position) {
        this.currentPosition = position;
        SPUtils.getInstance(BbsListActivity.this);
        String likeJson = (String)SPUtils.get("userLikes","");
        List<UserLikeEntity> likes = JsonBinder.paseJsonToList(likeJson, UserLikeEntity.class);
        type = 1;
        if(likes == null || likes.size() == 0){
            type = 1;
        }else{

            // i counts stored likes for other posts. If it equals the list size, the post is not
            // liked and a like (1) is sent; otherwise an unlike (2). Example: a list of 2 with one
            // match gives i = 1, so type = 2.
            int i = 0;
            for(UserLikeEntity entity:likes){
                if(!entity.formId.equals(adapter.getData().get(position).forumId)){
                    i++;
                }
            }

            if(i == likes.size()){
                type = 1;
            }else{
                type = 2;
            }
        }

        // Sent only when a network is available. The stored list does not change until the
        // response arrives.
        likeApi = new LikeApi(adapter.getData().get(position).forumId,type);
        if(isNetwork())
        httpManager.doHttpDeal(likeApi);


    }
}
