// Stand-in for MPAndroidChart 2.x (not served by the registry): only what StrokeFragment calls.
// It draws a solid pie, one arc per entry, with no hole, texts, legend, touch or animation.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

/**
 * Holds the data, rotation angle and a legend, and redraws on setData and setRotationAngle. The
 * hole, centre-text, highlight, rotation-touch, percent and animateXY calls ignore their arguments
 * here, whereas MPAndroidChart applies each one to the chart.
 */
public class PieChart extends View {

    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PieData data;
    private float rotationAngle;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieData getData() {
        return data;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    /** Each entry's arc is its share of the sum of all values, starting at the rotation angle. */
    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        PieDataSet set = data.getDataSet();
        float sum = 0;
        for (Entry e : set.getYVals()) {
            sum += e.getVal();
        }
        if (sum <= 0) {
            return;
        }
        float size = Math.min(getWidth(), getHeight());
        RectF oval = new RectF((getWidth() - size) / 2, (getHeight() - size) / 2,
                (getWidth() + size) / 2, (getHeight() + size) / 2);
        float start = rotationAngle;
        for (Entry e : set.getYVals()) {
            float sweep = 360f * e.getVal() / sum;
            paint.setColor(set.getColor(e.getXIndex()));
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
        }
    }

    public void setHoleColorTransparent(boolean enable) {
    }

    public void setTransparentCircleRadius(float percent) {
    }

    public void setHoleRadius(float percent) {
    }

    public void setDescription(String desc) {
    }

    public void setDrawCenterText(boolean enabled) {
    }

    public void setHighlightEnabled(boolean enabled) {
    }

    public void setDrawHoleEnabled(boolean enabled) {
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setUsePercentValues(boolean enabled) {
    }

    public void setCenterText(String text) {
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
    }
}
