package com.obtafen.android.app.mvp.smsverify;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.helper.login.LoginType;
import com.obtafen.android.app.mvp.common.BaseActivity;
import com.obtafen.android.app.mvp.smsverify.fragments.PhoneNumberFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Phone sign-in by SMS code: the phone number page, then the sending page, then the code page
 * (each fragment opens the next). The verified token comes back as the result extra "data". The
 * login type (extra "login_type", inHouse when absent) picks the code engine and the code length.
 */
public class InHouseVerifyActivity extends BaseActivity {

    private static final Logger logger = LoggerFactory.getLogger(InHouseVerifyActivity.class);

    public static final String EXTRA_LOGIN_TYPE = "login_type";

    private LoginType loginType = LoginType.inHouse;

    public LoginType getLoginType() {
        return loginType;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inhouse_verify);
        Object type = getIntent().getSerializableExtra(EXTRA_LOGIN_TYPE);
        if (type instanceof LoginType) {
            loginType = (LoginType) type;
        }
        logger.debug("verify with {}", loginType);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, new PhoneNumberFragment())
                    .commit();
        }
    }
}
