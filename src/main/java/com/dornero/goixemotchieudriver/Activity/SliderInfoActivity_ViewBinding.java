/*
 * Binds the intro slider screen's views to a SliderInfoActivity: a container layout, a view pager,
 * a circle indicator and two buttons. Clicks on both buttons go to the same onClicked method,
 * which tells them apart by view id. The constructor finds and casts each view under a root view
 * and keeps the two buttons for later. unbind nulls the target's fields, removes the two click
 * listeners and refuses to run a second time.
 */
package com.dornero.goixemotchieudriver.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornero.goixemotchieudriver.R;

import me.relex.circleindicator.CircleIndicator;

public class SliderInfoActivity_ViewBinding implements Unbinder {
  private SliderInfoActivity target;

  private View view2131230827;

  private View view2131230828;

  @UiThread
  public SliderInfoActivity_ViewBinding(SliderInfoActivity target) {
    // The decor view is the lookup root, so setContentView must have been called before this
    // binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SliderInfoActivity_ViewBinding(final SliderInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mSlider = Utils.findRequiredViewAsType(source, R.id.ll_slider, "field 'mSlider'", RelativeLayout.class);
    // A required view that is absent, or whose type does not match, throws an error that names the
    // field from this description.
    view = Utils.findRequiredView(source, R.id.dangky_btn, "field 'mDangKy' and method 'onClicked'");
    target.mDangKy = Utils.castView(view, R.id.dangky_btn, "field 'mDangKy'", Button.class);
    view2131230827 = view;
    // The debounced listener forwards only the first of several rapid taps, so one quick burst
    // cannot call onClicked more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dangnhap_btn, "field 'mDangNhap' and method 'onClicked'");
    target.mDangNhap = Utils.castView(view, R.id.dangnhap_btn, "field 'mDangNhap'", Button.class);
    view2131230828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'circleIndicator'", CircleIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SliderInfoActivity target = this.target;
    // Clearing the target first means any later unbind call hits this null check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlider = null;
    target.mDangKy = null;
    target.mDangNhap = null;
    target.viewPager = null;
    target.circleIndicator = null;

    // Only the two clickable views hold listeners, so these are the only ones that need detaching.
    view2131230827.setOnClickListener(null);
    view2131230827 = null;
    view2131230828.setOnClickListener(null);
    view2131230828 = null;
  }
}
