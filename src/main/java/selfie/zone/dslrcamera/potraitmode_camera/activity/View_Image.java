/*
 * Shows one saved photo, chosen by the "name" extra from a fixed folder on external storage, with
 * buttons to delete or share it. While a network is available, onCreate loads three ads. A
 * Facebook native ad goes into its container, and a Facebook interstitial is shown as soon as it
 * loads. An AdMob interstitial is shown later by the share button and by back navigation, and is
 * reloaded each time it closes. The image file is decoded to a bitmap and handed to a
 * ZoomableImageView for display.
 */
package selfie.zone.dslrcamera.potraitmode_camera.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

import selfie.zone.dslrcamera.potraitmode_camera.LandingActivity;
import selfie.zone.dslrcamera.potraitmode_camera.R;
import selfie.zone.dslrcamera.potraitmode_camera.gesture.ZoomableImageView;

public class View_Image extends AppCompatActivity {
    String imageName;
    String imagePath;
    LinearLayout deleteButton;
    LinearLayout shareButton;
    ZoomableImageView imageView;

    private InterstitialAd interstitialAd;
    private com.facebook.ads.InterstitialAd interstitialFbAd;
    private NativeAd nativeAd;
    private LinearLayout nativeAdContainer;

    /**
     * Returns the drawable's own bitmap when it is a BitmapDrawable that has one; otherwise it
     * draws the drawable into a new ARGB bitmap of its intrinsic size, falling back to 1x1 when
     * either intrinsic dimension is zero or negative.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }
        Bitmap bitmap = drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0 ? Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) : Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewimage);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // 1.Load Facebook Native Advance Ad
        nativeAdContainer = (LinearLayout) findViewById(R.id.fb_native_ad_container);
        // Each ad block checks connectivity separately. Without a network the native ad container
        // is hidden and both interstitial fields stay null.
        if (isNetworkAvailable()) {
            try {
                loadNativeAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nativeAdContainer.setVisibility(View.GONE);
        }

        // 2.Load Facebook Interstitial Ad
        if (isNetworkAvailable()) {
            try {
                interstitialFbAd = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.fb_interstitial_ad_id));
                interstitialFbAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Showing the interstitial on load makes it appear on this screen whenever
                        // loading succeeds.
                        interstitialFbAd.show();
                    }

                    @Override
                    public void onError(Ad ad, AdError error) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }
                });
                interstitialFbAd.loadAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 3.Load Admob Interstitial Ad
        if (isNetworkAvailable()) {
            try {
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(getResources().getString(R.string.g_interstitial_ad_id));
                // The ad is requested before the listener is attached; onAdClosed reloads it so a
                // fresh ad is ready for the next share or back press.
                interstitialAd.loadAd(new AdRequest.Builder().build());
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                    @Override
                    public void onAdFailedToLoad(int i) {
                    }
                    @Override
                    public void onAdLeftApplication() {
                    }
                    @Override
                    public void onAdLoaded() {
                    }
                    @Override
                    public void onAdOpened() {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        imageView = (ZoomableImageView) findViewById(R.id.iv_saved_image);
        deleteButton = (LinearLayout) findViewById(R.id.ll_delete);
        shareButton = (LinearLayout) findViewById(R.id.ll_share);

        try {
            // A missing extras bundle throws here; the exception is caught and printed, leaving
            // the view without an image and imagePath unset.
            imageName = getIntent().getExtras().getString("name");
            imagePath = "/sdcard/Blur Photo Background/" + imageName;
            File imgFile = new File(imagePath);
            // BitmapDrawable decodes the file path, and when decoding succeeds drawableToBitmap
            // returns that decoded bitmap directly.
            Bitmap bigBitmap = drawableToBitmap(new BitmapDrawable(getResources(), imgFile.getAbsolutePath()));
            imageView.setImageBitmap(bigBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

        deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Deletes the file, records "delete" in LandingActivity.lastAction, and replaces
                // this screen with CreationActivity.
                new File(imagePath).delete();
                LandingActivity.lastAction = "delete";
                Intent intent = new Intent(View_Image.this, CreationActivity.class);
                startActivity(intent);
                finish();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 5.show Admob Interstitial Ad
                if (isNetworkAvailable()) {
                    try {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                Intent share = new Intent();
                // Uses SEND_MULTIPLE with a one-item list of file Uris, and gives the action and
                // extra names as raw strings.
                share.setAction("android.intent.action.SEND_MULTIPLE");
                share.putExtra("android.intent.extra.SUBJECT", "Here are some files.");
                share.setType("image/jpg");
                ArrayList<Uri> uris = new ArrayList<Uri>();
                uris.add(Uri.fromFile(new File(imagePath)));
                share.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
                startActivity(share);
            }
        });
    }

    private void loadNativeAd() {
        nativeAd = new NativeAd(this, getResources().getString(R.string.fb_native_ad_id));
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // On load, the native ad is rendered in the fixed HEIGHT_100 layout and appended
                // to the container, which stayed visible because a network was present.
                View adView = NativeAdView.render(View_Image.this, View_Image.this.nativeAd, NativeAdView.Type.HEIGHT_100);
                ((LinearLayout) View_Image.this.findViewById(R.id.fb_native_ad_container)).addView(adView);
            }

            @Override
            public void onError(Ad ad, AdError error) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }

    private boolean isNetworkAvailable() {
        // Reports a network only when there is an active one that is connected; connectivity can
        // change between the separate checks in onCreate.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including home-up, goes through onBackPressed, which may show the AdMob
        // interstitial before finishing.
        onBackPressed();
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // 4.5.show Admob Interstitial Ad
        if (isNetworkAvailable()) {
            try {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}
