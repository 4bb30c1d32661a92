/*
 * Full-screen tutorial activity whose ViewPager pages come from TutorialPagerAdapter. The pager,
 * the adapter and the running activity are kept in static fields, so each new instance overwrites
 * them. Back steps to the previous page and leaves the activity only from the first page.
 * loadBitmapFromAssets is a static helper that decodes an asset file into a Bitmap.
 */
package com.renrario.mitto.android.activities;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;

import com.renrario.mitto.android.R;

import java.io.IOException;
import java.io.InputStream;

public class Tutorial extends BaseActivity
{
    private static ViewPager pager;
    private static PagerAdapter pagerAdapter;
    static Activity instance;

    /**
     * On IOException the stack trace is printed and null is returned. decodeStream itself returns
     * null when the asset isn't a decodable image.
     */
    public static Bitmap loadBitmapFromAssets(String path, Context context)
    {
        AssetManager am = context.getAssets();
        InputStream stream = null;

        try {
            stream = am.open(path);
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onBackPressed()
    {
        // On page 0 the normal back handling runs; on page 3, for example, back moves to page 2.
        if (pager.getCurrentItem() == 0) {
            super.onBackPressed();
        } else {
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);

        pager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new TutorialPagerAdapter(this, getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Together with the fullscreen flag above, hiding the action bar leaves the pager filling
        // the screen.
        getSupportActionBar().hide();
        // Stored in a static field so code outside this class can reach the running tutorial.
        instance = this;
    }
}
