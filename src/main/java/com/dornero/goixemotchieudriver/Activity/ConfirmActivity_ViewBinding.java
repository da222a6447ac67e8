/*
 * Connects ConfirmActivity's annotated fields to views in its layout. It routes clicks on the back
 * arrow, the submit button and the terms text to the activity's onClicked. The one-argument
 * constructor searches from the window's decor view. The two-argument one finds each view by id,
 * throws if a required view is missing or of the wrong type, and attaches the listeners. unbind
 * reverses this once, nulling the fields and removing the listeners; a second call throws.
 */
package com.dornero.goixemotchieudriver.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.views.CustomEditText;
import com.dornero.goixemotchieudriver.views.CustomTextView;

public class ConfirmActivity_ViewBinding implements Unbinder {
  private ConfirmActivity target;

  /**
   * Kept only so unbind can detach the listener from the same view it was set on. There is one
   * such field per clickable view.
   */
  private View view2131230764;

  private View view2131231079;

  private View view2131231151;

  @UiThread
  public ConfirmActivity_ViewBinding(ConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmActivity_ViewBinding(final ConfirmActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_imv, "field 'mBack' and method 'onClicked'");
    target.mBack = Utils.castView(view, R.id.back_imv, "field 'mBack'", ImageView.class);
    view2131230764 = view;
    // DebouncingOnClickListener drops further clicks that arrive before it re-enables itself. A
    // fast double tap on submit therefore does not reach onClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tb_txt, "field 'mToolbar'", CustomTextView.class);
    target.mPass = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'mPass'", CustomEditText.class);
    target.mConfirmPass = Utils.findRequiredViewAsType(source, R.id.confirm_password_et, "field 'mConfirmPass'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.signup_btn, "field 'mSignUp' and method 'onClicked'");
    target.mSignUp = Utils.castView(view, R.id.signup_btn, "field 'mSignUp'", Button.class);
    view2131231079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.check_txt, "field 'mCheckBox'", CheckBox.class);
    target.mPrivactLL = Utils.findRequiredViewAsType(source, R.id.privacy_ll, "field 'mPrivactLL'", LinearLayout.class);
    // The terms text has no field here because onCreate fetches it with findViewById; only its
    // click is bound.
    view = Utils.findRequiredView(source, R.id.txt, "method 'onClicked'");
    view2131231151 = view;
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
    ConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a later unbind call fail with the exception above
    // instead of touching the activity again.
    this.target = null;

    target.mBack = null;
    target.mToolbar = null;
    target.mPass = null;
    target.mConfirmPass = null;
    target.mSignUp = null;
    target.mCheckBox = null;
    target.mPrivactLL = null;

    view2131230764.setOnClickListener(null);
    view2131230764 = null;
    view2131231079.setOnClickListener(null);
    view2131231079 = null;
    view2131231151.setOnClickListener(null);
    view2131231151 = null;
  }
}
