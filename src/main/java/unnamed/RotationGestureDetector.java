package unnamed;

import android.content.Context;
import android.view.MotionEvent;

public class RotationGestureDetector {
    private final OnRotationListener listener;
    private float angle;
    private float lastAngle = Float.NaN;

    public RotationGestureDetector(Context context, OnRotationListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Any pointer count but two, or a finger lifting, resets lastAngle so the next pair starts
        // fresh instead of jumping.
        if (event.getPointerCount() != 2 || event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            lastAngle = Float.NaN;
            return false;
        }
        float current = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !Float.isNaN(lastAngle)) {
            // Screen y grows downwards, so a clockwise turn of the fingers gives a negative angle.
            angle = ((lastAngle - current) % 360.0f + 540.0f) % 360.0f - 180.0f;
            listener.onRotate(this);
        }
        // Down events only record the angle. Only a move with a previous angle reports a turn.
        lastAngle = current;
        return true;
    }

    // The angle in degrees that the line between the two fingers turned since the previous event.
    public float getAngle() {
        return angle;
    }

    public interface OnRotationListener {
        boolean onRotate(RotationGestureDetector detector);
    }

    public static class SimpleOnRotationListener implements OnRotationListener {
        @Override
        public boolean onRotate(RotationGestureDetector detector) {
            // Consumes nothing. Subclasses override what they need.
            return false;
        }
    }
}
