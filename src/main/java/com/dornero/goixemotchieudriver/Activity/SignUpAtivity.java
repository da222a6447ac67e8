/*
 * Runs the first step of driver sign-up. It collects a name, checks it against
 * Constants.NAME_PARTEN and forwards a new User plus the social-login flag to ConfirmActivity. The
 * phone number comes from the extra "phone_1" or, failing that, from a User passed in "user",
 * which also prefills the name. Going back clears the stored ID and the app's current user, then
 * opens SliderInfoActivity.
 */
package com.dornero.goixemotchieudriver.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornero.goixemotchieudriver.MainApplication;
import com.dornero.goixemotchieudriver.Models.User;
import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.Utils.Constants;
import com.dornero.goixemotchieudriver.views.CustomEditText;
import com.dornero.goixemotchieudriver.views.CustomTextView;

import java.util.regex.Pattern;

public class SignUpAtivity extends BaseAuthActivity {
    @BindView(R.id.back_imv)
    ImageView mBack;

    @BindView(R.id.name_et)
    CustomEditText mName;

    @BindView(R.id.next_btn)
    Button mNext;
    @BindView(R.id.tb_txt)
    CustomTextView mToolbar;
    @BindView(R.id.signup_ll)
    LinearLayout mSignUpLL;
    /**
     * Phone number for the new account. It is placed in the user's email field when the user is
     * built.
     */
    private String number;
    private User u;

    /**
     * Social-login flag from Constants.ISFROMSOCIAL. It is forwarded unchanged to ConfirmActivity
     * as "check".
     */
    private Boolean check=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        ButterKnife.bind(this);
        mToolbar.setText("TÀI XẾ ĐĂNG KÝ");
        viewGroup = mSignUpLL;
        Bundle bundle = new Bundle();
        if (getIntent() != null) {
            // Reads the phone number passed from the previous screen under "phone_1", or the
            // stored user and the social flag that the splash and social login pass.
            number = getIntent().getExtras().getString("phone_1");
            check = getIntent().getBooleanExtra(Constants.ISFROMSOCIAL, false);
            // Replaces the empty bundle. Without a "user" extra it becomes null, and u then stays
            // null.
            bundle = getIntent().getBundleExtra("user");
        }
        if (bundle != null) {
            u = bundle.getParcelable("user");
        }
        if (u != null) {
            mName.setText(u.getU_name());
            // An explicit "phone_1" value wins over the phone stored on the passed user.
            if (number == null) {
                number = u.getU_phone();
            }


        }

    }

    @Override
    public void onBackPressed() {
        // Empties the saved ID and clears the in-memory user, then replaces this screen with
        // SliderInfoActivity instead of returning to the previous screen.
        getmSetting().put(Constants.ID, "");
        MainApplication.getInstance().setmUser(null);
        Intent intent = new Intent(this, SliderInfoActivity.class);
        startActivity(intent);
        finish();
    }

    @OnClick({R.id.back_imv, R.id.next_btn})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.back_imv:
                onBackPressed();
                break;
            case R.id.next_btn:
                String name = mName.getText().toString();
                // The empty check comes first, so only a non-empty name reaches the pattern match,
                // and only a name that passes both moves on.
                if (name.isEmpty()) {
                    showDialogErrorContent("Bạn phải nhập đầy đủ thông tin");
                // The name must not contain a digit or symbol
                } else if (!Pattern.matches(Constants.NAME_PARTEN, name)) {
                    showDialogErrorContent("Bạn phải nhập đúng định dạng tên");

                } else {
                    User user = new User();
                    user.setU_name(name);
                    // The phone number goes into u_email, and the name is the only other field
                    // set.
                    user.setU_email(number);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("user", user);
                    Intent intent = new Intent(this, ConfirmActivity.class);
                    intent.putExtra("bundle", bundle);
                    // "brand" and "email" are sent as empty strings.
                    intent.putExtra("brand", "");
                    intent.putExtra("email", "");
                    if(check)
                    {
                        intent.putExtra("check", true);

                    }
                    else
                    {
                        intent.putExtra("check", false);
                    }
                    startActivity(intent);
                    // Slides the next screen in. This screen is not finished, so back from
                    // ConfirmActivity returns here.
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
                break;
        }

    }


}
