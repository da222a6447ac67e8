/*
 * Connects ContentNotiActivity's annotated fields to views found by id under the given root, which
 * defaults to the window's decor view. Back-arrow clicks are routed to onClicked through a
 * debouncing listener. A missing or wrongly typed view throws at bind time. unbind may run once:
 * it nulls the five fields and removes the back arrow's listener, and a second call throws.
 */
package com.dornero.goixemotchieudriver.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.views.CustomTextView;

public class ContentNotiActivity_ViewBinding implements Unbinder {
  private ContentNotiActivity target;

  /**
   * Held only so unbind can remove the click listener set on the back arrow.
   */
  private View view2131230764;

  @UiThread
  public ContentNotiActivity_ViewBinding(ContentNotiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContentNotiActivity_ViewBinding(final ContentNotiActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_imv, "field 'mBack' and method 'onClicked'");
    target.mBack = Utils.castView(view, R.id.back_imv, "field 'mBack'", ImageView.class);
    view2131230764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.mTextTB = Utils.findRequiredViewAsType(source, R.id.tb_txt, "field 'mTextTB'", CustomTextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_content_txt, "field 'mTitle'", CustomTextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content_content_txt, "field 'mContent'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentNotiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTextTB = null;
    target.mToolBar = null;
    target.mTitle = null;
    target.mContent = null;

    view2131230764.setOnClickListener(null);
    view2131230764 = null;
  }
}
