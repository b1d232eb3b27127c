/*
 * Tests the image viewer on a 60 × 40 JPEG that is written into the save folder before each test
 * and removed after it. It checks that the viewer opens the named file fitted with an up arrow,
 * stays empty without a name, deletes the file and reports back, and shares the file. It also
 * checks that ads appear only with a network, counting shown dialogs because each interstitial is
 * a dialog, and how drawableToBitmap turns drawables into bitmaps.
 */
package selfie.zone.dslrcamera.potraitmode_camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import selfie.zone.dslrcamera.potraitmode_camera.LandingActivity;
import selfie.zone.dslrcamera.potraitmode_camera.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class View_ImageTest {
    File image = new File("/sdcard/Blur Photo Background/test.jpg");

    @Before
    public void saveImage() throws Exception {
        image.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @After
    public void removeImage() {
        image.delete();
        // File.delete removes a folder only when it is empty, so any other files in it stay.
        image.getParentFile().delete();
    }

    View_Image open() {
        // The viewer learns which file to open from its name in the "name" extra, relative to the
        // save folder.
        return Robolectric.buildActivity(View_Image.class, new Intent().putExtra("name", "test.jpg")).setup().get();
    }

    @Test
    public void opensTheNamedImageWithUpArrow() {
        View_Image activity = open();
        assertEquals(60, activity.imageView.getDrawable().getIntrinsicWidth());
        // Fitted inside the view at the start.
        float[] values = new float[9];
        activity.imageView.getImageMatrix().getValues(values);
        // values[0] is the matrix's x scale; for example, fitting 60 × 40 inside a 480 × 320 view
        // gives min(8, 8) = 8.
        assertEquals(Math.min(activity.imageView.getWidth() / 60f, activity.imageView.getHeight() / 40f), values[0], 0.01f);
        assertTrue((activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }

    @Test
    public void missingNameOpensEmpty() {
        View_Image activity = Robolectric.buildActivity(View_Image.class).setup().get();
        assertNull(activity.imageView.getDrawable());
    }

    @Test
    public void deleteRemovesTheFileAndReopensTheList() {
        View_Image activity = open();
        activity.findViewById(R.id.ll_delete).performClick();
        assertFalse(image.exists());
        // The landing screen turns this value into a one-time toast when it resumes.
        assertEquals("delete", LandingActivity.lastAction);
        assertEquals(CreationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareShowsTheLoadedAdThenSendsTheFile() {
        View_Image activity = open();
        // Opening already shows a dialog, so the count is taken after opening and the click must
        // add exactly one.
        int dialogs = ShadowDialog.getShownDialogs().size();
        activity.findViewById(R.id.ll_share).performClick();
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals("image/jpg", share.getType());
        ArrayList<Uri> uris = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(Uri.fromFile(image), uris.get(0));
    }

    @Test
    public void upArrowShowsTheAdAndCloses() {
        View_Image activity = open();
        int dialogs = ShadowDialog.getShownDialogs().size();
        // clickMenuItem with android.R.id.home acts as a tap on the up arrow.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adsLoadOnlineOnly() {
        View_Image activity = open();
        LinearLayout container = (LinearLayout) activity.findViewById(R.id.fb_native_ad_container);
        assertEquals("Ad", ((TextView) container.getChildAt(0)).getText().toString());
        // Online, the native ad fills the container and the interstitial is shown once on opening.
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        ShadowDialog.reset();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device count as offline before the viewer opens again.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity = open();
        container = (LinearLayout) activity.findViewById(R.id.fb_native_ad_container);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
        activity.findViewById(R.id.ll_share).performClick();
        // Offline, sharing shows no ad dialog.
        assertEquals(0, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void drawableToBitmapReusesOrRenders() {
        Bitmap bitmap = Bitmap.createBitmap(5, 3, Bitmap.Config.ARGB_8888);
        // A BitmapDrawable gives back its own bitmap, not a copy.
        assertSame(bitmap, View_Image.drawableToBitmap(new BitmapDrawable(null, bitmap)));
        ShapeDrawable shape = new ShapeDrawable(new RectShape());
        shape.setIntrinsicWidth(7);
        shape.setIntrinsicHeight(4);
        assertEquals(7, View_Image.drawableToBitmap(shape).getWidth());
        // A ColorDrawable reports no intrinsic size (-1), and the bitmap then comes out 1 pixel
        // wide.
        assertEquals(1, View_Image.drawableToBitmap(new ColorDrawable(0xFF00FF00)).getWidth());
    }
}
