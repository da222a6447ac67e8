/*
 * Connects PersonalActivity's annotated fields and its click handler to the views in its layout,
 * using ButterKnife's helpers. The constructor looks up each view by id, casts it to the field's
 * type and assigns it. The four clickable views get a listener that forwards to onClikcked, and
 * those views are kept so unbind can detach them. unbind clears every assigned field and listener
 * and can succeed only once.
 */
package com.dornero.goixemotchieudriver.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.views.CustomTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null here marks the bindings as already
   * cleared.
   */
  private PersonalActivity target;

  private View backImvView;

  private View imgAvtView;

  private View changeNameBtnView;

  private View changePassBtnView;

  @UiThread
  public PersonalActivity_ViewBinding(PersonalActivity target) {
    // Uses the window's decor view as the search root, so any id inside the activity's content
    // view can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method so the error says which binding failed.
    view = Utils.findRequiredView(source, R.id.back_imv, "field 'mBack' and method 'onClikcked'");
    target.mBack = Utils.castView(view, R.id.back_imv, "field 'mBack'", ImageView.class);
    backImvView = view;
    // DebouncingOnClickListener ignores clicks that follow too closely on an earlier one, so
    // back-to-back taps do not each reach onClikcked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClikcked(p0);
      }
    });
    // Views without a click handler are looked up and cast in a single step.
    target.mTextTB = Utils.findRequiredViewAsType(source, R.id.tb_txt, "field 'mTextTB'", CustomTextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'mName'", CustomTextView.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'mEmail'", CustomTextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mPhone'", CustomTextView.class);
    target.mPhoneTV = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mPhoneTV'", CustomTextView.class);
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTV'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.img_avt, "field 'mAva' and method 'onClikcked'");
    target.mAva = Utils.castView(view, R.id.img_avt, "field 'mAva'", CircleImageView.class);
    imgAvtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClikcked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_name_btn, "field 'mChangeName' and method 'onClikcked'");
    target.mChangeName = Utils.castView(view, R.id.change_name_btn, "field 'mChangeName'", Button.class);
    changeNameBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClikcked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_pass_btn, "field 'mChangePass' and method 'onClikcked'");
    target.mChangePass = Utils.castView(view, R.id.change_pass_btn, "field 'mChangePass'", Button.class);
    changePassBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClikcked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTextTB = null;
    target.mToolBar = null;
    target.mName = null;
    target.mEmail = null;
    target.mPhone = null;
    target.mPhoneTV = null;
    target.mNameTV = null;
    target.mAva = null;
    target.mChangeName = null;
    target.mChangePass = null;

    // The listeners hold the activity, so removing them from the views drops that reference before
    // the stored views are released.
    backImvView.setOnClickListener(null);
    backImvView = null;
    imgAvtView.setOnClickListener(null);
    imgAvtView = null;
    changeNameBtnView.setOnClickListener(null);
    changeNameBtnView = null;
    changePassBtnView.setOnClickListener(null);
    changePassBtnView = null;
  }
}
