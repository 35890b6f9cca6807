/*
 * Configures MPAndroidChart CombinedChart views and builds the line and bar data they plot. Each
 * chart set-up method styles the chart the same way (white background, custom legend or none, left
 * Y axis from zero, bottom X axis in one-unit steps), builds a list of X labels and wraps it in a
 * CustomXValueFormatter. It then adds data from one of the private generate methods and sizes the
 * X axis from that data before invalidating. The two formatter fields are overwritten by every
 * set-up method, so one instance holds only the formatters of the chart it configured last. The
 * two-argument constructor and setCharLineData plot random sample values against the fixed labels
 * of getXvalueFormatter; the other paths plot TaskScoreEntity lists, where entry i and label i
 * come from the same entity.
 */
package com.management.easysleep.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.management.easysleep.R;
import com.management.easysleep.entity.TaskScoreEntity;

import java.util.ArrayList;
import java.util.List;

public class CharUtils {
    /**
     * Replaced by each set-up method and attached to the left Y axis; the chart keeps its own
     * reference, so a later reassignment of this field does not affect a chart already configured.
     */
    private CustomYValueFormatter yValueFormatter;
    /**
     * Built from the label list of the current set-up call and attached to that chart's X axis;
     * like the Y formatter it is overwritten by the next set-up call.
     */
    private CustomXValueFormatter xValueFormatter;
    /**
     * Number of sample points and labels used by the random-data paths: getXvalueFormatter,
     * generateLineData, generateLineData2 and generateBarData all loop this many times, so
     * changing it changes all of them together.
     */
    private static int itemcount = 12;
    /**
     * Returns itemcount fixed labels of the form 10-NN, where label i carries i + 2. The first
     * seven come from explicit branches and the rest from String.format with two-digit padding,
     * e.g. i = 7 gives 10-09 and i = 11 gives 10-13. The explicit branches give the same text the
     * format call would, so the list is one unbroken sequence.
     */
    public static List<String> getXvalueFormatter(){
        List<String> listLab = new ArrayList<>();
        for(int i = 0 ;i < itemcount;i ++){
            if(i==0)
                listLab.add("10-02");
            else  if(i==1)
                listLab.add("10-03");
            else  if(i==2)
                listLab.add("10-04");
            else  if(i==3)
                listLab.add("10-05");
            else  if(i==4)
                listLab.add("10-06");
            else  if(i==5)
                listLab.add("10-07");
            else  if(i==6)
                listLab.add("10-08");
            else
                listLab.add(String.format("10-%02d", i + 2));

        }
        return listLab;
    }

    /**
     * Leaves both formatter fields null until one of the set-up methods creates them.
     */
    public CharUtils(){
    }

    /**
     * Sets up a combined bar-and-line sample chart with the legend hidden, random data and the
     * fixed labels, then renders it. Unlike the other set-up paths this one runs from the
     * constructor and also adds BarData.
     */
    public CharUtils(CombinedChart chart, Context context){
        chart.getDescription().setEnabled(false);
        chart.setBackgroundColor(Color.WHITE);
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);

        chart.setHighlightFullBarEnabled(false);
        // draw bars behind lines
        chart.setDrawOrder(new CombinedChart.DrawOrder[] {
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });
        Legend l = chart.getLegend();
        l.setWordWrapEnabled(true);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        // The legend is positioned above but then disabled, so none of those alignment settings
        // show while it stays off.
        l.setEnabled(false);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawGridLines(true);
        rightAxis.setAxisMinimum(0f);
        // The right axis is disabled; its grid and minimum settings only matter if it is enabled
        // again. Every data set in this class depends on the left axis.
        rightAxis.setEnabled(false);
        yValueFormatter = new CustomYValueFormatter(false);
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        // Starting the left axis at zero gives bars and line values a common base; setSpaceTop(20)
        // adds headroom of 20 percent of the range above the highest value, leaving room for the
        // value text drawn over the top points.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setEnabled(true);
        // A white axis line on the white background, at width 5, makes the axis line itself
        // invisible while its labels and the light gray grid lines remain.
        leftAxis.setAxisLineColor(Color.WHITE);
        leftAxis.setGridColor(0xFFF3F3F3);
        leftAxis.setAxisLineWidth(5.0f);
        leftAxis.setSpaceTop(20);
        leftAxis.setValueFormatter(yValueFormatter);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisMinimum(0f);
        // Granularity 1 keeps X labels on whole-unit steps, one per data index.
        xAxis.setGranularity(1f);
        xAxis.setEnabled(true);
        xAxis.setDrawGridLines(false);
        // Centred labels sit between axis positions, matching the sample data: line points are
        // placed at index + 0.5 and each bar group spans one unit starting at x = 0.
        xAxis.setCenterAxisLabels(true);
        xValueFormatter = new CustomXValueFormatter(getXvalueFormatter());
        xAxis.setValueFormatter(xValueFormatter);


