/*
 * Intro screen: a pager with three introduction pages and a dot indicator under it. Two buttons
 * open the phone-number sign-up flow or the login screen. The screen stays in the back stack, so
 * Back from either returns to the slider.
 */
package com.dornero.goixemotchieudriver.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornero.goixemotchieudriver.Fragment.FragmentIntroduceOne;
import com.dornero.goixemotchieudriver.Fragment.FragmentIntroduceThree;
import com.dornero.goixemotchieudriver.Fragment.FragmentIntroduceTwo;
import com.dornero.goixemotchieudriver.R;

import me.relex.circleindicator.CircleIndicator;

/**
 * The intro slider: three pages with an indicator, and the sign-up and login buttons.
 */
public class SliderInfoActivity extends AppCompatActivity {

    @BindView(R.id.ll_slider)
    RelativeLayout mSlider;
    @BindView(R.id.dangky_btn)
    Button mDangKy;
    @BindView(R.id.dangnhap_btn)
    Button mDangNhap;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    CircleIndicator circleIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slider_info);
        ButterKnife.bind(this);
        // The adapter builds a fresh fragment per position. Since getCount is 3, only positions 0
        // to 2 are ever asked for, and position 2 falls to the default branch.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new FragmentIntroduceOne();
                    case 1:
                        return new FragmentIntroduceTwo();
                    default:
                        return new FragmentIntroduceThree();
                }
            }

            @Override
            public int getCount() {
                return 3;
            }
        });
        // Links the dots to the pager after its adapter is set, so there are pages for them to
        // count and follow.
        circleIndicator.setViewPager(viewPager);
    }

    @OnClick({R.id.dangky_btn, R.id.dangnhap_btn})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.dangky_btn:
                // The slider is not finished here, so Back from sign-up or login comes back to it.
                startActivity(new Intent(this, InputPhoneActivity.class));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.dangnhap_btn:
                startActivity(new Intent(this, LogInActivity.class));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
        }
    }
}
