/*
 * Connects FragmentHistory's mHistory field to the history_rcv RecyclerView in the inflated layout
 * and clears it again on unbind.
 */
package com.dornero.goixemotchieudriver.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornero.goixemotchieudriver.R;

public class FragmentHistory_ViewBinding implements Unbinder {
  private FragmentHistory target;

  @UiThread
  public FragmentHistory_ViewBinding(FragmentHistory target, View source) {
    this.target = target;

    // This throws if the layout has no history_rcv view or if that view is not a RecyclerView.
    target.mHistory = Utils.findRequiredViewAsType(source, R.id.history_rcv, "field 'mHistory'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentHistory target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHistory = null;
  }
}