        CombinedData data = new CombinedData();
        // Line data is set before bar data, but the draw order above, not this order, decides that
        // bars are painted behind the line.
        data.setData(generateLineData(context));
        data.setData(generateBarData(context));

        // The X maximum is derived from the finished data, so it must run after both setData
        // calls. With 12 sample points the line's last x is 11.5, getXMax also covers the grouped
        // bars, and the extra 0.35 leaves a margin past the last point.
        xAxis.setAxisMaximum(data.getXMax() + 0.35f);
        chart.setExtraLeftOffset(10);
        chart.setData(data);
        // zoom(2, 1, 0, 0) doubles the horizontal scale around the origin, so about half the X
        // range is visible at first and the rest is reached by scrolling; Y is unscaled.
        chart.zoom(2f, 1f, 0f, 0f);
        // X and Y animations both run for 2500 ms, so points sweep in from the left while values
        // grow.
        chart.animateX(2500);
        chart.animateY(2500);

        chart.invalidate();
    }

    /**
     * Same styling as the constructor, but with a visible top-right legend holding one custom
     * entry and only an area-filled random line. Centred X labels are not turned on here.
     */
    public void setCharLineData(CombinedChart chart, Context context){
        chart.getDescription().setEnabled(false);
        chart.setBackgroundColor(Color.WHITE);
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);

        chart.setHighlightFullBarEnabled(false);
        // draw bars behind lines
        chart.setDrawOrder(new CombinedChart.DrawOrder[] {
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });
        Legend l = chart.getLegend();
        l.setWordWrapEnabled(true);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);

        LegendEntry sleepQuality = new LegendEntry();
        sleepQuality.label = "睡眠质量";
        sleepQuality.formColor = context.getResources().getColor(R.color.app_theme_color);
        // setCustom replaces the entries the legend would build from the data sets, so the data
        // set label "Line DataSet" never shows. The entry's colour is app_theme_color while the
        // line itself uses char_line_color.
        l.setCustom(new LegendEntry[] { sleepQuality});
        l.setEnabled(true);



        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawGridLines(true);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setEnabled(false);
        yValueFormatter = new CustomYValueFormatter(true);
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setEnabled(true);
        leftAxis.setAxisLineColor(Color.WHITE);
        leftAxis.setGridColor(0xFFF3F3F3);
        leftAxis.setAxisLineWidth(5.0f);
        leftAxis.setSpaceTop(20);
        leftAxis.setValueFormatter(yValueFormatter);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);
        xAxis.setEnabled(true);
        xAxis.setDrawGridLines(false);
        xValueFormatter = new CustomXValueFormatter(getXvalueFormatter());
        xAxis.setValueFormatter(xValueFormatter);


        CombinedData data = new CombinedData();
        data.setData(generateLineData2(context));

        // The only data is the random line, whose last point sits at 11.5 when itemcount is 12, so
        // the axis ends at 11.85.
        xAxis.setAxisMaximum(data.getXMax() + 0.35f);
        chart.setData(data);
        // A zoom of 2.5 shows about 40 percent of the X range at first.
        chart.zoom(2.5f, 1f, 0f, 0f);
        chart.setExtraLeftOffset(10);
        chart.animateX(2500);
        chart.animateY(2500);

        chart.invalidate();
    }
    /**
     * Plots one filled line of totalScore values from taskScoreEntityList, with the caller's title
     * as the single legend entry. Labels and entries are both built by walking the list in order,
     * so point i and label i describe the same entity; an empty list gives no points and no
     * labels.
     */
    public void setSleepQualityCharLineData(CombinedChart chart,Context context,List<TaskScoreEntity> taskScoreEntityList,String title){
        chart.getDescription().setEnabled(false);
        chart.setBackgroundColor(Color.WHITE);
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);

        chart.setHighlightFullBarEnabled(false);
        // draw bars behind lines
        chart.setDrawOrder(new CombinedChart.DrawOrder[] {
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });
        Legend l = chart.getLegend();
        l.setWordWrapEnabled(true);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);

        LegendEntry sleepQuality = new LegendEntry();
        sleepQuality.label = title;
        sleepQuality.formColor = context.getResources().getColor(R.color.app_theme_color);
        l.setCustom(new LegendEntry[] { sleepQuality});
        l.setEnabled(true);



        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawGridLines(true);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setEnabled(false);
        yValueFormatter = new CustomYValueFormatter(true);
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setEnabled(true);
        leftAxis.setAxisLineColor(Color.WHITE);
        leftAxis.setGridColor(0xFFF3F3F3);
        leftAxis.setAxisLineWidth(5.0f);
        leftAxis.setSpaceTop(20);
        leftAxis.setValueFormatter(yValueFormatter);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);
        xAxis.setEnabled(true);
        xAxis.setDrawGridLines(false);
        List<String> listLab = new ArrayList<>();
        for (TaskScoreEntity taskScoreEntity:taskScoreEntityList){
            // Label source is createDate when it has text, otherwise date. Only the text after the
            // first 年 is kept; when 年 is absent indexOf gives -1 and substring(0) keeps the whole
            // string.
            if(TextUtils.isEmpty(taskScoreEntity.createDate)){
                listLab.add(taskScoreEntity.date.substring(taskScoreEntity.date.indexOf("年") + 1));
            }else {
                listLab.add(taskScoreEntity.createDate.substring(taskScoreEntity.createDate.indexOf("年") + 1));
            }
        }
        xValueFormatter = new CustomXValueFormatter(listLab);
        xAxis.setValueFormatter(xValueFormatter);


        CombinedData data = new CombinedData();
        data.setData(generateSleepQualityLineData(context,taskScoreEntityList));

        // Entries here sit at whole indices 0 to size - 1, so for 7 entities the axis ends at
        // 6.35.
        xAxis.setAxisMaximum(data.getXMax() + 0.35f);
        chart.setData(data);
        chart.zoom(2f, 1f, 0f, 0f);
        chart.setExtraLeftOffset(10);
        // These animations run 1500 ms, shorter than the 2500 ms used by the other set-up paths.
        chart.animateX(1500);
        chart.animateY(1500);

        chart.invalidate();
    }



    /**
     * Plots one filled line of taskScore values scaled by 100, with a fixed custom legend entry
     * and X labels chosen per entity from several date fields.
     */
    public void setTaskScoreCharLineData(CombinedChart chart,Context context,List<TaskScoreEntity> taskScoreEntityList){
        chart.getDescription().setEnabled(false);
        chart.setBackgroundColor(Color.WHITE);
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);

        chart.setHighlightFullBarEnabled(false);
        // draw bars behind lines
        chart.setDrawOrder(new CombinedChart.DrawOrder[] {
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });
        Legend l = chart.getLegend();
        l.setWordWrapEnabled(true);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);

        LegendEntry taskCompletion = new LegendEntry();
        taskCompletion.label = "任务完成度";
        taskCompletion.formColor = context.getResources().getColor(R.color.app_theme_color);
        l.setCustom(new LegendEntry[] { taskCompletion});
        l.setEnabled(true);



        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawGridLines(true);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setEnabled(false);
        yValueFormatter = new CustomYValueFormatter(true);
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setEnabled(true);
        leftAxis.setAxisLineColor(Color.WHITE);
        leftAxis.setGridColor(0xFFF3F3F3);
        leftAxis.setAxisLineWidth(5.0f);
        leftAxis.setSpaceTop(20);
        leftAxis.setValueFormatter(yValueFormatter);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);
        xAxis.setEnabled(true);
        xAxis.setDrawGridLines(false);
        List<String> listLab = new ArrayList<>();
        for (TaskScoreEntity taskScoreEntity:taskScoreEntityList){
            // Exactly one label is added per entity: this branch covers createDate, week and month
            // all empty, and otherwise at least one of them has text and is caught by the else-if
            // branches in the order createDate, week, month. That keeps label i aligned with entry
            // i. Only the date-based branches drop the text up to 年; week and month are used as
            // they are.
            if(TextUtils.isEmpty(taskScoreEntity.createDate)&&TextUtils.isEmpty(taskScoreEntity.week)&&TextUtils.isEmpty(taskScoreEntity.month)){
                listLab.add(taskScoreEntity.date.substring(taskScoreEntity.date.indexOf("年") + 1));
            }else if(!TextUtils.isEmpty(taskScoreEntity.createDate)) {
                listLab.add(taskScoreEntity.createDate.substring(taskScoreEntity.createDate.indexOf("年") + 1));
            }else if(!TextUtils.isEmpty(taskScoreEntity.week)){
                listLab.add(taskScoreEntity.week);
            }else if(!TextUtils.isEmpty(taskScoreEntity.month)){
                listLab.add(taskScoreEntity.month);
            }
        }
        xValueFormatter = new CustomXValueFormatter(listLab);
        xAxis.setValueFormatter(xValueFormatter);


        CombinedData data = new CombinedData();
        data.setData(generateTaskScoreData(context,taskScoreEntityList));

        xAxis.setAxisMaximum(data.getXMax() + 0.35f);
        chart.setData(data);
        chart.zoom(2.5f, 1f, 0f, 0f);
        chart.setExtraLeftOffset(10);
        chart.animateX(2500);
        chart.animateY(2500);

        chart.invalidate();
    }

    /**
     * Plots two filled lines from taskScoreList, sleepTimeScore and fallAsleepScore, with a
     * two-entry custom legend. Labels follow the same one-per-entity rule as
     * setTaskScoreCharLineData but read createWeek and createMonth instead of week and month.
     */
    public void setCharLineData2(CombinedChart chart, Context context,List<TaskScoreEntity> taskScoreList){
        chart.getDescription().setEnabled(false);
        chart.setBackgroundColor(Color.WHITE);
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);

        chart.setHighlightFullBarEnabled(false);
        // draw bars behind lines
        chart.setDrawOrder(new CombinedChart.DrawOrder[] {
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });
        Legend l = chart.getLegend();
        l.setWordWrapEnabled(true);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);

        LegendEntry sleepTimeScore = new LegendEntry();
        sleepTimeScore.label = "睡眠时长得分";
        sleepTimeScore.formColor = context.getResources().getColor(R.color.app_theme_color);
        LegendEntry rssc = new LegendEntry();
        rssc.label = "入睡时长得分";
        rssc.formColor = context.getResources().getColor(R.color.char_rssc);
        // The legend entries are not linked to the data sets; they match only because
        // generateLineData3 adds the sleepTimeScore set first and the fallAsleepScore set second.
        // The legend colours app_theme_color and char_rssc are set here independently of the line
        // colours.
        l.setCustom(new LegendEntry[] { sleepTimeScore,rssc});

        l.setEnabled(true);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawGridLines(true);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setEnabled(false);
        yValueFormatter = new CustomYValueFormatter(true);
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setEnabled(true);
        leftAxis.setAxisLineColor(Color.WHITE);
        leftAxis.setGridColor(0xFFF3F3F3);
        leftAxis.setAxisLineWidth(5.0f);
        leftAxis.setSpaceTop(20);
        leftAxis.setValueFormatter(yValueFormatter);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);
        xAxis.setEnabled(true);
        xAxis.setDrawGridLines(false);
        List<String> listLab = new ArrayList<>();
        for (TaskScoreEntity taskScoreEntity:taskScoreList){
            // Same selection order as in setTaskScoreCharLineData: createDate, then createWeek,
            // then createMonth, with date used only when all three are empty, giving one label per
            // entity.
            if(TextUtils.isEmpty(taskScoreEntity.createDate)&&TextUtils.isEmpty(taskScoreEntity.createWeek)&&TextUtils.isEmpty(taskScoreEntity.createMonth)){
                listLab.add(taskScoreEntity.date.substring(taskScoreEntity.date.indexOf("年") + 1));
            }else if(!TextUtils.isEmpty(taskScoreEntity.createDate)) {
                listLab.add(taskScoreEntity.createDate.substring(taskScoreEntity.createDate.indexOf("年") + 1));
            }else if(!TextUtils.isEmpty(taskScoreEntity.createWeek)){
                listLab.add(taskScoreEntity.createWeek);
            }else if(!TextUtils.isEmpty(taskScoreEntity.createMonth)){
                listLab.add(taskScoreEntity.createMonth);
            }
        }
        xValueFormatter = new CustomXValueFormatter(listLab);
        xAxis.setValueFormatter(xValueFormatter);


        CombinedData data = new CombinedData();
        data.setData(generateLineData3(context,taskScoreList));

        // Both lines hold one entry per entity at x = index, so the axis ends at size - 1 + 0.35.
        xAxis.setAxisMaximum(data.getXMax() + 0.35f);
        chart.setData(data);

        // zoom(2, 1, 0, 0) shows about half the X range at first, anchored at the origin.
        chart.zoom(2f, 1f, 0f, 0f);
        chart.setExtraLeftOffset(10);
        chart.animateX(2500);
        chart.animateY(2500);

        chart.invalidate();
    }
    /**
     * Builds one cubic-bezier line with value labels and a gradient fill. Entity i becomes the
     * point at x = i with y equal to its taskScore multiplied by 100.
     */
    private LineData generateTaskScoreData(Context context,List<TaskScoreEntity> taskScoreEntityList) {
        LineData d = new LineData();
        ArrayList<Entry> entries = new ArrayList<Entry>();
        for (int index = 0; index < taskScoreEntityList.size(); index++) {
            entries.add(new Entry(index, taskScoreEntityList.get(index).taskScore*100));
        }
        LineDataSet set = new LineDataSet(entries, "Line DataSet");
        set.setColor(context.getResources().getColor(R.color.char_line_color));
        set.setLineWidth(1.5f);
        set.setCircleColor(context.getResources().getColor(R.color.char_line_color));
        set.setCircleRadius(5f);
        set.setFillColor(context.getResources().getColor(R.color.char_line_color));
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setDrawValues(true);
        set.setValueTextSize(10f);
        set.setValueTextColor(context.getResources().getColor(R.color.char_line_color));


        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setDrawFilled(true);
        set.setDrawValues(true);
        // Gradient fills through setFillDrawable are used from API 18 on. On older versions the
        // area falls back to a solid black fill, replacing the char_line_color fill set above.
        if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            set.setFillDrawable(ContextCompat.getDrawable(context,R.drawable.fade_red));
        } else {
            set.setFillColor(Color.BLACK);
        }
        d.addDataSet(set);
        return d;
    }
    /**
     * Same styling as generateTaskScoreData, but y is each entity's totalScore passed through
     * TimeUtils.getBigDecimal, with no scaling by 100.
     */
    private LineData generateSleepQualityLineData(Context context,List<TaskScoreEntity> taskScoreEntityList) {

        LineData d = new LineData();
        ArrayList<Entry> entries = new ArrayList<Entry>();
        for (int index = 0; index < taskScoreEntityList.size(); index++) {
            entries.add(new Entry(index, TimeUtils.getBigDecimal(taskScoreEntityList.get(index).totalScore)));
        }
        LineDataSet set = new LineDataSet(entries, "Line DataSet");
        set.setColor(context.getResources().getColor(R.color.char_line_color));
        set.setLineWidth(1.5f);
        set.setCircleColor(context.getResources().getColor(R.color.char_line_color));
        set.setCircleRadius(5f);
        set.setFillColor(context.getResources().getColor(R.color.char_line_color));
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setDrawValues(true);
        set.setValueTextSize(10f);
        set.setValueTextColor(context.getResources().getColor(R.color.char_line_color));


        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setDrawFilled(true);
        set.setDrawValues(true);
        if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            set.setFillDrawable(ContextCompat.getDrawable(context,R.drawable.fade_red));
        } else {
            set.setFillColor(Color.BLACK);
        }
        d.addDataSet(set);
        return d;
    }
    /**
     * Builds the sample line for the combined chart: itemcount points at x = index + 0.5, so each
     * point sits at the middle of its one-unit bar group, with random integer y values. No area
     * fill is drawn.
     */
    private LineData generateLineData(Context context) {
        LineData d = new LineData();
        ArrayList<Entry> entries = new ArrayList<Entry>();
        for (int index = 0; index < itemcount; index++) {
            // getRandom(32, 35) returns 35 plus the truncated product of Math.random and 32, an
            // integer from 35 to 66.
            entries.add(new Entry(index+0.5f, getRandom(32, 35)));
        }
        LineDataSet set = new LineDataSet(entries, "Line DataSet");
        set.setColor(context.getResources().getColor(R.color.xuncha_line));
        set.setLineWidth(1.5f);
        set.setCircleColor(context.getResources().getColor(R.color.xuncha_line));
        set.setCircleRadius(5f);
        set.setFillColor(context.getResources().getColor(R.color.xuncha_line));
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setDrawValues(true);
        set.setValueTextSize(10f);
        set.setValueTextColor(context.getResources().getColor(R.color.xuncha_line));

        set.setAxisDependency(YAxis.AxisDependency.LEFT);

        d.addDataSet(set);
        return d;
    }
    /**
     * Same random points as generateLineData, but drawn in char_line_color with a gradient fill
     * below the line.
     */
    private LineData generateLineData2(Context context) {

        LineData d = new LineData();
        ArrayList<Entry> entries = new ArrayList<Entry>();
        for (int index = 0; index < itemcount; index++) {
            entries.add(new Entry(index+0.5f, getRandom(32, 35)));
        }
        LineDataSet set = new LineDataSet(entries, "Line DataSet");
        set.setColor(context.getResources().getColor(R.color.char_line_color));
        set.setLineWidth(1.5f);
        set.setCircleColor(context.getResources().getColor(R.color.char_line_color));
        set.setCircleRadius(5f);
        set.setFillColor(context.getResources().getColor(R.color.char_line_color));
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setDrawValues(true);
        set.setValueTextSize(10f);
        set.setValueTextColor(context.getResources().getColor(R.color.char_line_color));

        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setDrawFilled(true);

        if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // fill drawable only supported on api level 18 and above
            set.setFillDrawable(ContextCompat.getDrawable(context,R.drawable.fade_red));
        } else {
            set.setFillColor(Color.BLACK);
        }
        d.addDataSet(set);
        return d;
    }
    /**
     * Builds two lines from the same list, one entry per entity at x = index. The loop counts j
     * from 1 down to 0, so the sleepTimeScore set (char_line_color, fade_blue fill) is added first
     * and the fallAsleepScore set (char_rssc, fade_red fill) second. The legend in
     * setCharLineData2 depends on this order.
     */
    private LineData generateLineData3(Context context,List<TaskScoreEntity> taskScoreList) {
        LineData d = new LineData();
        for(int j = 1 ;j > -1;j--){
            ArrayList<Entry> entries = new ArrayList<Entry>();
            if(j==0){
                for (int index = 0; index < taskScoreList.size(); index++) {
                    entries.add(new Entry(index, taskScoreList.get(index).fallAsleepScore));
                }
            }else{
                for (int index = 0; index < taskScoreList.size(); index++) {
                    entries.add(new Entry(index, taskScoreList.get(index).sleepTimeScore));
                }
            }
            LineDataSet set = new LineDataSet(entries, "Line DataSet");

            if(j==1){
                set.setColor(context.getResources().getColor(R.color.char_line_color));
                set.setLineWidth(1.5f);
                set.setCircleColor(context.getResources().getColor(R.color.char_line_color));
                set.setCircleRadius(5f);
                set.setFillColor(context.getResources().getColor(R.color.char_line_color));
                set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                set.setDrawValues(true);
                set.setValueTextSize(10f);
                set.setValueTextColor(context.getResources().getColor(R.color.char_line_color));
            }else{
                set.setColor(context.getResources().getColor(R.color.char_rssc));
                set.setLineWidth(1.5f);
                set.setCircleColor(context.getResources().getColor(R.color.char_rssc));
                set.setCircleRadius(5f);
                set.setFillColor(context.getResources().getColor(R.color.char_rssc));
                set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                set.setDrawValues(true);
                set.setValueTextSize(10f);
                set.setValueTextColor(context.getResources().getColor(R.color.char_rssc));
            }

            set.setAxisDependency(YAxis.AxisDependency.LEFT);
            set.setDrawFilled(true);

            if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // fill drawable only supported on api level 18 and above
                Drawable drawable;
                if(j==1){
                    drawable = ContextCompat.getDrawable(context,R.drawable.fade_blue);
                }else {
                    drawable = ContextCompat.getDrawable(context,R.drawable.fade_red);
                }
                set.setFillDrawable(drawable);
            } else {
                // Before API 18 both sets get the same solid black fill, so their filled areas
                // look the same.
                set.setFillColor(Color.BLACK);
            }
            set.setDrawValues(true);
            d.addDataSet(set);
        }

        return d;
    }
    /**
     * Builds three bar sets of itemcount random values each and groups them, so each index gets
     * one group of three bars one unit wide. Within a group the bars follow the order passed to
     * BarData: set1, set3, set2.
     */
    private BarData generateBarData(Context context) {
        ArrayList<BarEntry> entries1 = new ArrayList<>();
        ArrayList<BarEntry> entries2 = new ArrayList<>();
        ArrayList<BarEntry> entries3 = new ArrayList<>();
        for (int index = 0; index < itemcount; index++) {
            // Every entry is created at x = 0, and groupBars below positions the bars by their
            // order within each set. getRandom(15, 15) gives integers from 15 to 29.
            entries1.add(new BarEntry(0, getRandom(15, 15)));
            entries3.add(new BarEntry(0, getRandom(15, 15)));
            entries2.add(new BarEntry(0, getRandom(15, 15)));
        }

        BarDataSet set1 = new BarDataSet(entries1, "Bar 1");
        set1.setColor(context.getResources().getColor(R.color.event_line));
        set1.setValueTextColor(context.getResources().getColor(R.color.event_line));
        set1.setValueTextSize(10f);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);

        BarDataSet set3 = new BarDataSet(entries3, "");
        set3.setColor(context.getResources().getColor(R.color.rizhi_line));
        set3.setValueTextColor(context.getResources().getColor(R.color.rizhi_line));
        set3.setValueTextSize(10f);
        set3.setAxisDependency(YAxis.AxisDependency.LEFT);

        BarDataSet set2 = new BarDataSet(entries2, "");
        set2.setColor(context.getResources().getColor(R.color.state_line));
        set2.setValueTextColor(context.getResources().getColor(R.color.state_line));
        set2.setValueTextSize(10f);
        set2.setAxisDependency(YAxis.AxisDependency.LEFT);
        // When any of these three values changes, (barWidth + barSpace) × 3 + groupSpace must
        // still equal 1.0, or the groups drift away from the one-unit X labels and the index + 0.5
        // line points.
        float groupSpace = 0.22f;
        float barSpace = 0.08f;
        float barWidth = 0.18f;
        // (0.18 + 0.08) * 3 + 0.22 = 1.00 -> interval per "group"
        BarData d = new BarData(set1, set3,set2);
        d.setBarWidth(barWidth);
        // make this BarData object grouped
        d.groupBars(0f, groupSpace, barSpace); // start at x = 0
        return d;
    }
    /**
     * Returns an int from startsfrom up to but not including startsfrom + range, truncated toward
     * zero. With a range of 0 it returns startsfrom cast to int.
     */
    protected int getRandom(float range, float startsfrom) {
        return (int) (Math.random() * range + startsfrom);
    }


    public static void setData(BarChart chart) {
    }
    public static void setCharData(BarChart chart) {
    }
}
