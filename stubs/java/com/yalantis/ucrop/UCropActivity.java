// Stand-in for uCrop's crop screen (com.yalantis:ucrop; served only as 2.2.0, built on the old
// support library). A plain version: it shows the picture and, on confirm (the done button, or
// back), cuts the largest centred part of the picture with the asked aspect ratio, writes it as
// JPEG to the output URI and answers RESULT_OK with that URI; a failure answers
// UCrop.RESULT_ERROR with the Throwable under UCrop.EXTRA_ERROR.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shows the whole picture with one OK button and no crop frame, zoom or rotation, so the user
 * can't choose the cut, whereas uCrop's screen lets the user move and resize it.
 */
public class UCropActivity extends Activity {

    private static final Logger logger = LoggerFactory.getLogger(UCropActivity.class);

    private Bitmap source;
    private boolean done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri input = getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        try {
            source = load(input);
        } catch (IOException e) {
            fail(e);
            return;
        }
        FrameLayout root = new FrameLayout(this);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageBitmap(source);
        root.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        Button confirm = new Button(this);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(v -> crop());
        root.addView(confirm, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
    }

    @Override
    public void onBackPressed() {
        if (!done && source != null) {
            crop();
        } else {
            super.onBackPressed();
        }
    }

    private Bitmap load(Uri input) throws IOException {
        if (input == null) {
            throw new IOException("no input picture");
        }
        try (InputStream in = getContentResolver().openInputStream(input)) {
            Bitmap bitmap = in == null ? null : BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("can't decode " + input);
            }
            return bitmap;
        }
    }

    /** Cuts, writes and answers; called once. */
    void crop() {
        if (done) {
            return;
        }
        done = true;
        Intent in = getIntent();
        Uri output = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        float ratioX = in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f);
        float ratioY = in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f);
        int w = source.getWidth();
        int h = source.getHeight();
        int cropW = w;
        int cropH = h;
        if (ratioX > 0 && ratioY > 0) {
            if (w * ratioY > h * ratioX) {
                cropW = Math.round(h * ratioX / ratioY);
            } else {
                cropH = Math.round(w * ratioY / ratioX);
            }
        }
        Bitmap cropped = Bitmap.createBitmap(source, (w - cropW) / 2, (h - cropH) / 2,
                Math.max(1, cropW), Math.max(1, cropH));
        try (OutputStream out = getContentResolver().openOutputStream(output)) {
            if (out == null) {
                throw new IOException("can't write " + output);
            }
            // Always JPEG at quality 90: any compression options put in the intent are not read,
            // whereas uCrop applies them.
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException | RuntimeException e) {
            fail(e);
            return;
        }
        logger.debug("cropped {}x{} to {}", cropW, cropH, output);
        // Only the output URI is answered; uCrop also returns the crop's aspect ratio, width,
        // height and offsets.
        setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        finish();
    }

    private void fail(Throwable error) {
        logger.error("crop failed", error);
        done = true;
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, error));
        finish();
    }
}
