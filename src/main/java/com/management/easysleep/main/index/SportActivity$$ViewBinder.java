/*
 * Butter Knife binder for SportActivity that assigns its four view fields from the layout by id
 * and clears them again on unbind.
 */
package com.management.easysleep.main.index;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.management.easysleep.R;

// Generated code from Butter Knife. Do not modify!
public class SportActivity$$ViewBinder<T extends com.management.easysleep.main.index.SportActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each findRequiredView fails with a message naming the field if the id is missing, and
    // castView fails if the view is not of the field's type.
    View view;
    view = finder.findRequiredView(source, R.id.rcv_sport, "field 'rcvSport'");
    target.rcvSport = finder.<RecyclerView>castView(view, R.id.rcv_sport, "field 'rcvSport'");
    view = finder.findRequiredView(source, R.id.tv_no_do, "field 'tvNoDo'");
    target.tvNoDo = finder.<TextView>castView(view, R.id.tv_no_do, "field 'tvNoDo'");
    view = finder.findRequiredView(source, R.id.tv_check, "field 'tvCheck'");
    target.tvCheck = finder.<TextView>castView(view, R.id.tv_check, "field 'tvCheck'");
    view = finder.findRequiredView(source, R.id.et_sport, "field 'et_sport'");
    target.et_sport = finder.<AppCompatEditText>castView(view, R.id.et_sport, "field 'et_sport'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the views be released, so the activity must not use them after this.
    target.rcvSport = null;
    target.tvNoDo = null;
    target.tvCheck = null;
    target.et_sport = null;
  }
}
