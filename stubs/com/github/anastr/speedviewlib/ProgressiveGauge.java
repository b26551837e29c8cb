// Stand-in for the SpeedView library's ProgressiveGauge (not served here): a bar that fills up to
// the speed.
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

public class ProgressiveGauge extends Gauge {

    public ProgressiveGauge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = getHeight() * 0.6f;
        paint.setColor(Color.DKGRAY);
        canvas.drawRect(0, top, getWidth(), getHeight(), paint);
        paint.setColor(Color.rgb(255, 193, 7));
        canvas.drawRect(0, top, getWidth() * fraction(), getHeight(), paint);
        super.onDraw(canvas);
    }
}
