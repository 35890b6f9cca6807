/*
 * Fills the two view fields of NotificationDetailsActivity from the layout and clears them again
 * on unbind.
 */
package com.management.easysleep.main.raise;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.management.easysleep.R;

public class NotificationDetailsActivity$$ViewBinder<T extends NotificationDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is not in the layout, and the string names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.nodetails_notices, "field 'nodetailsNotices'");
    target.nodetailsNotices = finder.castView(view, R.id.nodetails_notices, "field 'nodetailsNotices'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references lets the views be released along with the layout.
    target.tvTitle = null;
    target.nodetailsNotices = null;
  }
}
