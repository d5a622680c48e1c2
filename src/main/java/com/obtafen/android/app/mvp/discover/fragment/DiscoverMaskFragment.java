/*
 * Mask page of the one-person pager: it only inflates its layout and sets the top mask drawable as
 * the background of its mask layout, with no behavior of its own.
 */
package com.obtafen.android.app.mvp.discover.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.databinding.FragDiscoverMaskBinding;

public class DiscoverMaskFragment extends AbstractDiscoverContentFragment {
    private FragDiscoverMaskBinding binding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_discover_mask, container, false);
        binding = FragDiscoverMaskBinding.bind(view);
        binding.maskLayout.setBackgroundResource(R.drawable.auth_top_mask);
        return view;
    }

}
