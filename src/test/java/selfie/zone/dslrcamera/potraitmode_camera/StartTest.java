/*
 * Resolves the activity to test from the package's launch intent instead of a fixed class. It
 * checks the label on each of the two buttons, then writes the drawn window to a PNG file and
 * prints the file's path.
 */
package selfie.zone.dslrcamera.potraitmode_camera;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

// Starts the app the way a launcher does and saves a screenshot of its first screen.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherOpensLandingScreenWithBothButtons() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class name from the manifest is loaded by reflection and narrowed to Activity, so
        // Robolectric can build it with the real launch intent.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        assertEquals("Pick a photo", ((Button) activity.findViewById(R.id.btn_pick_photo)).getText().toString());
        assertEquals("My creations", ((Button) activity.findViewById(R.id.btn_creations)).getText().toString());

        View screen = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the decor view paints the whole window into the bitmap; the native graphics mode
        // set on this class is what gives it real pixels.
        screen.draw(new Canvas(shot));
        // A relative path, so the file lands under target in the directory the tests run from.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
