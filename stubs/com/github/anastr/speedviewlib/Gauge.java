// Stand-in for the SpeedView library's Gauge (not served here): the speed a gauge shows, up to
// 100, drawn plainly by each kind with its number in the middle.
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public abstract class Gauge extends View {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float speed;

    protected Gauge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Moves the gauge to this speed. */
    public void speedTo(float speed) {
        // Jumps at once. The library's speedTo animates instead, and its getSpeed reaches the
        // target only when the move ends.
        this.speed = speed;
        invalidate();
    }

    public float getSpeed() {
        return speed;
    }

    /** The part of the scale that the speed fills, from 0 to 1. */
    protected float fraction() {
        return Math.max(0f, Math.min(speed / 100f, 1f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getHeight() / 6f);
        canvas.drawText(String.valueOf((long) speed), getWidth() / 2f, getHeight() / 2f, paint);
    }
}
