package com.obtafen.android.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The welcome screen's layout, inflated from the resources APK and bound by its ViewBinding class. */
@RunWith(RobolectricTestRunner.class)
public class ActWelcomeBindingTest {

    @Test
    public void inflatesAndBindsTheWelcomeLayout() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        ActWelcomeBinding binding = ActWelcomeBinding.inflate(inflater);
        assertNotNull(binding.logoImage);
        assertNotNull(binding.titleText);
        assertSame(binding.welcomeLayout, binding.getRoot().findViewById(com.obtafen.android.R.id.welcome_layout));
    }
}
