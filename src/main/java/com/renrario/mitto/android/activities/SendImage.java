/*
 * Activity that previews an image before it is sent. onCreate decodes the file named in the
 * "|IMAGEPATH|=" extra, scales it down when either side exceeds 1080 pixels, and shows it. The
 * crop item writes the bitmap to a new PNG in the sent-images folder and points imagePath at that
 * file. It then starts a system crop activity with request code 0, and onActivityResult shows the
 * cropped bitmap and overwrites that same file. The send item returns imagePath in the same extra
 * with RESULT_OK and finishes. The caller therefore gets either the original path or the cropped
 * copy.
 */
package com.renrario.mitto.android.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

import com.renrario.mitto.android.MessageUtils;
import com.renrario.mitto.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SendImage extends BaseActivity
{
    private ImageView imageView;
    private Bitmap bitmap;
    /**
     * Starts as the incoming path and is replaced by each crop's new file. It names the file that
     * the send item returns.
     */
    private String imagePath;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 0 is the crop started below; the cropped bitmap arrives in
        // the "data" extra because return-data is true.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Bundle extras = data.getExtras();

                    if (extras != null) {
                        Bitmap bmp = extras.getParcelable("data");

                        if (bmp != null) {
                            imageView.setImageBitmap(bmp);

                            try {
                                // Writing to imagePath replaces the PNG saved just before
                                // cropping, so the path returned on send holds the cropped image.
                                // An IOException only prints a stack trace and leaves the pre-crop
                                // file in place.
                                FileOutputStream out = new FileOutputStream(imagePath);
                                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                                out.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_image);

        imagePath = getIntent().getStringExtra("|IMAGEPATH|=");
        bitmap = BitmapFactory.decodeFile(imagePath);

        // A 4000x3000 image exceeds 1080, so it goes through scaleToFit with a 1920 by 1920 bound.
        // A 1000x800 image is shown unscaled.
        if (bitmap.getWidth() > 1080 || bitmap.getHeight() > 1080) {
            bitmap = MessageUtils.scaleToFit(bitmap, 1920.0F, 1920.0F);
        }

        imageView = new ImageView(this);
        imageView.setImageBitmap(bitmap);
        // The ImageView replaces the inflated layout as the whole content view.
        setContentView(imageView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.send_image, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            case R.id.menu_send_image_crop:
                Intent cropIntent = new Intent("com.android.camera.action.CROP");

                imagePath = MessageUtils.sentImagesFolder() + "/" + MessageUtils.uniqueName() + ".png";
                MessageUtils.savePng(bitmap, imagePath, false, this);

                cropIntent.setDataAndType(Uri.fromFile(new File(imagePath)), "image/*");
                cropIntent.putExtra("crop", "true");
                cropIntent.putExtra("return-data", true);
                // resolveActivity returns null when no installed app handles the crop action. In
                // that case a snackbar is shown instead of starting the crop. The new PNG has
                // already been saved and imagePath already points to it.
                if (getPackageManager().resolveActivity(cropIntent, 0) != null) {
                    startActivityForResult(cropIntent, 0);
                } else {
                    Snackbar.make(findViewById(android.R.id.content), "Sorry, cropping is not supported on your device", Snackbar.LENGTH_SHORT).show();
                }
                break;
            case R.id.menu_send_image_send:
                Intent data = new Intent();
                data.putExtra("|IMAGEPATH|=", imagePath);
                setResult(RESULT_OK, data);
                finish();
                break;
        }

        return true;
    }
}
