/*
 * Shows a message built from the match_entered_background string with the available name of the
 * first matched user in the match's room. setMatch must be called before the view is created,
 * because onCreateView reads the room through the match with no null checks.
 */
package com.obtafen.android.app.mvp.discover.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.data.OldMatch;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.databinding.FragDiscoverMatchEnterBackgroundBinding;

public class MatchEnterBackgroundFragment extends AbstractDiscoverSubFragment {
    private OldMatch match;
    private FragDiscoverMatchEnterBackgroundBinding binding;

    public void setMatch(OldMatch match) {
        this.match = match;
    }

    @Override
    public void onShow() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_discover_match_enter_background, container, false);
        binding = FragDiscoverMatchEnterBackgroundBinding.bind(root);
        // A null match, room or user wrapper at this point throws a NullPointerException while the
        // view is being created.
        binding.messageText.setText(ResourceUtil.getFormattedString(R.string.match_entered_background,
                match.getMatchRoom().getFirstMatchUserWrapper().getAvailableName()));

        return root;
    }
}
