package com.galmenex.util;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 抛物线估值器
 */
public class PointEvaluator implements TypeEvaluator<PointF>{

    private PointF controlPoint;

    public PointEvaluator(PointF pointF) {
        this.controlPoint = pointF;
    }

    /**
     * Quadratic Bezier curve with controlPoint as the control point. At fraction 0.5, x = 0.25·start +
     * 0.5·controlPoint + 0.25·end.
     */
    @Override
    public PointF evaluate(float fraction, PointF startPointF, PointF endPointF) {

        float t = fraction;
        float ft = 1 - t;

        PointF pointf = new PointF();
        pointf.x = ft * ft * startPointF.x + controlPoint.x * 2 * t * ft + t * t * endPointF.x;
        pointf.y = ft * ft * startPointF.y + controlPoint.y * 2 * t * ft + t * t * endPointF.y;

        return pointf;
    }
}
