package com.brinetra.balance;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * The two control points of one cubic Bézier segment from point i to point i + 1, chosen so that
 * the curve passes smoothly through every point.
 */
public class ControlPoint {

    private static final float SMOOTHNESS = 0.2f;

    private PointF conPoint1;
    private PointF conPoint2;

    public ControlPoint(PointF conPoint1, PointF conPoint2) {
        this.conPoint1 = conPoint1;
        this.conPoint2 = conPoint2;
    }

    public PointF getConPoint1() {
        return conPoint1;
    }

    public PointF getConPoint2() {
        return conPoint2;
    }

    /** One entry per segment: points.size() - 1 of them, none for fewer than two points. */
    public static List<ControlPoint> getControlPointList(List<PointF> points) {
        List<ControlPoint> list = new ArrayList<>();
        int last = points.size() - 1;
        for (int i = 0; i < last; i++) {
            PointF previous = points.get(Math.max(i - 1, 0));
            PointF start = points.get(i);
            PointF end = points.get(i + 1);
            PointF next = points.get(Math.min(i + 2, last));
            list.add(new ControlPoint(
                    new PointF(start.x + SMOOTHNESS * (end.x - previous.x), start.y + SMOOTHNESS * (end.y - previous.y)),
                    new PointF(end.x - SMOOTHNESS * (next.x - start.x), end.y - SMOOTHNESS * (next.y - start.y))));
        }
        return list;
    }
}
