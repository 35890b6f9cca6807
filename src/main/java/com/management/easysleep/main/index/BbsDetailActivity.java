/*
 * Shows one forum post, with its text and photos as a list header and its comments as a paged list
 * below. The user can comment, reply to a comment, and like or unlike the post. The post arrives
 * as JSON in the entity intent extra and is parsed while the header is built. All requests answer
 * through one onNext, which branches on the method name. Like state lives only in a JSON list
 * stored under userLikes in SPUtils, and the title-bar icon shows whether this post's id is in
 * that list.
 */
package com.management.easysleep.main.index;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.management.easysleep.R;
import com.management.easysleep.adapter.BbsDetailCommentAdapter;
import com.management.easysleep.entity.BbsEntity;
import com.management.easysleep.entity.CommentEntity;
import com.management.easysleep.entity.SelectPhotoBean;
import com.management.easysleep.entity.UserLikeEntity;
import com.management.easysleep.entity.api.CommentListApi;
import com.management.easysleep.entity.api.FormApi;
import com.management.easysleep.entity.api.LikeApi;
import com.management.easysleep.entity.api.commentApi;
import com.management.easysleep.utils.DateUtils;
import com.management.easysleep.utils.ImageViewLoad;
import com.management.easysleep.utils.imagebox.ChosePhotoHorizontalUtils;
import com.management.easysleep.view.lookphoto.PhotoActivity;
import com.management.module.app.baseui.BaseRecycleActivity;
import com.management.module.ui.OnLoadMoreListener;
import com.management.module.ui.OnRcvItemClickListener;
import com.management.module.ui.OnRcvRefreshListener;
import com.management.module.ui.TitleBuilder;
import com.management.module.utils.JsonBinder;
import com.management.module.utils.SPUtils;
import com.management.module.utils.network.http.HttpManager;
import com.management.module.utils.network.listener.HttpOnNextListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BbsDetailActivity extends BaseRecycleActivity<CommentEntity> implements OnRcvRefreshListener,
        OnLoadMoreListener, OnRcvItemClickListener, HttpOnNextListener {


    /**
     * Comment page to fetch. It is reset to 1 on refresh, incremented on load-more, and sent as a
     * string.
     */
    private int pageindex = 1;

    private BbsDetailCommentAdapter bbsListAdapter;

    /**
     * Set by initHeadData from the intent. It stays null until the header has been built.
     */
    private BbsEntity entity;
    private ChosePhotoHorizontalUtils photoUtils;

    private FormApi formApi;

    private commentApi api;
    /**
     * 1 when this post is absent from the stored like list, so the request adds a like; 2 when it
     * is present. It is read again in onNext when LikeApi answers.
     */
    private int type;
    private LikeApi likeApi;

    private CommentListApi commentListApi;

    private AppCompatEditText et_comment;

    /**
     * Empty for a top-level comment. It holds the tapped comment's cmentId for a reply and is
     * cleared after a successful send.
     */
    private String parentCmentId ="";//回复评论

    @Override
    public void initParams() {
        super.initParams();
        titleBuilder = new TitleBuilder(this).setLeftImage().setLeftOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).setTitleText("详情").setRightImage(R.mipmap.luntan_white).setRightImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.getInstance(BbsDetailActivity.this);
                String likeJson = (String)SPUtils.get("userLikes","");
                List<UserLikeEntity> likes = JsonBinder.paseJsonToList(likeJson, UserLikeEntity.class);
                type = 1;
                if(likes == null || likes.size() == 0){
                    type = 1;
                }else{

                    // i counts stored likes that belong to other posts. If every entry differs,
                    // the post is not liked and type stays 1. Example: 3 stored likes with one for
                    // this post give i = 2, so type = 2.
                    int i = 0;
                    for(UserLikeEntity like:likes){
                        if(!like.formId.equals(entity.forumId)){
                            i++;
                        }
                    }

                    if(i == likes.size()){
                        type = 1;
                    }else{
                        type = 2;
                    }
                }

                // The request goes out only when a network is available. The stored list and the
                // icon change only in onNext, after the server answers.
                likeApi = new LikeApi(entity.forumId,type);
                if(isNetwork())
                httpManager.doHttpDeal(likeApi);

            }
        });
        bbsListAdapter = new BbsDetailCommentAdapter(data);
        initAdapter(bbsListAdapter);
        // The header has to be added here, before anything below. initHeadView also parses entity,
        // and requestData, the send handler and FormApi all read it.
        bbsListAdapter.addHeaderView(initHeadView());
        setOnRefreshListener(this);
        setOnLoadMoreListener(this);
        setOnRcvItemClickListener(this);
        httpManager = new HttpManager(this,this);
        // First page of comments. entity is already set by the header step above.
        requestData("" + pageindex);

        et_comment = (AppCompatEditText)findViewById(R.id.et_comment);
        findViewById(R.id.rl_comment).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(et_comment.getText())){
                    showToast("请先输入评论");
                    return;
                }
                // parentCmentId is empty for a new comment, or the id of the comment chosen in
                // onItemClick for a reply.
                api = new commentApi(entity.forumId,et_comment.getText().toString(),getUser_2().getId(),parentCmentId);
                httpManager = new HttpManager(BbsDetailActivity.this,BbsDetailActivity.this);
                if(isNetwork()) {
                    showLoadingUtil();
                    httpManager.doHttpDeal(api);
                }
            }
        });

        // FormApi is sent once on start. onNext recognises its response only to leave it out of
        // the comment-sent branch.
        formApi = new FormApi(entity.forumId);
        if(isNetwork())
            httpManager.doHttpDeal(formApi);


        SPUtils.getInstance(BbsDetailActivity.this);
        String likeJson = (String)SPUtils.get("userLikes","");
        List<UserLikeEntity> likes = JsonBinder.paseJsonToList(likeJson,UserLikeEntity.class);
        if(likes == null){
            likes = new ArrayList<>();
        }
        // index ends at the last matching position, or -1 if there is none. Only its sign matters
        // here: it picks the liked or the unliked icon.
        int index = -1;
        for(int i = 0; i < likes.size(); i++){
            if(likes.get(i).formId.equals(entity.forumId)){
                index = i;
            }
        }

        if(index >= 0){
            titleBuilder.setRightImage(R.mipmap.luntan_red);
        }else {
            titleBuilder.setRightImage(R.mipmap.luntan_dianz);
        }
    }

    private View initHeadView() {
        // Inflated against the RecyclerView's parent without attaching it, so the layout params
        // fit that parent while the adapter places the view.
        View view = getLayoutInflater().inflate(R.layout.activity_bbs_detail_head, (ViewGroup) mRecyclerView.getParent(), false);
        RecyclerView recy_photo = (RecyclerView) view.findViewById(R.id.recy_photo);
        ArrayList<SelectPhotoBean> datas = new ArrayList<>();

        // Must run before the loop below, because it assigns entity and the loop reads
        // entity.forumImgs.
        initHeadData(view);



        for(BbsEntity.ForumImgsBean forumImgsBean:entity.forumImgs){
            SelectPhotoBean photoBean = new SelectPhotoBean(1,forumImgsBean.path);
            datas.add(photoBean);
        }

        // Tapping a photo opens the viewer with every path in order, plus the tapped position so
        // it starts on that image.
        photoUtils = new ChosePhotoHorizontalUtils(recy_photo, datas, new ChosePhotoHorizontalUtils.RcvItemClickListener() {
            @Override
            public void onItemClick(int position) {
                List<String> paths = new ArrayList<String>();
                for (int i = 0; i < photoUtils.getPhotoData().size(); i++) {
                    paths.add(photoUtils.getPhotoData().get(i).imagePath);
                }

                Intent intent = new Intent(BbsDetailActivity.this, PhotoActivity.class);
                intent.putExtra("key",(Serializable)paths);
                intent.putExtra("position",position);
                startActivity(intent);
            }},BbsDetailActivity.this);
        return view;
    }

    private void initHeadData(View contentView){
        TextView tv_user_mame = (TextView)contentView.findViewById(R.id.tv_user_mame);
        TextView tv_title = (TextView)contentView.findViewById(R.id.tv_title);
        TextView tv_content = (TextView)contentView.findViewById(R.id.tv_content);
        TextView tv_time = (TextView)contentView.findViewById(R.id.tv_time);

        ImageView img_user_head = (ImageView)contentView.findViewById(R.id.img_user_head);
        // The extra holds the post serialised as JSON by the list screen when an item was tapped.
        entity = JsonBinder.paseJsonToObj(getIntent().getStringExtra("entity"),BbsEntity.class);

        // A post without a user gets a blank name and no avatar load below.
        tv_user_mame.setText(entity.user!=null?entity.user.userName:"");
        tv_title.setText(entity.title);
        tv_content.setText(entity.content);
        // createTime is treated as seconds and multiplied by 1000 to give the milliseconds Date
        // expects. Example: 1500000000 becomes 1500000000000.
        tv_time.setText(DateUtils.format(new Date(entity.createTime * 1000l)));
        if(entity.user != null) {
            ImageViewLoad.getInstance().displayRoundImage(img_user_head, entity.user.headerPath);
        }

    }

    @Override
    public void onItemClick(View view, int position) {
        // Tapping a comment turns the next send into a reply. The hint names the author, the
        // keyboard is forced open, and parentCmentId records the target.
        et_comment.setHint("评论"+adapter.getData().get(position).user.userName);
        et_comment.setFocusable(true); // 获取焦点
        et_comment.requestFocus();
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0,InputMethodManager.SHOW_FORCED);
        parentCmentId = ""+adapter.getData().get(position).cmentId;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result for request code 10 finishes this screen. Other codes are ignored.
        if(requestCode == 10){
            finish();
            return;
        }
    }

    @Override
    public void onLoadMore() {
        // The page advances before fetching, so the first load-more asks for page 2.
        pageindex++;
        requestData("" + pageindex);
    }

    @Override
    public void onRcvRefresh() {
        pageindex = 1;
        requestData("" + pageindex);
    }


    private void requestData(String page) {


        // Always scoped to this post's forumId. The loader is shown only when the request is
        // actually sent.
        commentListApi = new CommentListApi(entity.forumId,page);
        if(isNetwork()) {
            showLoadingUtil();
            httpManager.doHttpDeal(commentListApi);
        }

    }


    @Override
    public void onNext(String result, String method) {
        // An empty method name skips every branch but still reaches hideLoadingUtil at the end.
        if(!TextUtils.isEmpty(method)){

            if(method.equals("CommentListApi")){

                List<CommentEntity> commentEntities =  JsonBinder.paseJsonToList(result,CommentEntity.class);

                if (null != commentEntities && commentEntities.size() > 0) {

                    // Each reply gets its parent author's name put in front of its text. The check
                    // for the reply marker in the content stops a second prefix. Parents are
                    // matched only within the same page, so a reply whose parent sits on another
                    // page keeps its plain text.
                    for(CommentEntity comment:commentEntities){
                        for(CommentEntity parent:commentEntities){
                            if(!TextUtils.isEmpty(comment.parentCmentId) && comment.parentCmentId.equals(parent.cmentId+"") && comment.content.indexOf("回复") == -1){
                                comment.content = "回复"+parent.user.userName+":"+comment.content;
                            }
                        }
                    }

                    // Called only for a non-empty page, so an empty page leaves the shown list
                    // unchanged.
                    notifyDataChange(commentEntities);
                }

            }else if(method.equals("LikeApi")){

                // The entry records this post and the current user. Lookups compare only formId.
                UserLikeEntity like = new UserLikeEntity();
                like.formId = entity.forumId;
                like.userId = getUser_2().userId;

                SPUtils.getInstance(BbsDetailActivity.this);
                String likeJson = (String)SPUtils.get("userLikes","");
                List<UserLikeEntity> likes = JsonBinder.paseJsonToList(likeJson,UserLikeEntity.class);
                if(likes == null){
                    likes = new ArrayList<>();
                }
                // type was fixed when the like button was tapped, so it describes the state before
                // the request.
                if(type == 1){
                    likes.add(like);
                    titleBuilder.setRightImage(R.mipmap.luntan_red);
                }else{
                    int index  = -1;
                    for(int i = 0; i < likes.size(); i++){
                        if(likes.get(i).formId.equals(like.formId)){
                            index = i;
                        }
                    }

                    // The last matching entry is removed and the unliked icon is set. If there is
                    // no match, the icon goes back to liked.
                    if(index >= 0){
                        likes.remove(index);
                        titleBuilder.setRightImage(R.mipmap.luntan_dianz);
                    }else {
                        titleBuilder.setRightImage(R.mipmap.luntan_red);
                    }
                }

                SPUtils.getInstance(BbsDetailActivity.this);
                // The whole list is written back as JSON, replacing the stored value.
                SPUtils.put("userLikes",JsonBinder.toJson(likes));
            }else if(!method.equals("FormApi")){
                showToast("评论成功");
                et_comment.setText("");
                refreshMode = RefreshMode.RERRESH;
                onRcvRefresh();
                parentCmentId = "";
                et_comment.setHint("来说点什么...");
                hide();
            }
        }
        // Runs after every branch, including FormApi and a page that failed to parse.
        hideLoadingUtil();
    }

    @Override
    public void onError(Throwable e, String method) {
        // Failures only hide the loader; no message is shown.
        hideLoadingUtil();
    }
}
