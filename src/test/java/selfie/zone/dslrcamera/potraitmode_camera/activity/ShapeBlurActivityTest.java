/*
 * Drives the blur editor on a generated striped photo. It checks where the result shows blurred or
 * original pixels for two shapes, and that a drag, pinches and a turn move, size and rotate the
 * shape. It also checks that the check box draws a white outline and that saving writes a file and
 * opens it. Touch events are built by hand with a rising event time, and two-finger gestures
 * follow a fixed ten-step script.
 */
package selfie.zone.dslrcamera.potraitmode_camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import selfie.zone.dslrcamera.potraitmode_camera.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShapeBlurActivityTest {
    File photo;
    ShapeBlurActivity activity;
    TouchImageView view;
    /**
     * Event time in milliseconds, raised by 20 for each event so the events of a gesture stay in
     * order.
     */
    long time;

    @Before
    public void openPhoto() throws Exception {
        // Red and blue stripes two pixels wide, which the blur turns purple.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 300; y++) {
                // Example: x = 200 gives 200 % 4 = 0, so red; x = 202 gives 2, so blue.
                bitmap.setPixel(x, y, x % 4 < 2 ? 0xFFFF0000 : 0xFF0000FF);
            }
        }
        photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity = Robolectric.buildActivity(ShapeBlurActivity.class, new Intent().setData(Uri.fromFile(photo))).setup().get();
        view = (TouchImageView) activity.findViewById(R.id.touch_image);
    }

    @After
    public void removePhoto() {
        photo.delete();
    }

    void draw() {
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    void touch(int action, float... xy) {
        // Coordinates come as x, y pairs, one pair per finger, and finger i gets pointer id i.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        time += 20;
        view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    // Two fingers on a line through (160, 200), from the first pair of ends to the second in ten steps.
    void twoFingers(float fromSpan, float toSpan, double fromDegrees, double toDegrees) {
        float[] xy = new float[4];
        for (int step = 0; step <= 10; step++) {
            // Example for twoFingers(200, 500, 0, 0): step 0 puts the fingers at (60, 200) and
            // (260, 200), and step 10 at (-90, 200) and (410, 200), a span 2.5 times wider.
            double half = (fromSpan + (toSpan - fromSpan) * step / 10.0) / 2;
            double angle = Math.toRadians(fromDegrees + (toDegrees - fromDegrees) * step / 10.0);
            xy = new float[]{(float) (160 - half * Math.cos(angle)), (float) (200 - half * Math.sin(angle)),
                    (float) (160 + half * Math.cos(angle)), (float) (200 + half * Math.sin(angle))};
            if (step == 0) {
                touch(MotionEvent.ACTION_DOWN, xy[0], xy[1]);
                // The second finger arrives as pointer index 1, packed into the action after the
                // first finger's plain down.
                touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), xy);
            } else {
                touch(MotionEvent.ACTION_MOVE, xy);
            }
        }
        // The second finger lifts first; the first finger then ends the gesture at its last
        // position.
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), xy);
        touch(MotionEvent.ACTION_UP, xy[0], xy[1]);
    }

    @Test
    public void blurFillsTheShapeOverTheOriginal() {
        draw();
        // The circle is centred on the photo; (300, 250) is inside the square but outside the circle.
        Bitmap result = view.resultBitmap;
        assertNotEquals(ShapeBlurActivity.originalBitmap.getPixel(200, 150), ShapeBlurActivity.blurredBitmap.getPixel(200, 150));
        assertEquals(ShapeBlurActivity.blurredBitmap.getPixel(200, 150), result.getPixel(200, 150));
        assertEquals(ShapeBlurActivity.originalBitmap.getPixel(300, 250), result.getPixel(300, 250));
        // The corner lies outside the shape, so it keeps the photo's pixel; it is checked again
        // after the shape changes.
        assertEquals(ShapeBlurActivity.originalBitmap.getPixel(2, 2), result.getPixel(2, 2));

        ((ViewGroup) activity.findViewById(R.id.ll_shapes)).getChildAt(0).performClick();
        // After the first shape in the strip is chosen, (300, 250) comes out blurred, so that
        // shape covers a point the default one left sharp.
        draw();
        assertEquals(ShapeBlurActivity.blurredBitmap.getPixel(300, 250), view.resultBitmap.getPixel(300, 250));
        assertEquals(ShapeBlurActivity.originalBitmap.getPixel(2, 2), view.resultBitmap.getPixel(2, 2));
    }

    @Test
    public void dragPinchAndTurnMoveTheShape() {
        // Copied by value, so the asserts below compare against the position before the drag.
        PointF start = new PointF(view.pointfOriginalTranslate.x, view.pointfOriginalTranslate.y);
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 130, 120);
        touch(MotionEvent.ACTION_UP, 130, 120);
        // The drag from (100, 100) to (130, 120) must move the shape by the same 30 and 20 pixels.
        assertEquals(start.x + 30, view.pointfOriginalTranslate.x, 0.01f);
        assertEquals(start.y + 20, view.pointfOriginalTranslate.y, 0.01f);

        // Each pinch widens the span by 500 / 200 = 2.5 times, so three pinches would pass 1200
        // from any start above 76.8, and the asserts expect the size to stop there. Four narrowing
        // pinches, at 0.4 each, would take 1200 to about 31, and the size must stop at 100.
        for (int i = 0; i < 3; i++) {
            twoFingers(200, 500, 0, 0);
        }
        assertEquals(1200, view.maskSize, 0);
        assertEquals(1200, view.scaledMask.getWidth());
        for (int i = 0; i < 4; i++) {
            twoFingers(500, 200, 0, 0);
        }
        assertEquals(100, view.maskSize, 0);

        // Fingers turning clockwise on screen turn the shape clockwise: a positive angle.
        twoFingers(300, 300, 0, 30);
        // The line between the fingers turns from 0 to 30 degrees over ten moves, and the steps
        // must add up to the full 30.
        assertEquals(30, view.drawRotAngle, 0.5f);
    }

    @Test
    public void checkedBoxDrawsTheOutline() {
        // Drawing fills resultBitmap, which every pixel check here reads.
        draw();
        // The outline's circle passes 121 pixels right of the centre: 180 of 370 units of 250 pixels.
        assertNotEquals(0xFFFFFFFF, view.resultBitmap.getPixel(321, 150));
        ShapeBlurActivity.shapeCheckBox.setChecked(true);
        draw();
        assertEquals(0xFFFFFFFF, view.resultBitmap.getPixel(321, 150));
    }

    @Test
    public void saveWritesTheResultAndOpensIt() {
        // Saving reads the result bitmap, so the view is drawn first.
        draw();
        activity.findViewById(R.id.btn_save).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(View_Image.class.getName(), viewer.getComponent().getClassName());
        File saved = new File("/sdcard/Blur Photo Background/" + viewer.getStringExtra("name"));
        assertTrue(saved.length() > 0);
        saved.delete();
    }
}
