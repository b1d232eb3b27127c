/*
 * Robolectric tests of the landing screen. They check that a picked photo reaches the editor with
 * the same Uri, that the creations button opens the list, and that a reported deletion is shown
 * once.
 */
package selfie.zone.dslrcamera.potraitmode_camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import selfie.zone.dslrcamera.potraitmode_camera.activity.CreationActivity;
import selfie.zone.dslrcamera.potraitmode_camera.activity.ShapeBlurActivity;

@RunWith(RobolectricTestRunner.class)
public class LandingActivityTest {

    @Test
    public void pickedPhotoOpensEditorWithItsUri() {
        LandingActivity activity = Robolectric.setupActivity(LandingActivity.class);
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.btn_pick_photo).performClick();
        // Each getNextStartedActivity call takes the oldest started intent off the queue, so the
        // three checks read the picker, the editor and the list in that order.
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Intent editor = shadow.getNextStartedActivity();
        assertEquals(ShapeBlurActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(photo, editor.getData());

        activity.findViewById(R.id.btn_creations).performClick();
        assertEquals(CreationActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteIsToldOnceOnReturn() {
        // Set before setup, because setupActivity runs onResume, and onResume reads and clears the
        // field.
        LandingActivity.lastAction = "delete";
        Robolectric.setupActivity(LandingActivity.class);
        assertEquals("Image deleted", ShadowToast.getTextOfLatestToast());
        // Null afterwards shows that the report was used up and will not toast on the next resume.
        assertNull(LandingActivity.lastAction);
    }
}
