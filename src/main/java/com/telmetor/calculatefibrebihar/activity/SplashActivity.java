/*
 * Shows a splash screen that needs fine location permission before it plays a typing text
 * animation, a fade and a slide, then moves on after a delay. onCreate picks one of two paths by
 * the stored login flag. Each path checks the permission and, if it is missing, asks for it with
 * its own request code, so onRequestPermissionsResult can run the same path again. After five
 * seconds a logged-in user goes to MainActivity, while others go to MainActivity or LoginActivity
 * depending on the stored CSC id. All delayed work goes through one Handler so onDestroy can
 * cancel it.
 */
package com.telmetor.calculatefibrebihar.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.telmetor.calculatefibrebihar.R;
import com.telmetor.calculatefibrebihar.model.UserCsc;
import com.telmetor.calculatefibrebihar.util.Constants;
import com.telmetor.calculatefibrebihar.util.Remember;
import com.hanks.htextview.base.AnimationListener;
import com.hanks.htextview.base.HTextView;
import com.hanks.htextview.typer.TyperTextView;

public class SplashActivity extends AppCompatActivity {

    public Animation rightDrawerAnimation;
    public Animation fadeInAnimation;
    public ImageView outlineImage;
    public TextView titleText;
    public TyperTextView typerText ;
    /**
     * The two request codes must differ, since onRequestPermissionsResult tells the paths apart
     * only by them.
     */
    public int locationPermissionRequest = 101, loggedInPermissionRequest = 102;
    /**
     * Created while onCreate runs on the main thread, so the posted steps run on the main thread
     * too.
     */
    public Handler handler = new Handler();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        Remember.init(this, Constants.SHARED_PREF);
        outlineImage = findViewById(R.id.outline0);
        titleText = findViewById(R.id.txt);
        typerText = findViewById(R.id.txt1);

        rightDrawerAnimation = AnimationUtils.loadAnimation(this, R.anim.rightdrawer);
        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);

        // containsKey guards against a missing key; a stored false also takes the new-user path.
        if (Remember.containsKey(Constants.IS_LOGIN) && Remember.getBoolean(Constants.IS_LOGIN, false)) {
            runSplashForLoggedInUser();
        } else {
            runSplashForNewUser();
        }
    }

    /**
     * Leaving or rotating during the splash delay cancels it, so the next screen opens only once.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    public boolean CheckPermission() {
        int locationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (locationPermission != PackageManager.PERMISSION_GRANTED) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Without permission it only requests it and returns. The result handler calls this method
     * again once the user grants it.
     */
    public final void runSplashForNewUser() {
        if (CheckPermission()) {

            // Tapping the typing text replays a title from TextCyclingClickListener.
            typerText.setOnClickListener(new TextCyclingClickListener());
            typerText.setAnimationListener(new AnimationEndListener( SplashActivity.this));
            typerText.animateText("FIBER SURVEY");
            titleText.setAnimation(fadeInAnimation);
            outlineImage.setAnimation(rightDrawerAnimation);
            // The outer 4500 ms delay and the inner 500 ms delay add up to 5000 ms before the next
            // screen opens.
            handler.postDelayed(() -> {
                handler.postDelayed(() -> {
                    Intent intent;
                    // A stored csc_id of "0" sends the user to MainActivity; any other value, or a
                    // missing one read as the empty default, goes to LoginActivity.
                    if (Remember.getString(UserCsc.csc_id, "").equalsIgnoreCase("0")) {
                        intent = new Intent(SplashActivity.this, MainActivity.class);
                    } else {
                        intent = new Intent(SplashActivity.this, LoginActivity.class);
                    }
                    startActivity(intent);
                    // finish removes the splash so Back does not return to it.
                    finish();
                }, 500);
            }, 4500);

        } else {
            ActivityCompat.requestPermissions(SplashActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, locationPermissionRequest);
        }

    }
    public final void runSplashForLoggedInUser() {
        if (CheckPermission()) {
            typerText.setOnClickListener(new TextCyclingClickListener());
            typerText.setAnimationListener(new AnimationEndListener( SplashActivity.this));
            typerText.animateText("FIBER SURVEY");
            titleText.setAnimation(fadeInAnimation);
            outlineImage.setAnimation(rightDrawerAnimation);
            handler.postDelayed(() -> {
                handler.postDelayed(() -> {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }, 500);
            }, 4500);

        } else {
            ActivityCompat.requestPermissions(SplashActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, loggedInPermissionRequest);
        }

    }

    /**
     * Cycles through texts on each tap of an HTextView; views of any other type are ignored.
     */
    public class TextCyclingClickListener implements View.OnClickListener {
        public int index = 0;
        public String[] texts = {"GIS SURVEY"};

        @Override
        public void onClick(View v) {
            if (v instanceof HTextView) {
                // With one text, index+1 is always at least the length, so index resets to 0 and
                // every tap shows "GIS SURVEY" again.
                if ((index + 1) >= texts.length) {
                    index = 0;
                }
                ((HTextView) v).animateText(texts[index++]); // animate
            }
        }

    }

    public class AnimationEndListener implements AnimationListener {
        public AnimationEndListener(Context context) {
        }

        @Override
        public void onAnimationEnd(HTextView hTextView) {
        }
    }

    /**
     * Request codes 101 and 102 tell which splash path asked, so the same path runs again. A
     * denial closes the splash instead of asking again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array is not taken as a denial and falls through to the code checks, so
        // the matching path runs and asks again.
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            finish();
        } else if (requestCode == loggedInPermissionRequest) {
            runSplashForLoggedInUser();
        } else if (requestCode == locationPermissionRequest) {
            runSplashForNewUser();
        }
    }
}
