// Stand-in for the SpeedView library's AwesomeSpeedometer (not served here): a dial whose arc
// fills up to the speed.
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

public class AwesomeSpeedometer extends Gauge {

    public AwesomeSpeedometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getWidth() / 12f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.DKGRAY);
        canvas.drawArc(stroke, stroke, getWidth() - stroke, getHeight() - stroke, 135, 270, false, paint);
        paint.setColor(Color.rgb(0, 188, 212));
        // The library's dial also draws tick marks and an indicator; this one draws only the two
        // arcs.
        canvas.drawArc(stroke, stroke, getWidth() - stroke, getHeight() - stroke, 135, 270 * fraction(), false, paint);
        super.onDraw(canvas);
    }
}
