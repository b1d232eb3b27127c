/*
 * Checks that the creations list shows one entry per file in the save folder, and that tapping an
 * entry opens the viewer with that name and closes the list. It also checks that a missing folder
 * gives an empty list.
 */
package selfie.zone.dslrcamera.potraitmode_camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CreationActivityTest {

    @Test
    public void listsSavedImagesAndOpensOne() throws Exception {
        File folder = new File("/sdcard/Blur Photo Background/");
        folder.mkdirs();
        File image = new File(folder, "a.jpg");
        image.createNewFile();
        CreationActivity activity = Robolectric.setupActivity(CreationActivity.class);
        // The list was already read in onCreate, so the file can go at once. Removing it first
        // lets the folder, which must be empty to delete, go too, so the folder is absent for the
        // other test.
        image.delete();
        folder.delete();
        assertEquals(1, activity.getListAdapter().getCount());

        shadowOf(activity.getListView()).performItemClick(0);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(View_Image.class.getName(), viewer.getComponent().getClassName());
        assertEquals("a.jpg", viewer.getStringExtra("name"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingFolderListsNothing() {
        assertEquals(0, Robolectric.setupActivity(CreationActivity.class).getListAdapter().getCount());
    }
}
