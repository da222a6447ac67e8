/*
 * Shows three tabbed fragment pages, in the order created, history and chatting, under a blue
 * toolbar with a close icon. The "menu" int extra chooses the starting tab and defaults to 0. The
 * back key and the close icon both go to MapsActivity and finish this screen.
 */
package com.dornero.goixemotchieudriver.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornero.goixemotchieudriver.Adapter.AdapterFragment;
import com.dornero.goixemotchieudriver.Fragment.FragmentChat;
import com.dornero.goixemotchieudriver.Fragment.FragmentCreated;
import com.dornero.goixemotchieudriver.Fragment.FragmentHistory;
import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.views.CustomTextView;

public class TripsActivity extends BaseActivity {
    @BindView(R.id.viewpager)ViewPager mViewPager;
    @BindView(R.id.tabs)TabLayout mTabs;
    @BindView(R.id.back_imv)ImageView mBack;
    @BindView(R.id.toolbar)Toolbar mToolBar;
    @BindView(R.id.tb_txt)CustomTextView mTextTB;
    /**
     * Neither the socket nor the location callback from BaseActivity does anything on this screen.
     */
    @Override
    protected void onSoketConnected() {

    }

    @Override
    public void onLocationChange(Location location) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trips);
        ButterKnife.bind(this);
        // Indexes follow the addFragment order: 0 is created, 1 is history and 2 is chatting.
        int menu = getIntent().getIntExtra("menu", 0);
        mBack.setImageResource(R.drawable.ic_close);
        mTextTB.setTextColor(Color.parseColor("#ffffff"));
        mToolBar.setBackgroundColor(Color.parseColor("#5299f5"));
        setupViewPager(mViewPager);
        // setupWithViewPager builds its tabs from the adapter's page titles, so setupViewPager has
        // to attach the adapter first.
        mTabs.setupWithViewPager(mViewPager);
        // ViewPager clamps the index to the number of pages, so an out-of-range extra opens the
        // nearest valid tab.
        mViewPager.setCurrentItem(menu);
    }

    private void setupViewPager(ViewPager viewPager) {
        AdapterFragment adapterFragment = new AdapterFragment(getSupportFragmentManager());
        adapterFragment.addFragment(new FragmentCreated(), "ĐÃ TẠO");
        adapterFragment.addFragment(new FragmentHistory(), "LỊCH SỬ");
        adapterFragment.addFragment(new FragmentChat(), "ĐANG TRÒ CHUYỆN");
        viewPager.setAdapter(adapterFragment);
    }

    @Override
    public void onBackPressed() {
        // Opens MapsActivity and finishes this screen instead of returning to whatever screen came
        // before it.
        Intent intent = new Intent(this,MapsActivity.class);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.back_imv)
    public void onClicked(View view){
        switch (view.getId())
        {
            case R.id.back_imv:
                onBackPressed();
                break;
        }
    }
}
