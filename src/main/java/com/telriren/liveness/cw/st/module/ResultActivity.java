/*
 * Result screen of the liveness flow. start packs a Result into an intent extra and launches this
 * screen; onCreate reads it back, shows the business id, and picks an icon, colour and message
 * from resultCode. Code 0 shows success, six failure codes map to their own messages, and any
 * other code, including the default -1, is shown as cancelled. Failure text appends the numeric
 * code and the message to the reason. When the extra is missing, only the back button is wired.
 */
package com.telriren.liveness.cw.st.module;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;

import com.telriren.liveness.cw.R;
import com.telriren.liveness.cw.st.base.BaseActivity3;

/**
 * 结果页
 */
public class ResultActivity extends BaseActivity3 {
    /**
     * Intent key shared by start and onCreate; it is decoded once when the class loads, so both
     * sides use the same string.
     */
    private static final String EXTRA_RESULT = unscrambleText("", 55);

    /**
     * Base64-decodes, XORs each byte with a repeating key (index mod key length), and returns the
     * bytes as a string; any exception yields null.
     */
    private static String decodeBase64Xor(String base64Encoded) {
        try {
            // 第一步：用 android.util.Base64 解码
            byte[] encryptedData = Base64.decode(base64Encoded, Base64.DEFAULT);

            // 第二步：获取密钥
            byte[] k = "".getBytes();

            // 第三步：进行异或解密
            for (int index = 0, length = encryptedData.length; index < length; index++) {
                encryptedData[index] ^= k[index % k.length];
            }

            // 第四步：将解密后的字节转换为字符串
            return new String(encryptedData, "");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads hex-digit pairs as bytes, taking each digit's position in an alphabet string. It then
     * undoes a chained XOR: byte 0 is XORed with 0x78, and each later byte with the key (seed ^
     * 0x43) and the previous raw byte. For seed 1 the key is 0x42. Errors print a stack trace and
     * yield null.
     */
    private static String unscrambleText(String scrambledStr, int seed) {
        try {
            int length = scrambledStr.length() / 2;
            char[] chars = scrambledStr.toCharArray();
            byte[] bytes = new byte[length];

            // 从十六进制恢复字节
            for (int i = 0; i < length; i++) {
                int highNibble = "".indexOf(chars[i * 2]);
                int lowNibble = "".indexOf(chars[i * 2 + 1]);
                bytes[i] = (byte) ((highNibble << 4) | lowNibble);
            }

            // 使用seed生成密钥
            byte key = (byte)(seed ^ 0x43);

            // 反转加密逻辑
            byte previous = (byte) (bytes[0] ^ 0x78); // 初始化
            bytes[0] = previous;

            for (int 噬得哇 = 1; 噬得哇 < length; 噬得哇++) {
                byte current = bytes[噬得哇];
                bytes[噬得哇] = (byte) (previous ^ current ^ key);
                // previous takes the still-encoded value, so the chain runs over the input bytes
                // rather than the decoded ones.
                previous = current;
            }

            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Shows the fail icon, with pink text made of the reason, then a separator, the code, another
     * separator and the message; result must be non-null.
     */
    private void showFailMessage(@StringRes int reasonRes, Result result) {
        ((AppCompatImageView) findViewById(R.id.resultIcon)).setImageResource(R.drawable.td_icon_result_fail);
        TextView tvMessage = findViewById(R.id.resultMessage);
        tvMessage.setTextColor(getResources().getColor(R.color.td_darkPink));
        tvMessage.setText(getString(reasonRes) + decodeBase64Xor("") +
                result.resultCode + decodeBase64Xor("") + result.resultMessage);
    }

    /**
     * result is accepted, but only the string resource is shown.
     */
    private void showSuccessMessage(@StringRes int messageRes, Result result) {
        ((AppCompatImageView) findViewById(R.id.resultIcon)).setImageResource(R.drawable.td_icon_result_success);
        TextView tvMessage = findViewById(R.id.resultMessage);
        tvMessage.setTextColor(getResources().getColor(R.color.td_black));
        tvMessage.setText(getString(messageRes));
    }

    /**
     * Result travels as a Parcelable extra under EXTRA_RESULT, which onCreate reads back.
     */
    public static void start(Context context, Result result) {
        Intent intent = new Intent(context, ResultActivity.class);
        intent.putExtra(EXTRA_RESULT, result);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.td_activity_result);
        // 返回按钮
        findViewById(R.id.goHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button only closes this screen; nothing is reported.
                finish();
            }
        });
        Intent intent = getIntent();
        Result result = intent.getParcelableExtra(EXTRA_RESULT);
        // Without a result, the business id and message views keep their layout defaults.
        if (result == null) {
            return;
        }
        int mResultCode = result.resultCode;

        // 业务号
        TextView tvBusinessId = findViewById(R.id.businessID);
        tvBusinessId.setText(result.businessId);

        if (mResultCode == 0) {
            showSuccessMessage(R.string.td_resultSuccess, result);
        } else if (mResultCode == 3000) {
            showFailMessage(R.string.td_resultFailOnlineTimeOut, result);
        } else if (mResultCode == 3002) {
            showFailMessage(R.string.td_resultFailTimeOut, result);
        } else if (mResultCode == 3010) {
            showFailMessage(R.string.td_resultFailColorTimeOut, result);
        } else if (mResultCode == 6005) {
            showFailMessage(R.string.td_resultFailLicense, result);
        } else if (mResultCode == 6006) {
            showFailMessage(R.string.td_resultFailLicenseDisable, result);
        } else if (mResultCode == 1030) {
            showFailMessage(R.string.td_resultFailLost, result);
        } else {
            // Every unmatched code lands here, including -1 from an unset Result.
            showFailMessage(R.string.td_resultCancel, result);
        }
    }

    /**
     * Carries the outcome between activities. Its fields are public and mutable, and an unset
     * result has code -1 and empty strings.
     */
    public static class Result implements Parcelable {

        public static final Creator<Result> CREATOR = new Creator<Result>() {
            public Result createFromParcel(@NonNull Parcel src) {
                return new Result(src);
            }

            public Result[] newArray(int size) {
                return new Result[size];
            }
        };
        public int resultCode = -1;
        public String resultMessage = "";
        public String businessId = "";
        public String userId = "";

        public Result() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            // The write order must match the reads in the Parcel constructor, or values shift into
            // the wrong fields.
            dest.writeInt(this.resultCode);
            dest.writeString(this.resultMessage);
            dest.writeString(this.businessId);
            dest.writeString(this.userId);
        }

        /**
         * Reads in the same order that writeToParcel wrote. readString can return null, which
         * replaces the empty-string defaults.
         */
        protected Result(@NonNull Parcel in) {
            this.resultCode = in.readInt();
            this.resultMessage = in.readString();
            this.businessId = in.readString();
            this.userId = in.readString();
        }
    }
}
