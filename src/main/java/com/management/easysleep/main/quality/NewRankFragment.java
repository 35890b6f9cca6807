/*
 * Shows one user's ranking card. On each resume it requests rank data for the category passed in
 * the "extra_key" argument, and onNext fills in the score, the rank and a percent ring from the
 * reply. The avatar and name come from the logged-in user when the view is built. Category 4
 * changes both the score label and the score format, so initView and onNext must read the same
 * argument.
 */
package com.management.easysleep.main.quality;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.management.easysleep.R;
import com.management.easysleep.entity.NewRankEntity;
import com.management.easysleep.entity.api.AverageApi;
import com.management.easysleep.utils.ImageViewLoad;
import com.management.easysleep.utils.TimeUtils;
import com.management.easysleep.view.CirclePercentBar;
import com.management.module.app.baseui.BaseFragment;
import com.management.module.utils.JsonBinder;
import com.management.module.utils.network.http.HttpManager;
import com.management.module.utils.network.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

public class NewRankFragment extends BaseFragment implements HttpOnNextListener {
    private View root;
    private CirclePercentBar circlePercentBar;
    private TextView tv_score, tv_order, tv_user, tv_defen;
    private ImageView img_user;
    private AverageApi api;
    private HttpManager manager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This is inflated with a null parent, so getParent normally returns null. The removal
        // below only guards against a view that is already attached.
        root = inflater.inflate(R.layout.fragment_new_rank, null);
        ViewGroup parent = (ViewGroup) root.getParent();

        if (parent != null) {
            parent.removeView(root);
        }

        initView();
        return root;
    }

    private void initView() {
        circlePercentBar = root.findViewById(R.id.circle_bar);
        tv_score = root.findViewById(R.id.tv_score);
        tv_order = root.findViewById(R.id.tv_order);
        tv_user = root.findViewById(R.id.tv_username);
        img_user = root.findViewById(R.id.img_user);
        tv_defen = root.findViewById(R.id.tv_defen);
        ImageViewLoad.getInstance().displayRoundImage(img_user, getUser().getImageUrl());
        tv_user.setText(getUser().getUserName());

        // Category 4 labels the number as a completion count ("完成数"). Every other value labels it
        // a score ("得分").
        if (getArguments().getInt("extra_key") == 4) {
            tv_defen.setText("完成数");
        } else {
            tv_defen.setText("得分");
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // The request is sent on every resume, with a new api and manager each time, so coming
        // back to this page refreshes the card. With no network nothing is fetched, and the views
        // keep what they already show.
        if (isNetwork()) {
            api = new AverageApi(getUser().getId(), getArguments().getInt("extra_key"));
            manager = new HttpManager(NewRankFragment.this, (RxAppCompatActivity) getActivity());
            manager.doHttpDeal(api);
        }
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onNext(String result, String method) {
        hideLoadingUtil();
        NewRankEntity entity = JsonBinder.paseJsonToObj(result, NewRankEntity.class);

        // A reply that can't be parsed leaves the card unchanged.
        if (entity != null) {
            // Category 4 shows a whole number by truncation, so 12.9 shows as 12. Other categories
            // are formatted through TimeUtils.getBigDecimal.
            if (getArguments().getInt("extra_key") == 4) {
                tv_score.setText((int) entity.score + "");
            } else {
                tv_score.setText(TimeUtils.getBigDecimal(entity.score) + "");
            }

            tv_order.setText(entity.rank + "");

            // The percentage is multiplied by 100 before drawing, so 0.85 is drawn as 85.
            circlePercentBar.setPercentData((float) (entity.percentage * 100), new DecelerateInterpolator());
        }
    }

    @Override
    public void onError(Throwable e, String method) {
        // A failure hides the loading indicator and shows the error message.
        hideLoadingUtil();
        showToast(e.getMessage());
    }
}
