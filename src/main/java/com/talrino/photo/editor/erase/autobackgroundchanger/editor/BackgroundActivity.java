/*
 * Hosts the background-editing screen: the cut-out bitmap from MainActivity.bitmap is placed in a
 * CollageView over a background ImageView, and both sit inside finalImageLayout. The background
 * can be one of seven drawables picked through BackgroundFragment, a color picked through
 * ColorFragment, or a gallery image returned to onActivityResult. Save and share remove
 * backgroundContainer from finalImageLayout, rasterize that layout with captureView, write the
 * result to external storage and finish the activity. A Google Mobile Ads interstitial is loaded
 * in onCreate and shown before saving or leaving when it is ready. A Facebook interstitial is
 * shown as soon as it loads.
 */
package com.talrino.photo.editor.erase.autobackgroundchanger.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.talrino.photo.editor.erase.autobackgroundchanger.BitmapLoader;
import com.talrino.photo.editor.erase.autobackgroundchanger.PathResolver;
import com.talrino.photo.editor.erase.autobackgroundchanger.R;
import com.talrino.photo.editor.erase.autobackgroundchanger.collage.CollageTouchListener;
import com.talrino.photo.editor.erase.autobackgroundchanger.collage.CollageView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;

public class BackgroundActivity extends FragmentActivity implements BackgroundFragment.BackgroundListener, ColorFragment.ColorListener,InterstitialAdListener {

    /**
     * Filesystem path of the image last picked from the gallery, as resolved by PathResolver in
     * onActivityResult.
     */
    String imagePath;
    CollageView collage;
    ImageButton selectBackgroundButton;
    ImageButton galleryButton;
    ImageButton saveButton;
    ImageButton shareButton;
    /**
     * Background layer: drawables and colors are set as its background, and setBackgroundIndex
     * clears any image bitmap set on it.
     */
    ImageView backgroundImageView;
    ImageButton colorButton;
    /**
     * The view tree that captureView rasterizes for save and share; it contains
     * backgroundContainer until the save or share button removes it just before capture.
     */
    RelativeLayout finalImageLayout;
    /**
     * Hosts BackgroundFragment; it is detached from finalImageLayout before capture so an open
     * picker is not drawn into the output.
     */
    FrameLayout backgroundContainer;
    BitmapLoader bitmapLoader;
    /**
     * Loaded through loadAdMobAd in onCreate and again after each close; its isLoaded() decides
     * whether back and save show it first.
     */
    InterstitialAd adMobInterstitial;
    private com.facebook.ads.InterstitialAd facebookInterstitial;

    /**
     * Builds a fresh request on each call, since a shown interstitial has to be loaded again
     * before it can be shown again.
     */
    private void loadAdMobAd() {
			AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("YOUR_DEVICE_HASH")
				.build();
			adMobInterstitial.loadAd(adRequest);
		}

