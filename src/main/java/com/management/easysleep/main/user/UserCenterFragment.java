/*
 * Shows the signed-in user's avatar and name and opens other user screens from a set of rows.
 * onCreateView inflates the layout and binds the views. onResume refreshes the avatar and name on
 * every return to the fragment. onClick dispatches on the clicked view's id. onDestroyView
 * releases the bound views, so the bound fields are usable only between those two calls.
 */
package com.management.easysleep.main.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.management.easysleep.R;
import com.management.easysleep.app.MainApplication;
import com.management.easysleep.utils.ImageViewLoad;
import com.management.easysleep.utils.WxShareUtils;
import com.management.module.app.baseui.BaseRecycleFragment;
import com.management.module.utils.SPUtils;
import com.management.module.utils.network.utils.ScreenUtils;

public class UserCenterFragment extends BaseRecycleFragment {
    @Bind(R.id.img_user_head)
    ImageView imgUserHead;
    @Bind(R.id.tv_user_mame)
    TextView tvUserMame;
    private View root;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied to root.
        root = inflater.inflate(R.layout.fragment_user, null);
        // Binding must follow inflation, because the binder looks views up inside root and throws
        // if any are missing.
        ButterKnife.bind(this, root);
        // The base-class context is set from the host activity; startActivity and other base
        // helpers may read it.
        context = getActivity();
        // The framework attaches the returned view itself, and a view can have only one parent, so
        // root is detached from any parent first.
        ViewGroup parent = (ViewGroup) root.getParent();
        if (parent != null) {
            parent.removeView(root);
        }
        return root;
    }

    @Override
    public void initParams() {
        super.initParams();
        ScreenUtils.getScreenWidth(MainApplication.context);
    }

    private void setDatas() {
        // When getUser returns null, the avatar and name keep whatever the layout shows.
        if (getUser() != null) {
            ImageViewLoad.getInstance().displayRoundImage(imgUserHead, getUser().getImageUrl());
            tvUserMame.setText(getUser().getUserName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here rather than once at creation makes the avatar and name follow whatever
        // getUser returns each time the fragment resumes.
        setDatas();
    }

    @Override
    protected void lazyLoad() {

    }

    @OnClick({R.id.ll_about, R.id.ll_seeting, R.id.ll_share, R.id.ll_fangkui, R.id.ll_userinfo, R.id.ll_tiezi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_about:
                startActivity(AboutUsActivity.class);
                break;
            case R.id.ll_seeting:
                startActivity(SystemSetActivity.class);
                break;
            case R.id.ll_share:
                // getInstance is called with a context before the static put, which writes the
                // share-type flag "5" before the share starts.
                SPUtils.getInstance(getActivity());
                SPUtils.put("sharType", "5");
                // The shared page URL is Base_Ip followed by "view/shar.html"; the two Chinese
                // strings are the title and the description.
                WxShareUtils.shareWeb(getActivity(), "YOUR_WECHAT_APP_ID", com.management.module.utils.Constants.Base_Ip + "view/shar.html", "黄金睡眠您的私人订制", "“ 一定心”是一款为您私人定制的睡眠管理软件，根据对您睡眠状态的评估和查因，"
                        + " 利用当代最前沿的人工智能技术和全新的大健康理念，给您科学地制定了一套整体睡眠解决方案，只要您坚持按方案中的建议生活和工作，您就会免费得到一件昂贵的奢侈品——黄金睡眠。", null);
                break;
            case R.id.ll_fangkui:
                startActivity(FeedBackActivity.class);
                break;
            case R.id.ll_userinfo:
                startActivity(UserInfoActivity.class);
                break;
            case R.id.ll_tiezi:
                startActivity(MyBbsListActivity2.class);
                break;
        }
    }

    /**
     * Sends a plain-text ACTION_SEND through a system chooser, so the user picks the receiving app
     * each time.
     */
    public void shareText() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, "易眠APP");
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, "分享到"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super clears imgUserHead and tvUserMame, so setDatas must not run after
        // the view is destroyed.
        ButterKnife.unbind(this);
    }

}
