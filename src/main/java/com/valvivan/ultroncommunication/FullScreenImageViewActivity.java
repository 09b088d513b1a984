/*
 * Shows one image full screen, loaded with Glide from the "ImageUrl" extra of the starting intent.
 */
package com.valvivan.ultroncommunication;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class FullScreenImageViewActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image_view);

        // Extras must be present, or getExtras returns null and this line throws.
        String imageUrl = getIntent().getExtras().getString("ImageUrl");


        ImageView iv_image = (ImageView) findViewById(R.id.imageDialog);


        // Decoded as a bitmap and fit-centred to keep its aspect ratio; the launcher icon shows
        // while loading.
        Glide.with(FullScreenImageViewActivity.this).load(imageUrl).asBitmap().fitCenter().placeholder(R.mipmap.ic_launcher).into(new BitmapImageViewTarget(iv_image));
    }

}
