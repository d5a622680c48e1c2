/*
 * Shows two switches for hiding age and distance on the profile, and passes each toggle to a
 * presenter that saves the choice. The presenter pushes the current user back through bindUser
 * and, after a subscription change, through checkSwitches. Tapping a row for non-VIP users opens
 * the upgrade screen instead. Android lifecycle calls are forwarded to the presenter: start and
 * stop bracket its event subscription and user fetch, and destroy releases it.
 */
package com.obtafen.android.app.mvp.profilecontrol;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.applog.tracker.Tracker;
import com.obtafen.android.app.R;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.view.CustomTitleView;
import com.kyleduo.switchbutton.SwitchButton;

public class ProfileControlActivity extends AppCompatActivity implements ProfileControlContract.View {

    @BindView(R.id.ctvTitle)
    CustomTitleView mTitleView;
    @BindView(R.id.clNoAge)
    View mNoAgeView;
    @BindView(R.id.clNoDistance)
    View mNoDistanceView;
    @BindView(R.id.scNoAge)
    SwitchButton mScNoAge;
    @BindView(R.id.scNoDistance)
    SwitchButton mScNoDistance;
    private ProfileControlContract.Presenter presenter;

    /**
     * Called by the presenter after bindUser when a subscription changes, so these values replace
     * the ones bindUser just set.
     */
    @Override
    public void checkSwitches() {
        // Skips the update when the views are not bound, since mScNoAge is null then.
        if (mScNoAge == null) {
            return;
        }
        // After a subscription change both hide options are turned on
        boolean isUserHide = true;

        mScNoAge.setChecked(isUserHide);
        mScNoDistance.setChecked(isUserHide);
    }

    /**
     * Calling setChecked here fires the listeners set in onCreate, which forward to the presenter.
     * The presenter saves only when the value differs from its stored flag.
     */
    @Override
    public void bindUser(OldUser user) {
        if (user == null) {
            return;
        }
        // For non-VIP users the switches are forced off and their enabled state is left unchanged.
        if (user.getIsVip()) {
            mScNoAge.setEnabled(true);
            mScNoDistance.setEnabled(true);
            mScNoAge.setChecked(user.getVipNoAge());
            mScNoDistance.setChecked(user.getVipNoDistance());
        } else {
            mScNoAge.setChecked(false);
            mScNoDistance.setChecked(false);
        }
        // Only non-VIP users get the row click, which leads to the upgrade page
        mNoAgeView.setClickable(!user.getIsVip());
        mNoDistanceView.setClickable(!user.getIsVip());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_control);
        // Must come before the listeners below, because the switch fields are null until binding
        // fills them.
        ButterKnife.bind(this);
        // The activity passes itself both as the Activity and as the contract view.
        presenter = new ProfileControlPresenter(this, this);
        presenter.onCreate();

        mScNoAge.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                // Each change is reported to Tracker before the presenter sees it.
                Tracker.d(buttonView, isChecked);
                // presenter is null after onDestroy, so late switch events are dropped.
                if (presenter != null) {
                    presenter.setNoAge(isChecked);
                }
            }
        });

        mScNoDistance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                Tracker.d(buttonView, isChecked);
                if (presenter != null) {
                    presenter.setNoDistance(isChecked);
                }
            }
        });

        mTitleView.setOnNavigationListener(new CustomTitleView.OnNavigationListener.SimpleListener() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The presenter is told first, then dropped, so switch listeners firing later do nothing.
        presenter.onDestroy();
        presenter = null;
        super.onDestroy();
    }

    @OnClick(R.id.clNoAge)
    public void onNoAgeContentClick() {
        // Repeated taps reported by DoubleClickUtil are ignored, so the upgrade screen opens only
        // once.
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        // The string argument tells the two rows apart: "me_age" here and "me_distance" below.
        ActivityUtil.startPrimeActivity(this, "me_age", true);
    }

    @OnClick(R.id.clNoDistance)
    public void onNoDistanceContentClick() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        ActivityUtil.startPrimeActivity(this, "me_distance", true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // After super.onStart; the presenter registers for events and fetches the user, which
        // leads to bindUser.
        presenter.onStart();
    }

    @Override
    protected void onStop() {
        // Unregisters before super.onStop, so no subscription event arrives once the activity has
        // stopped.
        presenter.onStop();
        super.onStop();
    }
}
