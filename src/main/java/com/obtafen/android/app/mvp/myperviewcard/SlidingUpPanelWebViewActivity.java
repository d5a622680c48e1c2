/*
 * Shows the web page named by the "LOAD_URL" extra inside a panel that slides up over the screen.
 * onCreate sets up the binding, configures the WebView, adds a panel listener, expands the panel
 * and only then loads the URL. Any move of the panel to collapsed or hidden, or a tap on the faded
 * area, finishes the activity. closePage and onDestroy share the same binding, which they check
 * for null before use.
 */
package com.obtafen.android.app.mvp.myperviewcard;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.obtafen.android.app.mvp.common.BaseActivity;
import com.obtafen.android.databinding.ActivitySlidingUpPanelBinding;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A web page (extra "LOAD_URL") in a panel that slides up over the screen. Sliding the panel down
 * closes the screen.
 */
public class SlidingUpPanelWebViewActivity extends BaseActivity {

    private static final Logger logger = LoggerFactory.getLogger(SlidingUpPanelWebViewActivity.class);

    /**
     * Set in onCreate; closePage and onDestroy check it for null before touching the WebView.
     */
    private ActivitySlidingUpPanelBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySlidingUpPanelBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        WebSettings settings = binding.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // Loading the URL in the same view and returning true keeps link taps inside this WebView
        // instead of handing them to another app.
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        binding.panelLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState,
                                            SlidingUpPanelLayout.PanelState newState) {
                // A drag down to collapsed or hidden ends the screen rather than leaving an empty
                // panel; EXPANDED and the dragging states are ignored.
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED
                        || newState == SlidingUpPanelLayout.PanelState.HIDDEN) {
                    finish();
                }
            }
        });
        binding.panelLayout.setFadeOnClickListener(v -> finish());
        // The listener is attached before this call.
        binding.panelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);

        String url = getIntent().getStringExtra("LOAD_URL");
        logger.debug("load {}", url);
        // A missing or empty extra closes the screen before anything is loaded.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        binding.webView.loadUrl(url);
    }

    @Override
    public void closePage() {
        // Back walks the page history first, one page per call; only when there is none left does
        // the base class close the screen.
        if (binding != null && binding.webView.canGoBack()) {
            binding.webView.goBack();
            return;
        }
        super.closePage();
    }

    @Override
    protected void onDestroy() {
        if (binding != null) {
            // The WebView is destroyed before super.onDestroy.
            binding.webView.destroy();
        }
        super.onDestroy();
    }
}
