/*
 * Shows a sleep forecast screen. When a network is available, it sends a SleepForecastApi request
 * for the current user, and HttpManager reports back through onNext or onError, both of which hide
 * the loading indicator. onNext parses the reply into a TaskScoreEntity list and puts the third
 * entry's score and assessment in the headline. initData then fills three rows from indices 2, 1
 * and 0, each with a date, a score with its assessment, and a grade icon. onError only shows the
 * error message as a toast.
 */
package com.management.easysleep.main.index;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.management.easysleep.R;
import com.management.easysleep.entity.TaskScoreEntity;
import com.management.easysleep.entity.api.SleepForecastApi;
import com.management.easysleep.utils.ChooseTimeUtil;
import com.management.easysleep.utils.TimeUtils;
import com.management.module.app.baseui.BaseActivity;
import com.management.module.utils.JsonBinder;
import com.management.module.utils.network.http.HttpManager;
import com.management.module.utils.network.listener.HttpOnNextListener;
import com.management.module.utils.network.utils.ScreenUtils;

import java.util.List;

/**
 *睡眠预测
 */
public class ForecastActivity extends BaseActivity implements HttpOnNextListener {
    /**
     * Request built from the current user's id; it is created only when a network is present.
     */
    private SleepForecastApi api;

    @Bind(R.id.tv_score)
    TextView tvScore;
    @Bind(R.id.tv_data1)
    TextView tvData1;
    @Bind(R.id.tv_item_score)
    TextView tvItemScore;
    @Bind(R.id.tv_state1)
    ImageView tvState1;
    @Bind(R.id.tv_data2)
    TextView tvData2;
    @Bind(R.id.tv_item_score1)
    TextView tvItemScore1;
    @Bind(R.id.tv_state2)
    ImageView tvState2;
    @Bind(R.id.tv_data3)
    TextView tvData3;
    @Bind(R.id.tv_item_score2)
    TextView tvItemScore2;
    @Bind(R.id.tv_state3)
    ImageView tvState3;
    @Bind(R.id.img_back)
    ImageView img_back;
    @Bind(R.id.tv_remark)
    TextView tv_remark;
    @Bind(R.id.tv_zt)
    TextView tv_zt;
    @Bind(R.id.rl_bg)
    RelativeLayout rl_bg;
    @Bind(R.id.view_state)
    View view_state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isPaddingStatusBar=false;
        setContentView(R.layout.activity_forecast);
        // Must run before any bound field is touched, because img_back and view_state are used
        // below.
        ButterKnife.bind(this);
        // Without a network no request is sent, so neither callback runs and the rows keep their
        // layout contents.
        if(isNetwork()){
            httpManager = new HttpManager(this,this);
            api=new SleepForecastApi(getUser_2().getId());
            httpManager.doHttpDeal(api);
            showLoadingUtil();
        }

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The cast requires view_state to sit in a LinearLayout. Its height is set to the status
        // bar height so the content below starts under the status bar.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) view_state.getLayoutParams();
        linearParams.height = ScreenUtils.getStatusBarHeight(this);
        view_state.setLayoutParams(linearParams);

    }

    @Override
    public void onNext(String result, String method) {
        hideLoadingUtil();
        // rl_bg is hidden on every reply, even when the parsed list is null or empty.
        rl_bg.setVisibility(View.GONE);
        List<TaskScoreEntity> list= JsonBinder.paseJsonToList(result, TaskScoreEntity.class);
        // The headline reads index 2, so it needs at least three entries, as the first row does.
        if(list!=null&&list.size()>2){
            tvScore.setText(""+TimeUtils.getBigDecimal(list.get(2).totalScore));
            // An empty assessment falls back to the default label.
            tv_zt.setText(TextUtils.isEmpty(list.get(2).sleepAssessment)?"今日预测":list.get(2).sleepAssessment);
        }
        initData(list);

    }

    /**
     * Each row has its own size check, so a two-entry list fills only the second and third rows
     * and leaves the first as laid out. A null or empty list changes nothing.
     */
    private void initData(List<TaskScoreEntity> list) {
        if(list!=null&&list.size()>2){
            tvData1.setText(ChooseTimeUtil.getRecordTime(list.get(2).createDate));
            tvItemScore.setText(TimeUtils.getBigDecimal(list.get(2).totalScore)+"("+list.get(2).sleepAssessment+")");
            int score=TimeUtils.getBigDecimal(list.get(2).totalScore);
            // Grades use strict bounds: 86 and above gets list_you, 76 to 85 list_liang, 61 to 75
            // list_zhong, and 60 or below list_cha. A score of exactly 85 therefore shows
            // list_liang.
            if(score>85)
                tvState1.setImageResource(R.mipmap.list_you);
            else if(score>75){
                tvState1.setImageResource(R.mipmap.list_liang);
            }else if(score>60){
                tvState1.setImageResource(R.mipmap.list_zhong);
            }else{
                tvState1.setImageResource(R.mipmap.list_cha);
            }
        }
        if(list!=null&&list.size()>1){
            tvData2.setText(ChooseTimeUtil.getRecordTime(list.get(1).createDate));
            tvItemScore1.setText(TimeUtils.getBigDecimal(list.get(1).totalScore)+"("+list.get(1).sleepAssessment+")");
            int score=TimeUtils.getBigDecimal(list.get(1).totalScore);
            // Same thresholds as the first row, applied to index 1.
            if(score>85)
                tvState2.setImageResource(R.mipmap.list_you);
            else if(score>75){
                tvState2.setImageResource(R.mipmap.list_liang);
            }else if(score>60){
                tvState2.setImageResource(R.mipmap.list_zhong);
            }else{
                tvState2.setImageResource(R.mipmap.list_cha);
            }
        }
        if(list!=null&&list.size()>0){
            tvData3.setText(ChooseTimeUtil.getRecordTime(list.get(0).createDate));
            tvItemScore2.setText(TimeUtils.getBigDecimal(list.get(0).totalScore)+"("+list.get(0).sleepAssessment+")");
            int score=TimeUtils.getBigDecimal(list.get(0).totalScore);
            if(score>85)
                tvState3.setImageResource(R.mipmap.list_you);
            else if(score>75){
                tvState3.setImageResource(R.mipmap.list_liang);
            }else if(score>60){
                tvState3.setImageResource(R.mipmap.list_zhong);
            }else{
                tvState3.setImageResource(R.mipmap.list_cha);
            }
        }
    }

    @Override
    public void onError(Throwable e, String method) {
        // The loading indicator is cleared here too, so a failed request does not leave it
        // showing. rl_bg stays visible because only onNext hides it.
        hideLoadingUtil();
        showToast(e.getMessage());
    }
}