    private void loadFacebookAd() {
        // A new Facebook interstitial is created on each call with this activity as its listener,
        // so onAdLoaded shows it as soon as it arrives.
        facebookInterstitial = new com.facebook.ads.InterstitialAd(this, "YOUR_PLACEMENT_ID");
        facebookInterstitial.setAdListener(this);
        facebookInterstitial.loadAd();
    }


    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size; the view must already be
     * laid out, because a width or height of 0 makes createBitmap throw IllegalArgumentException.
     */
    protected Bitmap captureView(View view) {
        Bitmap bm = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bm);
        view.draw(c);
        return bm;
    }
    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError error) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void setBackgroundColor(int color) {
        // Only the background is replaced; a bitmap set with setImageBitmap stays drawn above this
        // color.
        backgroundImageView.setBackgroundColor(color);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Shows at once, so the ad requested in onCreate appears as soon as it is ready.
        facebookInterstitial.show();
    }

    @Override
    public void setBackgroundIndex(int index) {
        // Indexes 1 to 7 pick background through background6 in order, e.g. 3 gives background2;
        // any other value leaves the view unchanged.
        switch (index) {
            case 1:
                // The image bitmap is cleared first because it is drawn over the background
                // resource and would hide it.
                backgroundImageView.setImageBitmap(null);
                backgroundImageView.setBackgroundResource(R.drawable.background);
                break;
            case 2:
                backgroundImageView.setImageBitmap(null);
                backgroundImageView.setBackgroundResource(R.drawable.background1);
                break;
            case 3:
                backgroundImageView.setImageBitmap(null);
                backgroundImageView.setBackgroundResource(R.drawable.background2);
                break;
            case 4:
                backgroundImageView.setImageBitmap(null);
                backgroundImageView.setBackgroundResource(R.drawable.background3);
                break;
            case 5:
                backgroundImageView.setImageBitmap(null);
                backgroundImageView.setBackgroundResource(R.drawable.background4);
                break;
            case 6:
                backgroundImageView.setImageBitmap(null);
                backgroundImageView.setBackgroundResource(R.drawable.background5);
                break;
            case 7:
                backgroundImageView.setImageBitmap(null);
                backgroundImageView.setBackgroundResource(R.drawable.background6);
                break;
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    /**
     * Captures finalImageLayout and writes it as photo<n>.png in the "Background Editor" folder on
     * external storage. A taken n moves on to the next free one, so no earlier save is overwritten.
     */
    public void saveImage() {
        File file = new File(Environment.getExternalStorageDirectory() + "/Background Editor");
        if (!file.exists()) {
            file.mkdirs();
        }
        // Start at a random number from 0 to 999; e.g. if photo512 and photo513 already exist, the
        // loop stops at 514.
        int i = new Random().nextInt(1000);
        while (new File(file, "photo" + i + ".png").exists()) {
            i++;
        }
        File photo = new File(file, "photo" + i + ".png");
        Bitmap bitmap;
        OutputStream output;
        // The save button removes backgroundContainer before calling here, so only the foreground
        // and background are captured.
        bitmap = captureView(finalImageLayout);
        output = null;
        try {
            // On FileNotFoundException, e.g. when external storage cannot be written, the method
            // returns before compressing and no media broadcast is sent.
            output = new FileOutputStream(photo);
            Toast.makeText(this, "Saved in Gallery", Toast.LENGTH_SHORT).show();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        // Compress and save image
        bitmap.compress(Bitmap.CompressFormat.PNG, 80, output);
        // Closing flushes the written PNG; Bitmap.compress ignores the quality value for PNG,
        // which is lossless.
        try {
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // From KitKat on, the media scanner is asked to scan the written photo. Older releases
        // instead get ACTION_MEDIA_MOUNTED for the whole external storage root.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(Uri.fromFile(photo));
            this.sendBroadcast(mediaScanIntent);
        } else {
            this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
    }
    public void shareImage()
    {
        Bitmap bitmap;

        bitmap= captureView(finalImageLayout);


        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // The JPEG is compressed fully into memory first, then copied to one fixed file name at
        // the external storage root, so each share overwrites the previous file.
        File f = new File(Environment.getExternalStorageDirectory() + File.separator + "temporary_file.jpg");
        try {
            // createNewFile returns false when the file already exists, which is harmless here
            // because FileOutputStream truncates it anyway.
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (IOException e) {
            e.printStackTrace();
            // If the file cannot be written, no chooser is started.
            return;
        }
        // The stream names the file f written above.
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
        startActivity(Intent.createChooser(shareIntent, "Share Image"));
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks, or any result other than RESULT_OK, are ignored and the current
        // background stays.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request code 1 is the one the gallery button passes to startActivityForResult.
                case 1:
                    imagePath = PathResolver.getPath(BackgroundActivity.this,
                            data.getData());

                    // View.setBackground exists only from API 16, so on older releases the picked
                    // image is not applied, though imagePath is still stored.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        backgroundImageView.setBackground(new BitmapDrawable(getResources(), bitmapLoader.loadBitmap(imagePath)));
                    }
                    break;
            }
        }
    }

  /**
   * When adMobInterstitial.isLoaded() is true, show() is called instead of finish(). The
   * onAdClosed() callback of the listener set below then reloads the ad and finishes.
   */
  @Override
    public void onBackPressed () {
        if (adMobInterstitial.isLoaded()){
            adMobInterstitial.show();
        } else {
            finish();
        }
				// The listener is replaced on every back press and every save tap, so the one set
				// last decides what onAdClosed does.
				adMobInterstitial.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						loadAdMobAd();
						finish();
					}
				});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

  	// The ad unit id has to be set before loadAdMobAd runs, since loadAd on an interstitial
  	// without one throws IllegalStateException.
  	adMobInterstitial = new InterstitialAd(this);
		adMobInterstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		loadAdMobAd();
        loadFacebookAd();
        bitmapLoader = new BitmapLoader();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_background);

        collage = findViewById(R.id.collageView1);
        // MainActivity.bitmap holds the foreground to edit and has to be set before this activity
        // starts.
        collage.setImageBitmap(MainActivity.bitmap);
        selectBackgroundButton = findViewById(R.id.selectBackground);
        galleryButton = findViewById(R.id.selectFromGallery);
        saveButton = findViewById(R.id.save_image);
        shareButton = findViewById(R.id.share_Image);
        backgroundImageView = findViewById(R.id.collageBgView);
        colorButton = findViewById(R.id.color_back);
        finalImageLayout = findViewById(R.id.finalImage);
        backgroundContainer = findViewById(R.id.backgroudnContainer);

        // Each button listener dims its image to alpha 150 on ACTION_DOWN, restores 255 on
        // ACTION_UP and acts only then; returning false lets the button keep its own touch
        // handling.
        selectBackgroundButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        selectBackgroundButton.setAlpha(150);
                        break;
                    case MotionEvent.ACTION_UP:
                        selectBackgroundButton.setAlpha(255);
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        BackgroundFragment backgWindow = new BackgroundFragment();
                        // The fragment is added into backgroundContainer and recorded on the back
                        // stack.
                        transaction.add(R.id.backgroudnContainer, backgWindow);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        break;
                }
                return false;
            }
        });
        galleryButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        galleryButton.setAlpha(150);
                        break;
                    case MotionEvent.ACTION_UP:
                        galleryButton.setAlpha(255);
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        // Request code 1 routes the chosen image to onActivityResult.
                        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
                        break;
                }
                return false;
            }
        });

        colorButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        colorButton.setAlpha(150);
                        break;
                    case MotionEvent.ACTION_UP:
                        colorButton.setAlpha(255);
                        FragmentManager manager = getSupportFragmentManager();
                        ColorFragment colorFragment = new ColorFragment();
                        // Shown as a dialog fragment under the tag Color Fragment, not placed in
                        // backgroundContainer.
                        colorFragment.show(manager, "Color Fragment");
                        break;
                }
                return false;
            }
        });

        saveButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    	break;
					case MotionEvent.ACTION_UP:
						// Same flow as onBackPressed: either show() runs and the listener below saves
						// later, or the save happens right away.
						if (adMobInterstitial.isLoaded()){
									adMobInterstitial.show();
								} else {
									// backgroundContainer is removed before capture so the picker
									// area is left out of the saved image; it is not added back,
									// as finish follows.
									finalImageLayout.removeView(backgroundContainer);
                                    saveImage();
                                    finish();
								}
								// Save once the interstitial has been closed
								adMobInterstitial.setAdListener(new AdListener() {
									@Override
									public void onAdClosed() {
										loadAdMobAd();
										finalImageLayout.removeView(backgroundContainer);
                                        saveImage();
                                        finish();
									}
								});
								break;

                }
                return false;
            }
        });
        shareButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        // Same removal as for save, then the captured layout is shared and the
                        // activity finishes right after the chooser is started.
                        finalImageLayout.removeView(backgroundContainer);
                        shareImage();
                        finish();
                        break;

                }
                return false;
            }
        });

        findViewById(R.id.collageBgView).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every touch on the background view keeps those events from reaching
                // views behind it.
                return true;
            }
        });
        collage.setOnTouchListener(new CollageTouchListener());
    }
    @Override
    protected void onDestroy() {
        // The null check covers onDestroy running before loadFacebookAd assigned the field.
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        super.onDestroy();
    }
}
