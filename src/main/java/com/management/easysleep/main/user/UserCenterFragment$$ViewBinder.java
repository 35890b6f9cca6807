/*
 * Binds the user-center fragment's avatar image and name text views, and sends clicks from six row
 * views to the fragment's single onClick handler. bind looks up each id in the given source
 * through the finder, stores the two field views on the target and attaches a debounced listener
 * to each row. unbind clears only the two field references; the listeners stay on their views.
 */
package com.management.easysleep.main.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.management.easysleep.R;

public class UserCenterFragment$$ViewBinder<T extends com.management.easysleep.main.user.UserCenterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, and its message includes the
    // description string, so a layout without this view fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.img_user_head, "field 'imgUserHead'");
    target.imgUserHead = finder.castView(view, R.id.img_user_head, "field 'imgUserHead'");
    view = finder.findRequiredView(source, R.id.tv_user_mame, "field 'tvUserMame'");
    target.tvUserMame = finder.castView(view, R.id.tv_user_mame, "field 'tvUserMame'");
    view = finder.findRequiredView(source, R.id.ll_about, "method 'onClick'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap opens one
    // screen, not two; every row forwards the clicked view so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_seeting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_fangkui, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_userinfo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_tiezi, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the bound fields are nulled here; the row listeners still hold the target until their
   * views are released.
   */
  @Override public void unbind(T target) {
    target.imgUserHead = null;
    target.tvUserMame = null;
  }
}
