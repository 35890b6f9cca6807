/*
 * Binds the profile edit screen's ten views to fields on the activity and sends clicks from six
 * views to its single onClick handler. The avatar image is both a stored field and a click source,
 * so one lookup serves both. Four row containers and the confirm button are click-only and are
 * never stored on the target. unbind nulls all ten fields and leaves the listeners in place.
 */
package com.management.easysleep.main.user;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.management.easysleep.R;

public class UserInfoActivity$$ViewBinder<T extends com.management.easysleep.main.user.UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field goes through the same two steps: a required lookup that throws if the id is
    // missing, then a cast to the declared field type, which fails if the layout view is of
    // another class.
    view = finder.findRequiredView(source, R.id.tv_information, "field 'tvInformation'");
    target.tvInformation = finder.castView(view, R.id.tv_information, "field 'tvInformation'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tv_sex'");
    target.tv_sex = finder.castView(view, R.id.tv_sex, "field 'tv_sex'");
    // The description names both the field and the method, so one error message covers both uses
    // when the avatar view is missing.
    view = finder.findRequiredView(source, R.id.img_userhead, "field 'imgUserhead' and method 'onClick'");
    target.imgUserhead = finder.castView(view, R.id.img_userhead, "field 'imgUserhead'");
    // The debounced listener passes the tapped view to onClick; its id, img_userhead, selects the
    // picker branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_age, "field 'etAge'");
    target.etAge = finder.castView(view, R.id.et_age, "field 'etAge'");
    view = finder.findRequiredView(source, R.id.et_address, "field 'etAddress'");
    target.etAddress = finder.castView(view, R.id.et_address, "field 'etAddress'");
    view = finder.findRequiredView(source, R.id.tv_xl, "field 'tvXl'");
    target.tvXl = finder.castView(view, R.id.tv_xl, "field 'tvXl'");
    view = finder.findRequiredView(source, R.id.et_zy, "field 'etZy'");
    target.etZy = finder.castView(view, R.id.et_zy, "field 'etZy'");
    view = finder.findRequiredView(source, R.id.tv_xx, "field 'tvXx'");
    target.tvXx = finder.castView(view, R.id.tv_xx, "field 'tvXx'");
    view = finder.findRequiredView(source, R.id.et_xg, "field 'etXg'");
    target.etXg = finder.castView(view, R.id.et_xg, "field 'etXg'");
    view = finder.findRequiredView(source, R.id.tv_hy, "field 'tvHy'");
    target.tvHy = finder.castView(view, R.id.tv_hy, "field 'tvHy'");
    // The clicks go to the ll_ row containers, not to the text views they hold, so tapping
    // anywhere in a row opens its picker.
    view = finder.findRequiredView(source, R.id.ll_sex, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_xl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_xx, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_hy, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The confirm button has no field; its only role is to start the confirm dialog through
    // onClick.
    view = finder.findRequiredView(source, R.id.btn_correct, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The same ten fields bound above are cleared here; click-only views never had a field.
   */
  @Override public void unbind(T target) {
    target.tvInformation = null;
    target.tv_sex = null;
    target.imgUserhead = null;
    target.etAge = null;
    target.etAddress = null;
    target.tvXl = null;
    target.etZy = null;
    target.tvXx = null;
    target.etXg = null;
    target.tvHy = null;
  }
}
