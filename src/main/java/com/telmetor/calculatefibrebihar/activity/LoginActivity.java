/*
 * Runs a two-step sign-in: a 12-character CSC ID is sent to request an OTP, then a 6-character OTP
 * is sent with the same ID to fetch the VLE profile. The label on the next button decides which
 * step a click performs, and the two input layouts are swapped when the OTP request succeeds or
 * swapped back when the profile request fails. Both network calls go through the shared REST
 * client on a new thread and report back on the main thread, with the root layout dimmed while a
 * call is pending. On a successful profile response the profile fields, building list and adjacent
 * villages are written to Remember, the login flag is set and MainActivity replaces this screen.
 */
package com.telmetor.calculatefibrebihar.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.telmetor.calculatefibrebihar.R;
import com.telmetor.calculatefibrebihar.api.RetroSingleton;
import com.telmetor.calculatefibrebihar.model.AdjacentVillageData;
import com.telmetor.calculatefibrebihar.model.GetOtpResponse;
import com.telmetor.calculatefibrebihar.model.GetVLEDetailRequest;
import com.telmetor.calculatefibrebihar.model.GetVLEDetailResponse;
import com.telmetor.calculatefibrebihar.model.ListGetSet;
import com.telmetor.calculatefibrebihar.model.VLEData;
import com.telmetor.calculatefibrebihar.model.VleLoginReq;
import com.telmetor.calculatefibrebihar.util.Constants;
import com.telmetor.calculatefibrebihar.util.GPSTracker;
import com.telmetor.calculatefibrebihar.util.PinEntryEditText;
import com.telmetor.calculatefibrebihar.util.Remember;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener
{
    public TextInputEditText cscIdInput;
    public AppCompatButton nextButton;
    public LinearLayout cscIdLayout,otpLayout;
    public PinEntryEditText otpEditText;
    /**
     * Both request objects are created once in onCreate and reused, so each click overwrites their
     * fields before sending.
     */
    public VleLoginReq loginRequest;
    public GetVLEDetailRequest vleDetailRequest;
    public RelativeLayout rootLayout;
    /**
     * Filled only on a successful profile response: cleared, refilled with building names, then
     * serialised to JSON for Remember.
     */
    public List<ListGetSet> buildingList=new ArrayList<>();
    /**
     * Filled the same way as buildingList, but each entry keeps both the village name and its id.
     */
    public List<ListGetSet> adjacentVillageList=new ArrayList<>();
    public GPSTracker gpsTracker;
    /**
     * Matched against the request code in onActivityResult; a result with any other code is
     * ignored there.
     */
    public int credentialRequestCode = 2;


    @Override
    public void onConnected(@Nullable Bundle bundle)
    {

    }

    @Override
    public void onConnectionSuspended(int i)
    {
        // Only informs the user; the CSC ID and OTP fields are left unchanged so the code can
        // still be typed by hand.
        Snackbar.make(rootLayout, "No able to find OTP. Please enter or try again", Snackbar.LENGTH_LONG).show();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Remember has to be initialised before any get or put in this activity, including the
        // ones in the response handlers below.
        Remember.init(this, Constants.SHARED_PREF);
        nextButton = findViewById(R.id.next_btn);
        cscIdLayout = findViewById(R.id.phn_lay);
        otpLayout = findViewById(R.id.otp_lay);
        otpEditText = findViewById(R.id.txt_pin_entry);
        cscIdInput = findViewById(R.id.ed_phone);
        rootLayout = findViewById(R.id.root);
        gpsTracker = new GPSTracker(this);
        nextButton.setOnClickListener(this);
        loginRequest = new VleLoginReq();
        vleDetailRequest = new GetVLEDetailRequest();



        // Any RuntimeException from getLocation is swallowed so the login screen still opens
        // without a location fix.
        try
        {
            gpsTracker.getLocation();
        } catch (RuntimeException e) {

        }


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view)
    {
        if (view == nextButton)
        {
            // The label picks the step: any label containing "OTP", such as "Get OTP" set on every
            // reset, means the CSC ID step, while "Continue", set after an OTP is sent, means the
            // OTP step.
            if (nextButton.getText().toString().contains("OTP"))
            {
                // Only the length is checked: exactly 12 characters of any kind are accepted,
                // while 11 or 13 show an error on the field and send nothing.
                if (cscIdInput.getText().toString().length() == 12)
                {
                    loginRequest.setCsc_id(cscIdInput.getText().toString());
                    loginRequest.setApp_api_token(Constants.APP_TOKEN);
                    // Half alpha marks a request in flight; each callback of registerVle sets it
                    // back to 1.
                    rootLayout.setAlpha(0.5f);
                    registerVle(loginRequest);
                }
                else
                {
                    cscIdInput.setError("Please enter valid CSC ID");
                }
            }
            else
            {
                // Only the length is checked here; exactly six characters are needed before the
                // profile request is sent.
                if (otpEditText.getText().toString().length() == 6)
                {
                    vleDetailRequest.setApp_api_token(Constants.APP_TOKEN);
                    // The CSC ID is read again from the CSC ID field. It is hidden on the OTP step
                    // but still holds the value entered in the first step.
                    vleDetailRequest.setCsc_id(cscIdInput.getText().toString());
                    // The OTP is parsed to an int, so leading zeros are lost: "012345" is sent as
                    // 12345.
                    vleDetailRequest.setOtp(Integer.valueOf(otpEditText.getText().toString()));
                    rootLayout.setAlpha(0.5f);
                    getVLEDetail(vleDetailRequest);

                } else
                {
                    otpEditText.setError("Please enter valid OTP");

                }

            }
        }
    }

    public void registerVle(VleLoginReq vleLoginReq)
    {

        // subscribeOn puts the HTTP call on a fresh thread and observeOn delivers every callback
        // on the main thread, which the callbacks need because they touch views.
        RetroSingleton.getInstance().getRestApi().vle_login(vleLoginReq).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetOtpResponse>()
                {
                    @Override
                    public void onCompleted()
                    {
                        rootLayout.setAlpha(1f);
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        try
                        {

                            rootLayout.setAlpha(1f);

                            // Concatenating with "" turns a null error message into the text
                            // "null" instead of throwing.
                            Toast.makeText(LoginActivity.this,""+e.getMessage(),Toast.LENGTH_SHORT).show();
                        } catch (IllegalStateException e1)
                        {
                        }
                        catch (RuntimeException e1)
                        {
                        }
                    }

                    @Override
                    public void onNext(GetOtpResponse results) {
                        try
                        {
                            rootLayout.setAlpha(1f);
                            // Status 1 means the OTP was sent; changing the label to "Continue" is
                            // what sends the next click into the OTP branch of onClick. Any other
                            // status keeps the CSC ID step and shows the server message.
                            if (results.getStatus() == 1)
                            {
                                nextButton.setText("Continue");
                                otpLayout.setVisibility(View.VISIBLE);
                                cscIdLayout.setVisibility(View.GONE);
                            } else
                            {
                                Snackbar.make(rootLayout, "" + results.getMsg(), Snackbar.LENGTH_SHORT).show();
                            }
                        } catch (RuntimeException r)
                        {
                            // Catches failures inside this handler, for example a null response
                            // making getStatus throw.
                            Snackbar.make(rootLayout, "Something went wrong!Please Try again later", Snackbar.LENGTH_SHORT).show();

                        }


                    }
                });

    }

    public void getVLEDetail(GetVLEDetailRequest detailRequest)
    {

        // Same threading as registerVle: network work on a new thread, callbacks on the main
        // thread.
        RetroSingleton.getInstance().getRestApi().getVLEDetail(detailRequest).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetVLEDetailResponse<VLEData<AdjacentVillageData>>>()
                {
                    @Override
                    public void onCompleted()
                    {
                        rootLayout.setAlpha(1f);
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        try
                        {
                            // Every failure path returns the screen to the CSC ID step: CSC ID
                            // layout shown, OTP layout hidden, pin cleared and "Get OTP" restored
                            // so the next click asks for a fresh OTP.
                            Snackbar.make(rootLayout, "Something went wrong!Please Try again later", Snackbar.LENGTH_SHORT).show();
                            rootLayout.setAlpha(1f);
                            cscIdLayout.setVisibility(View.VISIBLE);
                            otpLayout.setVisibility(View.GONE);
                            otpEditText.setText("");
                            nextButton.setText("Get OTP");
                        } catch (IllegalStateException e1)
                        {
                        }
                        catch (RuntimeException e1)
                        {
                        }
                    }

                    @Override
                    public void onNext(GetVLEDetailResponse<VLEData<AdjacentVillageData>> results) {
                        try
                        {
                            // Status 1 completes the login; any other value resets to the CSC ID
                            // step below.
                            if (results.getStatus() == 1)
                            {
                                Toast.makeText(LoginActivity.this,""+results.getMsg(),Toast.LENGTH_SHORT).show();
                                    // missing VLE details skip the rest of the profile setup
                                    try
                                    {
                                        // If content is null, this first call throws
                                        // NullPointerException, and the outer catch below still
                                        // lets the login flag and navigation run.
                                        Remember.putString(Constants.VLE_CALL,results.content.getMobile());
                                        Remember.putString(Constants.VLE_NAME,results.content.getName());
                                        Remember.putString(Constants.VLE_STATE,results.content.getState());
                                        Remember.putString(Constants.VLE_DISTRICT,results.content.getDistrict());
                                        Remember.putString(Constants.VLE_BLOCK,results.content.getBlock());
                                        Remember.putString(Constants.VLE_GP,results.content.getGp());
                                        try
                                        {
                                            // Wrapped on its own so a failing survey id lookup
                                            // does not stop the building and village lists from
                                            // being saved.
                                            Remember.putString(Constants.ONT_SURV_RESP_ID,results.getOnt_survey_id());
                                        } catch (RuntimeException r)
                                        {

                                        }

                                        try
                                        {
                                            // Both lists share one try: if getBuilding_list
                                            // returns null, size throws, the catch below absorbs
                                            // it and the adjacent villages are not saved either.
                                            buildingList.clear();

                                            // An empty list leaves the BUILDING_LIST key unwritten
                                            // by this response.
                                            if (results.getBuilding_list().size()>0)
                                            {
                                                for (int i=0;i<results.getBuilding_list().size();i++)
                                                {
                                                    buildingList.add(new ListGetSet(results.getBuilding_list().get(i).getName()));
                                                }
                                                // Saved as one JSON array string, with one object
                                                // per building name.
                                                Remember.putString("BUILDING_LIST",new Gson().toJson(buildingList));
                                            }

                                            adjacentVillageList.clear();
                                            // As with buildings, an empty village list writes
                                            // neither the list nor the count.
                                            if (results.getContent().adjacent_villages.getAdjacent_villages_list().size()>0)
                                            {
                                                for (int i=0;i<results.getContent().adjacent_villages.getAdjacent_villages_list().size();i++)
                                                {
                                                    adjacentVillageList.add(new ListGetSet(results.getContent().adjacent_villages.getAdjacent_villages_list().get(i).getVillage(),results.getContent().adjacent_villages.getAdjacent_villages_list().get(i).getId()));
                                                }
                                                String json=new Gson().toJson(adjacentVillageList);
                                                Remember.putString(Constants.ADJ_VILL_LIST,json);
                                                // The count comes from the server's count field, not
                                                // the list size; a count of 3 is saved as the string
                                                // "3".
                                                Remember.putString(Constants.TOT_ADJ_VILL,""+results.getContent().adjacent_villages.getAdjacent_villages_count());
                                            }
                                        } catch (RuntimeException r)
                                        {

                                        }

                                        try
                                        {
                                            // Compares the returned CSC ID with the one saved at
                                            // the last login, using "na" when none is saved, so a
                                            // first login takes the else branch. Same ID sets the
                                            // survey flag to true and keeps SERIAL_NO; a different
                                            // ID saves the new ID, sets the flag to false and
                                            // resets SERIAL_NO to 0.
                                            if (results.content.getCsc_id().equalsIgnoreCase(Remember.getString(Constants.CSC_ID,"na")))
                                            {
                                                Remember.putBoolean(Constants.IS_ONT_SURVEY,true);
                                            }else
                                            {
                                                Remember.putString(Constants.CSC_ID,results.content.getCsc_id());
                                                Remember.putBoolean(Constants.IS_ONT_SURVEY,false);
                                                Remember.putInt(Constants.SERIAL_NO,0);
                                            }
                                        }catch (NullPointerException n)
                                        {

                                        }

                                    }catch (NullPointerException n)
                                    {

                                    }
                                // Runs whichever profile parts were saved; finish removes this
                                // screen so Back from MainActivity does not return here.
                                Remember.putBoolean(Constants.IS_LOGIN,true);
                                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                finish();
                            } else
                            {
                                // A non-1 status gets the same reset to the CSC ID step as
                                // onError.
                                Snackbar.make(rootLayout, "Something went wrong!Please Try again later", Snackbar.LENGTH_SHORT).show();
                                rootLayout.setAlpha(1f);
                                cscIdLayout.setVisibility(View.VISIBLE);
                                otpLayout.setVisibility(View.GONE);
                                otpEditText.setText("");
                                nextButton.setText("Get OTP");
                            }
                        } catch (RuntimeException r)
                        {
                            // Any other failure while handling the response also resets to the CSC
                            // ID step.
                            Snackbar.make(rootLayout, "Something went wrong!Please Try again later", Snackbar.LENGTH_SHORT).show();
                            rootLayout.setAlpha(1f);
                            cscIdLayout.setVisibility(View.VISIBLE);
                            otpLayout.setVisibility(View.GONE);
                            otpEditText.setText("");
                            nextButton.setText("Get OTP");
                        }
                    }
                });

    }

    @Override
    public void onBackPressed()
    {
        // On the OTP step Back asks before leaving, and "Yes" finishes the whole activity instead
        // of returning to the CSC ID step.
        if (otpLayout.getVisibility()==View.VISIBLE)
        {
            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage("Do you want to exit?");
            alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface arg0, int arg1)
                {
                    arg0.dismiss();
                    LoginActivity.this.finish();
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

        }else
        {
            super.onBackPressed();
        }

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState)
    {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Reads the Credential extra only for credentialRequestCode with RESULT_OK.
        if (requestCode == credentialRequestCode && resultCode == RESULT_OK) {
            Credential credential = data.getParcelableExtra("com.google.android.gms.credentials.Credential");

        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult)
    {
        // Connection failure shows the same message as a suspended connection and leaves the input
        // fields as they are.
        Snackbar.make(rootLayout, "No able to find OTP. Please enter or try again", Snackbar.LENGTH_LONG).show();

    }
}
