/*
 * Shows the terms and privacy page in a WebView under a titled toolbar. The back arrow closes the
 * screen through finish().
 */
package com.dornero.goixemotchieudriver.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.views.CustomTextView;

public class ActivityPrivacy extends AppCompatActivity {


    @BindView(R.id.back_imv) ImageView mBack;
    @BindView(R.id.web) WebView mWeb;
    @BindView(R.id.tb_txt) CustomTextView mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        ButterKnife.bind(this);
        mToolbar.setText("ĐIỀU KHOẢN VÀ CHÍNH SÁCH");
        mWeb.loadUrl("file:///android_asset/privacy.html");
    }
    @OnClick(R.id.back_imv)
    public void onClicked(View view) {
        finish();
    }
}
