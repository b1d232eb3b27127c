/*
 * Lists the file names in the save folder and opens the tapped one in the image viewer, closing
 * the list as it goes.
 */
package selfie.zone.dslrcamera.potraitmode_camera.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;

public class CreationActivity extends ListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing folder lists as null, which shows as an empty list.
        String[] names = new File("/sdcard/Blur Photo Background/").list();
        // The folder is read only here, so files saved or deleted later appear only when the list
        // is created again.
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names == null ? new String[0] : names));
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        Intent intent = new Intent(this, View_Image.class);
        intent.putExtra("name", (String) list.getItemAtPosition(position));
        startActivity(intent);
        // The viewer's delete starts a fresh list, so closing this one keeps a stale copy from
        // staying under it.
        finish();
    }
}
