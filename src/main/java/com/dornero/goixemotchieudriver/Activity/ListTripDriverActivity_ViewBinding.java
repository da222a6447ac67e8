package com.dornero.goixemotchieudriver.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.views.CustomTextView;

/**
 * Wires ListTripDriverActivity's views to its fields by id using ButterKnife helpers, and routes
 * back_imv clicks to onClicked through a debouncing listener. unbind clears the fields and that
 * listener, and a second unbind throws IllegalStateException.
 */
public class ListTripDriverActivity_ViewBinding implements Unbinder {
  private ListTripDriverActivity target;

  /**
   * Holds the back button so that unbind can detach its click listener.
   */
  private View view2131230764;

  @UiThread
  public ListTripDriverActivity_ViewBinding(ListTripDriverActivity target) {
    // Uses the window's decor view as the root when searching for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListTripDriverActivity_ViewBinding(final ListTripDriverActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, using the given description, if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.back_imv, "field 'mBack' and method 'onClicked'");
    target.mBack = Utils.castView(view, R.id.back_imv, "field 'mBack'", ImageView.class);
    view2131230764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tb_txt, "field 'mToolbar'", CustomTextView.class);
    target.mRcv = Utils.findRequiredViewAsType(source, R.id.trip_rcv, "field 'mRcv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListTripDriverActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind fails the null check above.
    this.target = null;

    target.mBack = null;
    target.mToolbar = null;
    target.mRcv = null;

    view2131230764.setOnClickListener(null);
    view2131230764 = null;
  }
}
