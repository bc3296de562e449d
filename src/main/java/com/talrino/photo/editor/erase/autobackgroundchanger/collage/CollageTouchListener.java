package com.talrino.photo.editor.erase.autobackgroundchanger.collage;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the view it is set on with one finger, and scales and rotates it with two: the scale
 * follows the change in the fingers' distance, the rotation the change in their angle. Touch
 * points are mapped through the view's own transform, so they stay fixed while the view moves.
 */
public class CollageTouchListener implements View.OnTouchListener {

    private float lastX;
    private float lastY;
    private float lastDistance;
    private float lastAngle;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        float[] points = new float[2 * Math.min(event.getPointerCount(), 2)];
        for (int i = 0; i < points.length / 2; i++) {
            points[2 * i] = event.getX(i);
            points[2 * i + 1] = event.getY(i);
        }
        view.getMatrix().mapPoints(points);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = points[0];
                lastY = points[1];
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastDistance = distance(points);
                lastAngle = angle(points);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays goes on moving the view from where it is.
                int stay = event.getActionIndex() == 0 ? 2 : 0;
                lastX = points[stay];
                lastY = points[stay + 1];
                break;
            case MotionEvent.ACTION_MOVE:
                if (points.length == 2) {
                    view.setTranslationX(view.getTranslationX() + points[0] - lastX);
                    view.setTranslationY(view.getTranslationY() + points[1] - lastY);
                    lastX = points[0];
                    lastY = points[1];
                } else {
                    float distance = distance(points);
                    float angle = angle(points);
                    view.setScaleX(view.getScaleX() * distance / lastDistance);
                    view.setScaleY(view.getScaleY() * distance / lastDistance);
                    view.setRotation(view.getRotation() + angle - lastAngle);
                    lastDistance = distance;
                    lastAngle = angle;
                }
                break;
        }
        return true;
    }

    private static float distance(float[] points) {
        return (float) Math.hypot(points[2] - points[0], points[3] - points[1]);
    }

    private static float angle(float[] points) {
        return (float) Math.toDegrees(Math.atan2(points[3] - points[1], points[2] - points[0]));
    }
}
