/*
 * Shows a score result that arrives as JSON in the "entity" intent extra. onCreate inflates the
 * layout, binds the views, sets the title and hands the parsed ScoreResultEntity to initData.
 * initData writes the total score and info text, then shows either a plain score layout or a pie
 * chart of four sub-scores.
 */
package com.management.easysleep.main.quality;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.management.easysleep.R;
import com.management.easysleep.entity.ScoreResultEntity;
import com.management.easysleep.utils.TimeUtils;
import com.management.module.app.baseui.BaseActivity;
import com.management.module.utils.JsonBinder;
import com.management.module.utils.network.utils.ScreenUtils;

import java.util.ArrayList;

public class ScoreResultActivity extends BaseActivity {

    @Bind(R.id.tv_score)
    TextView tvScore;
    @Bind(R.id.tv_result)
    TextView tvResult;
    @Bind(R.id.mp_pieChart)
    PieChart mChart;
    @Bind(R.id.rl_score)
    RelativeLayout rl_score;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_result);
        // Binding must come after setContentView, because the binder looks the views up in the
        // inflated layout.
        ButterKnife.bind(this);
        initTitle("结果分析");
        // initData reads fields of the parsed entity directly, so the extra must hold JSON that
        // parses to a ScoreResultEntity.
        initData(JsonBinder.paseJsonToObj(getIntent().getStringExtra("entity"), ScoreResultEntity.class));

    }

    private void initData(ScoreResultEntity entity) {
        tvScore.setText(TimeUtils.getBigDecimal(entity.totalScore) + "");
        tvResult.setText(entity.info);
        // Only the depression and pressure scores choose the view. For example, anxiety 5,
        // depression 0 and pressure 0 still shows the plain layout and hides the chart.
        if (entity.depressionScore == 0 && entity.pressureScore == 0) {
            mChart.setVisibility(View.GONE);
            rl_score.setVisibility(View.VISIBLE);
        } else {
            rl_score.setVisibility(View.GONE);
            mChart.setVisibility(View.VISIBLE);
            initChar(entity);
        }

    }


    public void initChar(ScoreResultEntity entity) {
        // The chart is as tall as the screen width minus 40 pixels, so a screen 1080 pixels wide
        // gives a chart 1040 pixels tall.
        int width = ScreenUtils.getScreenWidth(this) - 40;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width);
        mChart.setLayoutParams(layoutParams);
        // Each slice is labelled with its share of the four-score total. Scores of 2, 3, 5 and 0
        // show as 20%, 30%, 50% and 0%, with PercentFormatter adding the sign.
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        mChart.setExtraOffsets(5, 10, 5, 5);
        mChart.setDragDecelerationFrictionCoef(0.95f);
        mChart.setDrawHoleEnabled(true);
        // The transparent circle uses the same radius as the hole, so no translucent ring shows
        // around it.
        mChart.setTransparentCircleRadius(38f);
        mChart.setHoleRadius(38f);
        mChart.setHoleColor(Color.WHITE);
        mChart.setDrawCenterText(false);
        mChart.setRotationAngle(0);
        mChart.setRotationEnabled(false);
        mChart.setHighlightPerTapEnabled(true);
        setData(entity);
    }

    private void setData(ScoreResultEntity entity) {
        ArrayList<PieEntry> values = new ArrayList<>();

        // Entry order matters: the colors list below is matched to the slices by index.
        values.add(new PieEntry((float) entity.anxietyScore, "焦虑分"));
        values.add(new PieEntry((float) entity.depressionScore, "抑郁分"));
        values.add(new PieEntry((float) entity.pressureScore, "压力分"));
        values.add(new PieEntry((float) entity.otherScore, "非心理因素"));

        PieDataSet dataSet = new PieDataSet(values, "数据分析");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#2196F3"));
        colors.add(Color.parseColor("#12835b"));
        colors.add(Color.parseColor("#ff0000"));
        colors.add(Color.parseColor("#ff0ff0"));
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(10f);
        data.setValueTextColor(Color.WHITE);
        mChart.setData(data);
        // Clears any highlighted slice left from earlier data; invalidate then redraws with the
        // new data.
        mChart.highlightValues(null);

        mChart.invalidate();
    }
}
