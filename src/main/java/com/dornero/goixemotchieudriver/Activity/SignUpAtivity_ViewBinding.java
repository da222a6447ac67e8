/*
 * Binds the sign-up screen's views to the fields of a SignUpAtivity and sends clicks on the back
 * image and the next button to its onClicked method. The constructor looks up each view by id
 * under a root view, casts it to the field's type and stores it in the target. It also keeps the
 * two clickable views so that unbind can detach their listeners. unbind clears the target's fields
 * and those listeners, and it can succeed only once per binding.
 */
package com.dornero.goixemotchieudriver.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.views.CustomEditText;
import com.dornero.goixemotchieudriver.views.CustomTextView;

public class SignUpAtivity_ViewBinding implements Unbinder {
  private SignUpAtivity target;

  private View view2131230764;

  private View view2131230985;

  @UiThread
  public SignUpAtivity_ViewBinding(SignUpAtivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpAtivity_ViewBinding(final SignUpAtivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout, findRequiredView fails with an error that uses this
    // description to name the field and the method.
    view = Utils.findRequiredView(source, R.id.back_imv, "field 'mBack' and method 'onClicked'");
    target.mBack = Utils.castView(view, R.id.back_imv, "field 'mBack'", ImageView.class);
    view2131230764 = view;
    // The debouncing listener ignores a click that comes too soon after the previous one, so a
    // quick double tap calls onClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tb_txt, "field 'mToolbar'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'mNext' and method 'onClicked'");
    target.mNext = Utils.castView(view, R.id.next_btn, "field 'mNext'", Button.class);
    view2131230985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.mName = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'mName'", CustomEditText.class);
    target.mSignUpLL = Utils.findRequiredViewAsType(source, R.id.signup_ll, "field 'mSignUpLL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpAtivity target = this.target;
    // A null target means unbind has already run, so a second call throws instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mToolbar = null;
    target.mNext = null;
    target.mName = null;
    target.mSignUpLL = null;

    // Removing the listeners drops the anonymous classes' references to the activity along with
    // the stored views.
    view2131230764.setOnClickListener(null);
    view2131230764 = null;
    view2131230985.setOnClickListener(null);
    view2131230985 = null;
  }
}
