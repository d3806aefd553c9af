/*
 * Shows a single image full screen: onCreate removes the title bar and status bar, binds the image
 * view and progress bar, then starts an ImageDownloadTask for the intent's "imageUrl" extra.
 */
package com.calnevex.dealerapp.pro.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.calnevex.dealerapp.R;

/**
 * Shows one image (a message attachment, a chat picture) full screen.
 * Extra "imageUrl": the image to download.
 */
public class ImageActivity extends Activity {

    Bitmap bitmap;

    ImageView imageView;

    View progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.pro_image_activity);

        imageView = (ImageView) findViewById(R.id.imageActivityImage);
        progressBar = findViewById(R.id.imageActivityProgressBar);

        // getStringExtra returns null when the intent lacks "imageUrl".
        new ImageDownloadTask(this).execute(getIntent().getStringExtra("imageUrl"));
    }
}
