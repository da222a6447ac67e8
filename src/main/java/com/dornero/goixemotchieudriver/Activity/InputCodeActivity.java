/*
 * Second sign-up step: compares the typed code with the one passed in by the previous screen. On a
 * match it opens SignUpAtivity with the phone number and closes itself. An empty or mismatched
 * entry only shows an error dialog.
 */
package com.dornero.goixemotchieudriver.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.Utils.Constants;
import com.dornero.goixemotchieudriver.views.CustomEditText;
import com.dornero.goixemotchieudriver.views.CustomTextView;

/**
 * Second sign-up step: checks the typed code against the one the server sent for the phone, then
 * opens SignUpAtivity with the phone.
 */
public class InputCodeActivity extends BaseAuthActivity {

    @BindView(R.id.tb_txt)
    CustomTextView mToolbar;

    @BindView(R.id.code_ll)
    LinearLayout mCodeLL;

    @BindView(R.id.code_txt)
    CustomEditText mCode;

    private String phone;
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_code);
        ButterKnife.bind(this);
        mToolbar.setText(R.string.input_code_title);
        // Lets BaseAuthActivity disable the code form while the network is down.
        viewGroup = mCodeLL;
        // Without extras, phone and code stay null. Any non-empty entry then fails the equals
        // check and reports a wrong code.
        if (getIntent().getExtras() != null) {
            phone = getIntent().getExtras().getString(Constants.PHONE_1);
            code = getIntent().getExtras().getString(Constants.CODE);
        }
    }

    @OnClick({R.id.back_imv, R.id.next_txt})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.back_imv:
                onBackPressed();
                break;
            case R.id.next_txt:
                // Trimmed so stray spaces around a correct code still match.
                String input = mCode.getText().toString().trim();
                if (input.isEmpty()) {
                    showDialogErrorContent(getString(R.string.code_empty));
                } else if (!input.equals(code)) {
                    showDialogErrorContent(getString(R.string.code_wrong));
                } else {
                    Intent intent = new Intent(this, SignUpAtivity.class);
                    intent.putExtra(Constants.PHONE_1, phone);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    // Finished so Back from sign-up does not return to an already used code.
                    finish();
                }
                break;
        }
    }
}
