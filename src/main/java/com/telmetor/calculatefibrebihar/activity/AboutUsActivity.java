/*
 * Shows the about screen. On creation it loads the layout and calls CustomIntent.customType with
 * "left-to-right". It then puts the installed package's version name into the version label and
 * makes the back image act like the system back button.
 */
package com.telmetor.calculatefibrebihar.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.telmetor.calculatefibrebihar.R;

import maes.tech.intentanim.CustomIntent;

public class AboutUsActivity extends AppCompatActivity {
    public AppCompatTextView versionText;
    public ImageView back;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        String versionName;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
        CustomIntent.customType(this, "left-to-right");
        this.versionText = findViewById(R.id.tv_version);
        this.back = findViewById(R.id.back);
        try {
            // Flag 0 asks for no extra package details. If the package manager cannot find this
            // app's own package, the label falls back to "Version : 1.0".
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "1.0";
        }
        this.versionText.setText("Version : " + versionName);
        this.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutUsActivity.this.onBackPressed();
            }
        });
    }
}
