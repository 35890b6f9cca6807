/*
 * Binds each view field of a ForecastActivity to the view with the matching id in its layout, and
 * releases those views again. bind runs one lookup per field against source and stores the result
 * in the target's field. unbind sets each of those fields back to null, so it belongs after bind
 * and before the target is dropped.
 */
package com.management.easysleep.main.index;

import android.view.View;

import butterknife.ButterKnife;

import com.management.easysleep.R;

public class ForecastActivity$$ViewBinder<T extends com.management.easysleep.main.index.ForecastActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.tv_score, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.tv_data1, "field 'tvData1'");
    target.tvData1 = finder.castView(view, R.id.tv_data1, "field 'tvData1'");
    view = finder.findRequiredView(source, R.id.tv_item_score, "field 'tvItemScore'");
    target.tvItemScore = finder.castView(view, R.id.tv_item_score, "field 'tvItemScore'");
    view = finder.findRequiredView(source, R.id.tv_state1, "field 'tvState1'");
    target.tvState1 = finder.castView(view, R.id.tv_state1, "field 'tvState1'");
    view = finder.findRequiredView(source, R.id.tv_data2, "field 'tvData2'");
    target.tvData2 = finder.castView(view, R.id.tv_data2, "field 'tvData2'");
    view = finder.findRequiredView(source, R.id.tv_item_score1, "field 'tvItemScore1'");
    target.tvItemScore1 = finder.castView(view, R.id.tv_item_score1, "field 'tvItemScore1'");
    view = finder.findRequiredView(source, R.id.tv_state2, "field 'tvState2'");
    target.tvState2 = finder.castView(view, R.id.tv_state2, "field 'tvState2'");
    view = finder.findRequiredView(source, R.id.tv_data3, "field 'tvData3'");
    target.tvData3 = finder.castView(view, R.id.tv_data3, "field 'tvData3'");
    view = finder.findRequiredView(source, R.id.tv_item_score2, "field 'tvItemScore2'");
    target.tvItemScore2 = finder.castView(view, R.id.tv_item_score2, "field 'tvItemScore2'");
    view = finder.findRequiredView(source, R.id.tv_state3, "field 'tvState3'");
    target.tvState3 = finder.castView(view, R.id.tv_state3, "field 'tvState3'");
    view = finder.findRequiredView(source, R.id.img_back, "field 'img_back'");
    target.img_back = finder.castView(view, R.id.img_back, "field 'img_back'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tv_remark'");
    target.tv_remark = finder.castView(view, R.id.tv_remark, "field 'tv_remark'");
    view = finder.findRequiredView(source, R.id.tv_zt, "field 'tv_zt'");
    target.tv_zt = finder.castView(view, R.id.tv_zt, "field 'tv_zt'");
    view = finder.findRequiredView(source, R.id.rl_bg, "field 'rl_bg'");
    target.rl_bg = finder.castView(view, R.id.rl_bg, "field 'rl_bg'");
    view = finder.findRequiredView(source, R.id.view_state, "field 'view_state'");
    // view_state is declared as a plain View, so the found view is assigned without a cast.
    target.view_state = view;
  }

  @Override
  public void unbind(T target) {
    target.tvScore = null;
    target.tvData1 = null;
    target.tvItemScore = null;
    target.tvState1 = null;
    target.tvData2 = null;
    target.tvItemScore1 = null;
    target.tvState2 = null;
    target.tvData3 = null;
    target.tvItemScore2 = null;
    target.tvState3 = null;
    target.img_back = null;
    target.tv_remark = null;
    target.tv_zt = null;
    target.rl_bg = null;
    target.view_state = null;
  }
}
