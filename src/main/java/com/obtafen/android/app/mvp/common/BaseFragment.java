package com.obtafen.android.app.mvp.common;

import androidx.fragment.app.Fragment;

/**
 * The app's base fragment.
 */
public abstract class BaseFragment extends Fragment {

    /** True between onSaveInstanceState and the next onResume: no fragment transaction may run then. */
    protected boolean stateSaved;
}
