/*
 * Gives its subclasses three shared helpers: the settings store, one progress dialog and the API
 * client. Each is built on the first getter call and then reused for the fragment's life, so
 * subclasses should reach them only through the getters.
 */
package com.dornero.goixemotchieudriver.Fragment;

import android.support.v4.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.dornero.goixemotchieudriver.Apis.ApiUtils;
import com.dornero.goixemotchieudriver.Apis.GoiXeMotChieuDriverAPI;
import com.dornero.goixemotchieudriver.Utils.Constants;
import com.dornero.goixemotchieudriver.views.ProgressDialogCustom;

/**
 * Shares the settings, one progress dialog (built from the host context on first use) and the API
 * with the trip tabs.
 */
public class BaseFragment extends Fragment {

    private SPUtils mSetting;

    private ProgressDialogCustom dialogProgress;

    private GoiXeMotChieuDriverAPI mGoiXeMotChieuApi;

    public SPUtils getmSetting() {
        if (mSetting == null) {
            mSetting = new SPUtils(Constants.SETTING);
        }
        return mSetting;
    }

    public ProgressDialogCustom getDialogProgress() {
        if (dialogProgress == null) {
            // Built from getContext, so the first call must come while the fragment is attached;
            // before that the context is null.
            dialogProgress = new ProgressDialogCustom(getContext());
        }
        return dialogProgress;
    }

    public GoiXeMotChieuDriverAPI getmGoiXeMotChieuApi() {
        if (mGoiXeMotChieuApi == null) {
            mGoiXeMotChieuApi = ApiUtils.getRootApi().create(GoiXeMotChieuDriverAPI.class);
        }
        return mGoiXeMotChieuApi;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is checked for null because it exists only if something asked for it.
        if (dialogProgress != null) {
            dialogProgress.hideDialog();
        }
    }
}
