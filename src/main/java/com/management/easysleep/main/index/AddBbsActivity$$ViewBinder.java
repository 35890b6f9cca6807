/*
 * Looks up the four views of AddBbsActivity by resource id, casts them into the activity's fields,
 * and clears those fields again on unbind. findRequiredView throws when an id is absent, so bind
 * must run after the activity's layout has been set.
 */
package com.management.easysleep.main.index;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.management.easysleep.R;

public class AddBbsActivity$$ViewBinder<T extends com.management.easysleep.main.index.AddBbsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. Each call carries the field name, so a
    // missing view or a wrong type reports which field failed.
    View view;
    view = finder.findRequiredView(source, R.id.recy_photo, "field 'recyPhoto'");
    target.recyPhoto = (RecyclerView) finder.castView(view, R.id.recy_photo, "field 'recyPhoto'");
    view = finder.findRequiredView(source, R.id.tv_correct, "field 'tv_correct'");
    target.tv_correct = (Button) finder.castView(view, R.id.tv_correct, "field 'tv_correct'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = (AppCompatEditText) finder.castView(view, R.id.et_content, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.et_titile, "field 'et_titile'");
    target.et_titile = (AppCompatEditText) finder.castView(view, R.id.et_titile, "field 'et_titile'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references lets the views be released together with the activity.
    target.recyPhoto = null;
    target.tv_correct = null;
    target.et_content = null;
    target.et_titile = null;
  }
}
