/*
 * Blur editor for one picked photo. It decodes the image from the intent's Uri and makes a blurred
 * copy of the same size, keeping both in public static fields with the container and outline check
 * box. Once the container is laid out, its width is stored and the touch view's shape is set up
 * and centred. Each button in the shape strip changes the shape index, and saving writes the
 * view's result bitmap as a JPEG before opening it in the viewer.
 */
package selfie.zone.dslrcamera.potraitmode_camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import selfie.zone.dslrcamera.potraitmode_camera.R;

public class ShapeBlurActivity extends Activity {
    public static Bitmap originalBitmap;
    public static Bitmap blurredBitmap;
    public static int imageWidth;
    public static int imageHeight;
    public static int containerWidth;
    public static FrameLayout container;
    public static CheckBox shapeCheckBox;
    /**
     * One row of seven shape drawables; the strip uses row 0 and takes each column as a shape
     * index.
     */
    public static int[][] shapeResIds = {{R.drawable.shape_1, R.drawable.shape_2, R.drawable.shape_3, R.drawable.shape_4,
            R.drawable.shape_5, R.drawable.shape_6, R.drawable.shape_7}};
    TouchImageView touchImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shape_blur);
        container = (FrameLayout) findViewById(R.id.container);
        shapeCheckBox = (CheckBox) findViewById(R.id.cb_outline);
        touchImageView = (TouchImageView) findViewById(R.id.touch_image);

        try {
            originalBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(getIntent().getData()));
        } catch (IOException e) {
            e.printStackTrace();
            finish();
            return;
        }
        imageWidth = originalBitmap.getWidth();
        imageHeight = originalBitmap.getHeight();
        // Scaling down to an eighth and back up with filtering blurs the photo.
        Bitmap small = Bitmap.createScaledBitmap(originalBitmap, Math.max(1, imageWidth / 8), Math.max(1, imageHeight / 8), true);
        blurredBitmap = Bitmap.createScaledBitmap(small, imageWidth, imageHeight, true);
        touchImageView.setImageBitmap(originalBitmap);

        // The shape needs the laid out container, and must be ready before the view first draws.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                containerWidth = container.getWidth();
                touchImageView.initShape();
                touchImageView.centerShape();
            }
        });

        LinearLayout shapeStrip = (LinearLayout) findViewById(R.id.ll_shapes);
        for (int i = 0; i < shapeResIds[0].length; i++) {
            // A final copy of the loop index, so each click listener keeps its own shape number.
            final int stickerID = i;
            ImageView shapeView = new ImageView(this);
            shapeView.setImageResource(shapeResIds[0][i]);
            shapeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    touchImageView.drawStickerID = stickerID;
                    touchImageView.initShape();
                }
            });
            // Width 0 with weight 1 shares the strip's width evenly among the seven shapes.
            shapeStrip.addView(shapeView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
        }
    }

    public void save(View view) {
        File folder = new File("/sdcard/Blur Photo Background/");
        folder.mkdirs();
        String name = "IMG_" + System.currentTimeMillis() + ".jpg";
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            // resultBitmap is used as the view currently holds it, so the view must have drawn at
            // least once. A failed write returns before the viewer opens.
            touchImageView.resultBitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        Intent intent = new Intent(this, View_Image.class);
        intent.putExtra("name", name);
        startActivity(intent);
    }
}
