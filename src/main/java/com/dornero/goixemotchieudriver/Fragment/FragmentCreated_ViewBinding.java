/*
 * Connects FragmentCreated's mCreated field to the created_rcv RecyclerView in the inflated layout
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

public class FragmentCreated_ViewBinding implements Unbinder {
  private FragmentCreated target;

  @UiThread
  public FragmentCreated_ViewBinding(FragmentCreated target, View source) {
    this.target = target;

    // This throws if the layout has no created_rcv view or if that view is not a RecyclerView.
    target.mCreated = Utils.findRequiredViewAsType(source, R.id.created_rcv, "field 'mCreated'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCreated target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCreated = null;
  }
}
