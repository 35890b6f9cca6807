/*
 * Binds ScoreResultActivity's four views for ButterKnife. bind looks up each id in the source,
 * casts the view and stores it in the matching field: score text, result text, pie chart and score
 * layout. findRequiredView and castView report a missing id or wrong view type using the given
 * field description. unbind clears the same fields so the activity no longer holds the views.
 */
package com.management.easysleep.main.quality;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.management.easysleep.R;

public class ScoreResultActivity$$ViewBinder<T extends ScoreResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
    target.tvScore = (TextView) finder.castView(view, R.id.tv_score, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.tv_result, "field 'tvResult'");
    target.tvResult = (TextView) finder.castView(view, R.id.tv_result, "field 'tvResult'");
    view = finder.findRequiredView(source, R.id.mp_pieChart, "field 'mChart'");
    target.mChart = (PieChart) finder.castView(view, R.id.mp_pieChart, "field 'mChart'");
    view = finder.findRequiredView(source, R.id.rl_score, "field 'rl_score'");
    target.rl_score = (RelativeLayout) finder.castView(view, R.id.rl_score, "field 'rl_score'");
  }

  @Override
  public void unbind(T target) {
    // Nulls the same four fields that bind set.
    target.tvScore = null;
    target.tvResult = null;
    target.mChart = null;
    target.rl_score = null;
  }
}
