/*
 * Shows the home screen after login: the VLE profile that LoginActivity saved in Remember is read
 * into the header text views, and a side drawer leads to summary, sync, about, rating, sharing and
 * logout. The next button opens ONTLocActivity and the menu icon toggles the drawer. Back closes
 * an open drawer before leaving the screen.
 */
package com.telmetor.calculatefibrebihar.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.telmetor.calculatefibrebihar.R;
import com.telmetor.calculatefibrebihar.util.Constants;
import com.telmetor.calculatefibrebihar.util.CustomTextView;
import com.telmetor.calculatefibrebihar.util.Remember;
import com.google.android.material.navigation.NavigationView;
import com.rom4ek.arcnavigationview.ArcNavigationView;

public class MainActivity extends AppCompatActivity implements View.OnClickListener,NavigationView.OnNavigationItemSelectedListener
{

    public DrawerLayout drawerLayout;
    public ArcNavigationView navigationView;
    public AppCompatButton nextButton;
    public ImageView menuButton;
    /**
     * Header views filled once in onCreate from Remember; nothing here updates them afterwards.
     */
    public CustomTextView vleNameText,vleMobileText;
    public AppCompatTextView stateText,districtText,blockText,gpText;

    @Override
    public void onBackPressed() {

        // Back is used first to close an open drawer; the default Back runs only when the drawer
        // is already closed.
        if(drawerLayout.isDrawerOpen(GravityCompat.START))
        {
            //close the drawer if currently open
            drawerLayout.closeDrawer(GravityCompat.START);
        }else
        {
            super.onBackPressed();
        }

    }

    @Override
    public void onClick(View view)
    {
        // Two separate checks; a click matches at most one of the two buttons.
        if (view==nextButton)
        {
            startActivity(new Intent(MainActivity.this,ONTLocActivity.class));
        }
        if (view==menuButton)
        {
            // Toggles the drawer: a tap closes it when open, otherwise opens it.
            if(drawerLayout.isDrawerOpen(Gravity.LEFT))
            {
                //close the drawer if currently open
                drawerLayout.closeDrawer(GravityCompat.START);
            }
            else
            {
                drawerLayout.openDrawer(GravityCompat.START);
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_lay);
        // Remember must be initialised before the profile reads below.
        Remember.init(this, Constants.SHARED_PREF);
        drawerLayout=findViewById(R.id.drawer_layout);
        navigationView=findViewById(R.id.nav_view);
        vleNameText=findViewById(R.id.vle_name);
        vleMobileText=findViewById(R.id.vle_mob);
        stateText=findViewById(R.id.tv_state);
        menuButton=findViewById(R.id.menu);
        districtText=findViewById(R.id.tv_district);
        blockText=findViewById(R.id.tv_block);
        gpText=findViewById(R.id.tv_gp);
        navigationView.setNavigationItemSelectedListener(this);
        nextButton=findViewById(R.id.next_btn);
        menuButton.setOnClickListener(this);
        // Each read defaults to an empty string, so a value that login never saved, such as after
        // a null profile, shows as blank text.
        vleNameText.setText(Remember.getString(Constants.VLE_NAME,""));
        vleMobileText.setText(Remember.getString(Constants.VLE_CALL,""));
        stateText.setText(Remember.getString(Constants.VLE_STATE,""));
        districtText.setText(Remember.getString(Constants.VLE_DISTRICT,""));
        gpText.setText(Remember.getString(Constants.VLE_GP,""));
        blockText.setText(Remember.getString(Constants.VLE_BLOCK,""));
        nextButton.setOnClickListener(this);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item)
    {
        switch (item.getItemId())
        {
            // The drawer is closed before the summary screen starts so it is shut on return.
            case R.id.summary:
                drawerLayout.closeDrawer(GravityCompat.START);
                startActivity(new Intent(this,VillageSummaryActivity.class));
                break;


            // Home is this screen, so the item only closes the drawer.
            case R.id.home_fragment:
                drawerLayout.closeDrawer(GravityCompat.START);
                break;

            case R.id.rate_fragment:
                // The market URI carries this app's package name, so the store opens this app's
                // own page.
                Uri uri = Uri.parse(new StringBuilder("market://details?id=").append(getPackageName()).toString());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store screen out of the history, and NEW_DOCUMENT with
                // MULTIPLE_TASK opens it in a separate task.
                goToMarket.addFlags(
                        Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                // On success break skips the web fallback; ActivityNotFoundException falls through
                // to the web page below, while any other RuntimeException breaks with no fallback.
                try
                {
                    try
                    {
                        startActivity(goToMarket);
                        break;
                    } catch (ActivityNotFoundException e)
                    {

                    }
                } catch (RuntimeException r)
                {
                    break;
                }
                // no market app installed, fall back to the Play Store web page
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(new StringBuilder("http://play.google.com/store/apps/details?id=").append(getPackageName()).toString())));
                break;
            case R.id.aboutus_fragment:

                drawerLayout.closeDrawer(GravityCompat.START);

                  startActivity(new Intent(this,AboutUsActivity.class));

                break;

            case R.id.sync:

                startActivity(new Intent(this, SyncToServerActivity.class));
                break;

            case R.id.logout:
                drawerLayout.closeDrawer(GravityCompat.START);
                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setMessage("Do you want to logout?");
                alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1)
                    {
                        // Logout clears only IS_LOGIN; CSC_ID and SERIAL_NO stay in Remember, so
                        // signing in again with the same CSC ID takes the IS_ONT_SURVEY true
                        // branch in LoginActivity.
                        Remember.putBoolean(Constants.IS_LOGIN,false);
                        arg0.dismiss();
                        // The login screen is started before finish so this screen is not left
                        // behind it.
                        startActivity(new Intent(MainActivity.this,LoginActivity.class));
                        finish();
                    }
                });
                alertDialogBuilder.setNegativeButton("No",new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i)
                    {
                        dialogInterface.dismiss();
                    }
                });
                alertDialogBuilder.show();
                break;
            case R.id.share_feedback_fragment:
                try
                {
                    try
                    {
                        // A plain-text ACTION_SEND through a chooser lets the user pick any app
                        // that accepts text; if none exists the exception is ignored and nothing
                        // happens.
                        Intent sendIntent = new Intent("android.intent.action.SEND");
                        sendIntent.setType("text/plain");

                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "CSC GIS Survey App");
                        String body = "\nLet me recommend you this application for Bihar Pole Survey\n\n";
                        body += "https://play.google.com/store/apps/details?id=com.telmetor.calculatefibrebihar"+"\n\n";

                        sendIntent.putExtra(Intent.EXTRA_TEXT, body);
                        startActivity(Intent.createChooser(sendIntent, "Share App Link"));
                    } catch (ActivityNotFoundException a)
                    {

                    }
                } catch (RuntimeException r)
                {

                }
                break;
        }
        // Returning false tells NavigationView not to mark the tapped item as selected, so the
        // highlighted item never changes.
        return false;
    }
}
