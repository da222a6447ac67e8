/*
 * Binds FragmentGo's eleven view fields to their layout IDs and routes clicks on finish_btn and
 * vote_btn to FragmentGo.onClicked. The constructor looks up each view and fails if a required ID
 * is missing or has the wrong type. It keeps the two clickable views so that unbind can later
 * detach their listeners. unbind nulls every field, removes both listeners, and may be called only
 * once.
 */
package com.dornero.goixemotchieudriver.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.views.CustomTextView;

public class FragmentGo_ViewBinding implements Unbinder {
  /**
   * This is set to null by unbind, and a second unbind call uses that to fail.
   */
  private FragmentGo target;

  /**
   * The view is kept only so that unbind can remove the click listener set on it.
   */
  private View finishView;

  private View voteView;

  @UiThread
  public FragmentGo_ViewBinding(final FragmentGo target, View source) {
    this.target = target;

    // This variable is reused for both clickable views before each one is stored in its own field.
    View view;
    target.mDate = Utils.findRequiredViewAsType(source, R.id.date_fragment, "field 'mDate'", CustomTextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time_fragment, "field 'mTime'", CustomTextView.class);
    target.mSeats = Utils.findRequiredViewAsType(source, R.id.seats_fragment, "field 'mSeats'", CustomTextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price_fragment, "field 'mPrice'", CustomTextView.class);
    target.mGo = Utils.findRequiredViewAsType(source, R.id.go_txt, "field 'mGo'", CustomTextView.class);
    target.mPoint = Utils.findRequiredViewAsType(source, R.id.point_rv, "field 'mPoint'", RecyclerView.class);
    target.mPlace = Utils.findRequiredViewAsType(source, R.id.place_rv, "field 'mPlace'", RecyclerView.class);
    target.mGo_ll = Utils.findRequiredViewAsType(source, R.id.go_ll, "field 'mGo_ll'", RelativeLayout.class);
    // findRequiredView and castView are used here instead of findRequiredViewAsType because the
    // raw View is also needed to attach the listener.
    view = Utils.findRequiredView(source, R.id.finish_btn, "field 'mFinish' and method 'onClicked'");
    target.mFinish = Utils.castView(view, R.id.finish_btn, "field 'mFinish'", Button.class);
    finishView = view;
    // This anonymous listener captures target, so a click on the button reaches the fragment until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // Unlike the two buttons, this view gets no listener and is only stored in its field.
    target.mVoteLL = Utils.findRequiredViewAsType(source, R.id.vote_ll, "field 'mVoteLL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.vote_btn, "field 'mVoteBtn' and method 'onClicked'");
    target.mVoteBtn = Utils.castView(view, R.id.vote_btn, "field 'mVoteBtn'", Button.class);
    voteView = view;
    // Both buttons call the same onClicked, which tells them apart by view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentGo target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields makes any later use of a view after unbind fail instead of touching a
    // detached view.
    target.mDate = null;
    target.mTime = null;
    target.mSeats = null;
    target.mPrice = null;
    target.mGo = null;
    target.mPoint = null;
    target.mPlace = null;
    target.mGo_ll = null;
    target.mFinish = null;
    target.mVoteLL = null;
    target.mVoteBtn = null;

    // Removing the listeners drops the references that the anonymous listeners hold to target.
    finishView.setOnClickListener(null);
    finishView = null;
    voteView.setOnClickListener(null);
    voteView = null;
  }
}
