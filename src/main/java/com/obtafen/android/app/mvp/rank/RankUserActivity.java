package com.obtafen.android.app.mvp.rank;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.mvp.common.BaseActivity;

import butterknife.ButterKnife;

/**
 * Full-screen holder of a ranked user's card, with a close button. Its views are bound by
 * RankUserActivity_ViewBinding.
 */
public class RankUserActivity extends BaseActivity {

    FrameLayout mCardContainer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_user);
        ButterKnife.bind(this);
    }

    void onCloseClick() {
        finish();
    }
}
