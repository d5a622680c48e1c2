/*
 * Entry screen of the liveness flow: it applies the language from the TDLiveness options to its
 * own context, then either shows a start page or hands off at once to TDLivenessActivity, based on
 * a boolean intent extra. Leaving through the back icon, the back key or the Android 13+ back
 * callback goes through finishActivity, which sends leave reports to ResultReporter and then
 * finishes on TaskDispatcher. The start button replaces this screen with the capture screen. On
 * destroy it clears the shared ready flag on ResultReporter.
 */
package com.telriren.liveness.cw.api.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.annotation.Nullable;

import com.telriren.liveness.cw.R;
import com.telriren.liveness.cw.api.ResultReporter;
import com.telriren.liveness.cw.api.TDLiveness;
import com.telriren.liveness.cw.st.executor.TaskDispatcher;
import com.telriren.liveness.cw.st.module.TDLivenessActivity;
import com.telriren.liveness.cw.st.widget.statusbar.StatusBarHelper;

import java.util.Locale;

/**
 * 首页
 */

public class TDLivenessReadyActivity extends Activity {

    /**
     * Start button; it is assigned in initView, which must run before initListener uses it.
     */
    private TextView tvStart;

    /**
     * Base64-decodes the input, XORs each byte with a repeating key (byte i uses key byte i mod
     * key length), and builds a string from the result; any exception yields null instead of
     * propagating.
     */
    private static String decodeBase64Xor(String base64Encoded) {
        try {
            // Base64解码
            byte[] encryptedData = Base64.decode(base64Encoded, Base64.DEFAULT);

            // 获取密钥
            byte[] k = "".getBytes();

            // 异或解密
            for (int index = 0, length = encryptedData.length; index < length; index++) {
                encryptedData[index] ^= k[index % k.length];
            }

            // 返回解密后的字符串
            return new String(encryptedData, "");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Turns a string of hex-digit pairs into bytes, then undoes a chained XOR. The first byte is
     * XORed with a fixed constant, and each later byte with the previous input byte and a key
     * derived from seed; for seed 3 the key is 3 ^ 0x21 = 0x22. An odd trailing character is
     * dropped by the length / 2 division, and any exception prints a stack trace and returns null.
     */
    private static String unscrambleText(String scrambledStr, int seed) {
        try {
            int length = scrambledStr.length() / 2;
            char[] chars = scrambledStr.toCharArray();
            byte[] bytes = new byte[length];

            // 从十六进制恢复字节
            for (int i = 0; i < length; i++) {
                // The value of each digit is its position in the digit alphabet string.
                int highNibble = "".indexOf(chars[i * 2]);
                int lowNibble = "".indexOf(chars[i * 2 + 1]);
                bytes[i] = (byte) ((highNibble << 4) | lowNibble);
            }

            // 使用seed生成密钥
            byte key = (byte)(seed ^ 0x21);

            // 反转加密逻辑
            byte previous = (byte) (bytes[0] ^ 0x05); // 初始化
            bytes[0] = previous;

            for (int 噬得哇 = 1; 噬得哇 < length; 噬得哇++) {
                byte current = bytes[噬得哇];
                bytes[噬得哇] = (byte) (previous ^ current ^ key);
                // previous takes the still-encoded byte, so each output depends on the raw byte
                // before it, not on the decoded one.
                previous = current;
            }

            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 完成页面
     */
    final void finishActivity() {
        // 上报离开
        ResultReporter.getInstance().report(20711, unscrambleText("", 59));
        ResultReporter.getInstance().reportEvent(20711, unscrambleText("", 4));
        // 完成当前页面
        TaskDispatcher.execute(new Runnable() {
            @Override
            public void run() {
                // finish runs on TaskDispatcher, and any error from it is swallowed rather than
                // passed to the caller.
                try {
                    finish();
                } catch (Throwable e) {
                    // Do nothing
                }
            }
        });
    }

    /**
     * 跳转拍摄页面
     */
    final void startLivenessActivity() {
        // 启动拍摄Activity
        startActivity(new Intent(this, TDLivenessActivity.class));
        // 完成当前页面
        finish();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // This runs before onCreate, so the locale must be applied here for resources and layouts
        // to use it; when ResultReporter maps the language to no locale, the base context is kept
        // unchanged.
        String language = TDLiveness.getOption().getLanguage();
        Locale locale = ResultReporter.getInstance().getLocale(language);
        if (locale != null) {
            Context context = updateLanguage(base, locale);
            super.attachBaseContext(context);
        } else {
            super.attachBaseContext(base);
        }
    }

    private void initView() {
        tvStart = findViewById(R.id.td_tv_start);
    }

    public void initListener() {
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLivenessActivity();
            }
        });
        // The back icon takes the same reporting exit path as the back key.
        findViewById(R.id.td_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    @Override
    public void onBackPressed() {
        try {
            // super.onBackPressed finishes the activity first; finishActivity still sends the
            // leave reports afterwards, and its finish call repeats the first one.
            super.onBackPressed();
            finishActivity();
        } catch (Throwable e) {
            // Do nothing
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setLightStatusBar(getWindow(), true);
        // 自定义页面
        setContentView(R.layout.td_activity_liveness_ready);
        // initView must come before initListener, which dereferences tvStart.
        initView();
        initListener();

        // true 显示页面，false 跳过首页
        boolean showReadyPage = getIntent().getBooleanExtra(unscrambleText("", 3), false);
        // A missing extra reads as false, so by default this page is skipped and capture starts at
        // once.
        if (!showReadyPage) {
            // 启动拍摄
            startLivenessActivity();
        } else {
            // On Android 13 and later, a back callback is registered only when the page is shown,
            // and it routes back to finishActivity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, new OnBackInvokedCallback() {
                    @Override
                    public void onBackInvoked() {
                        finishActivity();
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is cleared each time this screen is destroyed, including after it hands off to
        // capture.
        ResultReporter.getInstance().ready = false;
    }

    /**
     * Returns a context whose configuration uses locale. Locale.setDefault also changes the
     * process-wide default as a side effect. With a null context or a null locale, the input is
     * returned as is.
     */
    protected final @Nullable
    Context updateLanguage(@Nullable Context context, @Nullable Locale locale) {
        if (context != null && locale != null) {
            Locale.setDefault(locale);
            Resources res = context.getResources();
            Configuration config = new Configuration(res.getConfiguration());
            int sdkInt = Build.VERSION.SDK_INT;

            config.setLocale(locale);
            if (sdkInt >= 24) {
                // Locale lists exist from API 24; a single-entry list keeps them consistent with
                // setLocale.
                config.setLocales(new LocaleList(new Locale[]{locale}));
            }

            context = context.createConfigurationContext(config);
        }

        return context;
    }

}
