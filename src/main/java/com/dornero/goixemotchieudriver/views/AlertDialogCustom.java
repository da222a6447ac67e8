package com.dornero.goixemotchieudriver.views;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Builds the "no network" dialog. It cannot be cancelled by the user; the caller shows it while
 * offline and dismisses it when the network is back.
 */
public class AlertDialogCustom {

    public static AlertDialog dialogMessage(Context context) {
        return new AlertDialog.Builder(context)
                .setTitle("Mất kết nối mạng")
                .setMessage("Vui lòng kiểm tra kết nối Internet")
                .setCancelable(false)
                .create();
    }
}
