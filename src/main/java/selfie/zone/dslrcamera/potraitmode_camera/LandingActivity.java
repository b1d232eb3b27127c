/*
 * Starting screen: one button opens the photo picker and forwards the chosen image's Uri to the
 * blur editor, and another opens the saved creations list. On each resume it shows a toast if the
 * previous screen left "delete" in the static lastAction.
 */
package selfie.zone.dslrcamera.potraitmode_camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import selfie.zone.dslrcamera.potraitmode_camera.activity.CreationActivity;
import selfie.zone.dslrcamera.potraitmode_camera.activity.ShapeBlurActivity;

public class LandingActivity extends Activity {
    /**
     * Request code that ties the picker's result back to this screen in onActivityResult.
     */
    static final int PICK_PHOTO = 1;
    // What the last screen did, read once when this screen comes back.
    public static String lastAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if ("delete".equals(lastAction)) {
            Toast.makeText(this, R.string.image_deleted, Toast.LENGTH_SHORT).show();
        }
        // Cleared on every resume, so one report gives one toast and a later return or recreation
        // shows nothing.
        lastAction = null;
    }

    public void pickPhoto(View view) {
        startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), PICK_PHOTO);
    }

    public void openCreations(View view) {
        startActivity(new Intent(this, CreationActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without data, starts nothing and leaves this screen
        // showing.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null) {
            startActivity(new Intent(this, ShapeBlurActivity.class).setData(data.getData()));
        }
    }
}
