package com.galbevel.saksitps;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.galbevel.saksitps.util.AppUtils;
import com.galbevel.saksitps.util.ServerImageDownloader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app's start: sets up the image loader, shows the splash, then SplashRedirect opens the next
 * screen.
 */
public class Splashscreen extends AppCompatActivity {
    static final int SPLASH_DELAY = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        AppUtils.appContext = getApplicationContext();
        // TPSAdapter, CheckPage and ProfilPage load their photos through the image loader.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(getApplicationContext())
                .imageDownloader(new ServerImageDownloader(getApplicationContext())).build());
        new Handler().postDelayed(new SplashRedirect(this), SPLASH_DELAY);
    }
}
