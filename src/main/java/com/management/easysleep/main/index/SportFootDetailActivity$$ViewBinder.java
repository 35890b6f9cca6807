/*
 * Binds four views from the inflated layout into the matching fields of a SportFootDetailActivity
 * and clears them again on unbind. Each view is found by id with findRequiredView and then cast to
 * the field's widget type.
 */
package com.management.easysleep.main.index;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.management.easysleep.R;

public class SportFootDetailActivity$$ViewBinder<T extends SportFootDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The lookups need the layout to be set first, since each required id must already be present in
   * source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
    target.rlTop = (RelativeLayout) finder.castView(view, R.id.rl_top, "field 'rlTop'");
    view = finder.findRequiredView(source, R.id.web_result, "field 'web_result'");
    target.web_result = (WebView) finder.castView(view, R.id.web_result, "field 'web_result'");
    view = finder.findRequiredView(source, R.id.tv_choose, "field 'tvChoose'");
    target.tvChoose = (TextView) finder.castView(view, R.id.tv_choose, "field 'tvChoose'");
  }

  /**
   * Nulls every field bound above, so the target holds no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.rlTop = null;
    target.web_result = null;
    target.tvChoose = null;
  }
}
