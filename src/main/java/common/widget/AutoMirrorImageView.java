package common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView whose picture is drawn mirrored when the layout runs right to left, so that icons with a
 * direction (arrows, gender marks) face the reading direction.
 */
public class AutoMirrorImageView extends AppCompatImageView {

    public AutoMirrorImageView(Context context) {
        super(context);
    }

    public AutoMirrorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoMirrorImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            canvas.save();
            canvas.scale(-1f, 1f, getWidth() / 2f, getHeight() / 2f);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
