/*
 * Shows a loading dialog by building and driving an inner Dialog with a custom layout, rather than
 * the ProgressDialog it extends. The constructor inflates the layout and finds the text view;
 * showDialog hides or shows that text before displaying, and hideDialog dismisses the inner dialog
 * and sets the text visible again.
 */
package com.dornero.goixemotchieudriver.views;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.dornero.goixemotchieudriver.R;

public class ProgressDialogCustom extends ProgressDialog {
    Context context;
    private Dialog mDialog;
    private CustomTextView mLoading;

    /**
     * Create a new ProgressDialog for the given context
     * with a custom cancel-able setting; the message is not used.
     */
    public ProgressDialogCustom(Context context, String msg, boolean isCancelable) {
        // The other constructor builds the layout, and only its cancel flag is set here.
        this(context);
        mDialog.setCancelable(isCancelable);
    }

    public ProgressDialogCustom(Context context) {
        super(context);
        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        mDialog = new Dialog(context);
        // Window features must be requested before setContentView, which is why this call comes
        // first.
        mDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        final View v = inflater.inflate(R.layout.dialog_loading, null, false);
        mLoading = v.findViewById(R.id.tv_mess);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setContentView(v);
        mDialog.setCancelable(false);

    }

    public void showDialog() {
        if (mDialog != null) {
            // Plain show: the message text is hidden.
            mLoading.setVisibility(View.GONE);
            mDialog.show();
        }
    }

    public void hideDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            // Restores visibility after dismissing, so each showDialog call must set it again for
            // the view it wants.
            mLoading.setVisibility(View.VISIBLE);
        }
    }

    public void showDialog(boolean active) {
        if (mDialog != null) {
            if (active) {
                mLoading.setVisibility(View.VISIBLE);
                // Only the active branch sets the text; the inactive branch leaves any earlier
                // text in place but hidden.
                mLoading.setText("Đang tìm chuyến xe tương đồng");
            } else {
                mLoading.setVisibility(View.GONE);
            }
            mDialog.show();
        }
    }

}
