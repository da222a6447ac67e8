/*
 * Connects ActivityPrivacy's three view fields to views found by id and routes back-arrow clicks
 * to its onClicked method. The one-argument constructor uses the window's decor view as the search
 * root. unbind reverses every step, clearing the fields and the listener, and may run only once.
 */
package com.dornero.goixemotchieudriver.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.views.CustomTextView;

public class ActivityPrivacy_ViewBinding implements Unbinder {
  private ActivityPrivacy target;

  /**
   * The back view is kept so that unbind can detach its click listener after the target's own
   * field has been nulled.
   */
  private View mBackView;

  @UiThread
  public ActivityPrivacy_ViewBinding(ActivityPrivacy target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityPrivacy_ViewBinding(final ActivityPrivacy target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with the given description when the layout has no view with this id,
    // rather than leaving the field null.
    view = Utils.findRequiredView(source, R.id.back_imv, "field 'mBack' and method 'onClicked'");
    target.mBack = Utils.castView(view, R.id.back_imv, "field 'mBack'", ImageView.class);
    mBackView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // rapid double tap calls onClicked, which finishes the activity, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.mWeb = Utils.findRequiredViewAsType(source, R.id.web, "field 'mWeb'", WebView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tb_txt, "field 'mToolbar'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityPrivacy target = this.target;
    // target is nulled right after this check, so a second unbind call throws instead of clearing
    // views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mWeb = null;
    target.mToolbar = null;

    mBackView.setOnClickListener(null);
    mBackView = null;
  }
}
