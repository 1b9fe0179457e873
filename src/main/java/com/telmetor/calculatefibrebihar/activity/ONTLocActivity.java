/*
 * Records one ONT survey: the user picks a building from a list stored in Remember, captures GPS
 * coordinates, answers whether the ONT is available, and can photograph the site. onCreate fills
 * the spinner and then takes one of two paths. If IS_ONT_SURVEY is set, it replays the saved
 * survey read-only. Otherwise it prepares a new survey id and timestamp. A new survey is sent with
 * submitOntSurvey, with the photo as Base64 JPEG; a replayed one only fetches adjacent villages
 * through getVillList. Either path can save the village list and open AdjacentVillageActivity. A
 * photo moves from openCamera through onActivityResult and handleCameraResult to
 * showCapturedImage, which stores its URI under ONT_IMAGE for later decoding.
 */
package com.telmetor.calculatefibrebihar.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.telmetor.calculatefibrebihar.R;
import com.telmetor.calculatefibrebihar.api.ConstUrl;
import com.telmetor.calculatefibrebihar.api.RetroSingleton;
import com.telmetor.calculatefibrebihar.model.AdjacentVillageData;
import com.telmetor.calculatefibrebihar.model.GetVillageSummaryRequest;
import com.telmetor.calculatefibrebihar.model.ListGetSet;
import com.telmetor.calculatefibrebihar.model.ONTSurveyRequest;
import com.telmetor.calculatefibrebihar.model.OntSurveyResponse;
import com.telmetor.calculatefibrebihar.util.ChoosePhoto;
import com.telmetor.calculatefibrebihar.util.Constants;
import com.telmetor.calculatefibrebihar.util.FileUtil;
import com.telmetor.calculatefibrebihar.util.GPSTracker;
import com.telmetor.calculatefibrebihar.util.PermissionUtil;
import com.telmetor.calculatefibrebihar.util.Remember;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.GpsConnectionCallbacks;
import unnamed.GpsConnectionFailedListener;
import unnamed.LocationSettingsResultCallback;

/**
 * View references are bound in onCreate, and one click handler serves the submit, photo, location
 * and home views. The other fields carry state between the permission, camera and network
 * callbacks.
 */
public class ONTLocActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code passed to requestPermissions when the camera or gallery permissions are
     * missing.
     */
    public static int SELECT_PICTURE_CAMERA = 103;
    /**
     * Holds the code of the camera launch waiting on a permission answer, so
     * onRequestPermissionsResult can reopen the camera with the same code.
     */
    public int lastRequestCode;
    public AppCompatButton submitButton;
    public AppCompatSpinner buildingSpinner;
    public AppCompatButton captureLocationButton;
    public GPSTracker gpsTracker;
    /**
     * Created only in requestGpsLocation while GPS is off, and at most once because of the null
     * check there. onDestroy disconnects it.
     */
    public GoogleApiClient apiClient;
    /**
     * Either the Base64 text of the compressed JPEG or the marker "n/a", and sent as ont_mac_img.
     */
    public String encodedImage;
    /**
     * Rebuilt from each successful server response and saved as JSON under ADJ_VILL_LIST.
     */
    public List<ListGetSet> adjacentVillages = new ArrayList<>();
    public GetVillageSummaryRequest villageSummaryRequest;
    public ONTSurveyRequest surveyRequest;
    public ProgressDialog progressDialog;
    /**
     * Parsed from the BUILDING_LIST preference in onCreate. buildingNames holds the same entries'
     * names in the same order for the spinner.
     */
    public List<ListGetSet> buildingList = new ArrayList<>();
    public List<String> buildingNames = new ArrayList<>();
    public TextView editSurveyView;
    public AppCompatButton capturePhotoButton;
    public RadioGroup availabilityGroup;
    public RadioButton yesButton, noButton;
    public AppCompatTextView latitudeText, longitudeText, titleText;
    public AppCompatEditText heightInput;
    /**
     * Working bitmaps that each compressInputImage call overwrites. The returned bitmap is the one
     * in scaledBitmap.
     */
    public Bitmap originalBitmap;
    public Bitmap scaledBitmap;
    /**
     * Set by openCamera before the camera starts and read back in onActivityResult, because the
     * result Intent does not carry it.
     */
    public Uri cameraImageUri = null;
    public AppCompatImageView imagePreview;
    /**
     * URI of the last photo that was shown in the preview.
     */
    public Uri imageUri;
    public ProgressBar progressBar;
    public ImageView homeImage;

    /**
     * Reports whether the device has a GPS provider at all, whether or not it is switched on. A
     * missing LocationManager or provider list counts as no GPS.
     */
    public final boolean isGpsProviderAvailable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }

        List<String> providers = locationManager.getAllProviders();
        if (providers == null) {
            return false;
        }

        return providers.contains(LocationManager.GPS_PROVIDER);
    }


    /**
     * A latitude of exactly 0.0 is taken to mean no fix, and only latitude is checked. Coordinates
     * are written with string concatenation, so 25.6 appears as "25.6".
     */
    public final void updateLocationText() {
        gpsTracker.getLocation();
        if (gpsTracker.getLatitude() != 0.0) {
            latitudeText.setText("" + gpsTracker.getLatitude());
            longitudeText.setText("" + gpsTracker.getLongitude());
        } else {
            Toast.makeText(ONTLocActivity.this, "Some problem in getting GPS.Open app again & Try at some outdoor location!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Decodes the full-size image through the content resolver and then picks a target size. The
     * same method serves fresh captures, submit-time encoding and the replay preview.
     */
    public Bitmap compressInputImage(Uri photoUri) {
        try {

            // Cleared before decoding so that, if this decode fails, a bitmap left over from an
            // earlier call is never returned.
            originalBitmap = null;
            originalBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), photoUri);

            // Size is chosen by comparing each side with 2048, and the image is scaled down to fit
            // the chosen box with its aspect ratio kept. For example, 4000x3000 becomes 1024x768
            // and 3000x1500 becomes 1920x960.
            if (originalBitmap.getWidth() > 2048 && originalBitmap.getHeight() > 2048) {
                scaledBitmap = ChoosePhoto.scaleToFit(originalBitmap, 1024, 1280);
            } else if (originalBitmap.getWidth() > 2048 && originalBitmap.getHeight() <= 2048) {
                scaledBitmap = ChoosePhoto.scaleToFit(originalBitmap, 1920, 1200);
            } else if (originalBitmap.getWidth() <= 2048 && originalBitmap.getHeight() > 2048) {
                scaledBitmap = ChoosePhoto.scaleToFit(originalBitmap, 1024, 1280);
            } else if (originalBitmap.getWidth() <= 2048 && originalBitmap.getHeight() <= 2048) {
                // Images of at most 2048 on both sides keep their own width and height.
                scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, originalBitmap.getWidth(), originalBitmap.getHeight(), true);
            }
        } catch (Exception e) {
            // Catches Exception only, so an OutOfMemoryError while decoding passes up to the
            // caller. If getBitmap itself throws, originalBitmap is null and so is the result.
            scaledBitmap = originalBitmap;
        }


        return scaledBitmap;
    }


    /**
     * Runs three separate checks. GPS on and present reads the location. No GPS provider shows a
     * message. GPS present but off asks the user to enable it.
     */
    public final void requestGpsLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Both conditions are needed: isProviderEnabled tells whether GPS is on, and
        // isGpsProviderAvailable tells whether it exists.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && isGpsProviderAvailable(this)) {
            updateLocationText();
        }

        if (!isGpsProviderAvailable(this)) {
            Toast.makeText(this, "Gps not Supported", Toast.LENGTH_SHORT).show();
            Toast.makeText(this, "Gps not Supported", Toast.LENGTH_SHORT).show();
        }

        // The else branch runs whenever GPS is on or absent. So on a device with GPS switched on,
        // the location is read once above and once more there.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && isGpsProviderAvailable(this)) {
            Toast.makeText(this, "Gps not enabled", Toast.LENGTH_SHORT).show();
            // Ask the user to turn on location through the settings dialog
            if (apiClient == null) {
                apiClient = new GoogleApiClient.Builder(this)
                        .addApi(LocationServices.API)
                        .addConnectionCallbacks(new GpsConnectionCallbacks(this))
                        .addOnConnectionFailedListener(new GpsConnectionFailedListener(this))
                        .build();

                // The settings check is queued on the client right after connect() starts.
                // GpsConnectionCallbacks and GpsConnectionFailedListener receive this activity for
                // the connection events.
                apiClient.connect();
                LocationRequest locationRequest = LocationRequest.create();
                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                // The intervals are in milliseconds: 30 * 1000 is 30000 (30 s), and the fastest is
                // 5000 (5 s). The request only describes the needs for the settings check; no
                // location updates are started with it here.
                locationRequest.setInterval(30 * 1000);
                locationRequest.setFastestInterval(5 * 1000);
                LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                        .addLocationRequest(locationRequest);
                // Asks that the enable-location dialog be shown to the user.
                builder.setAlwaysShow(true);
                PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(apiClient, builder.build());

                // LocationSettingsResultCallback gets this activity so it can act on the settings
                // outcome.
                result.setResultCallback(new LocationSettingsResultCallback(this));
            }
        } else {
            updateLocationText();
        }
    }

    public Uri getCameraUri() {
        return cameraImageUri;
    }

    /**
     * Every outcome opens AdjacentVillageActivity and finishes this screen, including errors. The
     * one exception is status 1 with an empty list, which leaves the user here with a message.
     */
    public void getVillList(GetVillageSummaryRequest villageSummaryRequest) {
        // The request runs on a new background thread, and its callbacks come back on the main
        // thread, where views and startActivity may be used.
        RetroSingleton.getInstance().getRestApi().getVill_List(villageSummaryRequest)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AdjacentVillageData>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            startActivity(new Intent(ONTLocActivity.this, AdjacentVillageActivity.class));
                            finish();
                        } catch (IllegalStateException e1) {
                        } catch (RuntimeException e1) {
                        }
                    }

                    @Override
                    public void onNext(AdjacentVillageData data) {
                        try {
                            if (data.getStatus() == 1) {
                                adjacentVillages.clear();
                                // An empty list leaves the cleared list unsaved, so stored values
                                // from earlier runs stay as they were.
                                if (data.getAdjacent_villages_list().size() > 0) {
                                    for (int i = 0; i < data.getAdjacent_villages_list().size(); i++) {
                                        // Each entry pairs the village name with its id, in the
                                        // order the server sent them.
                                        adjacentVillages.add(new ListGetSet(data.getAdjacent_villages_list().get(i).getVillage(), data.getAdjacent_villages_list().get(i).getId()));
                                    }
                                    String json = new Gson().toJson(adjacentVillages);
                                    // The list JSON and the total count are written before the
                                    // next screen starts.
                                    Remember.putString(Constants.ADJ_VILL_LIST, json);
                                    Remember.putString(Constants.TOT_ADJ_VILL, String.valueOf(data.getAdjacent_villages_count()));
                                    startActivity(new Intent(ONTLocActivity.this, AdjacentVillageActivity.class));
                                    finish();

                                } else {
                                    Toast.makeText(ONTLocActivity.this, "No Adjacent Village Found", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                startActivity(new Intent(ONTLocActivity.this, AdjacentVillageActivity.class));
                                finish();
                            }
                        } catch (RuntimeException e) {
                            startActivity(new Intent(ONTLocActivity.this, AdjacentVillageActivity.class));
                            finish();
                        }

                    }
                });
    }

    /**
     * The captured image is shown whether or not creating the temp file throws IOException.
     */
    public void handleCameraResult(Uri data, int requestCode) {

        try {
            FileUtil.getInstance(this).createImageTempFile(
                    Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The camera URI passed in, not the temp file, is what gets decoded and saved.
        showCapturedImage(data, requestCode);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, including a cancelled capture, shows the error message.
        if (resultCode == Activity.RESULT_OK) {
            // Code 1 is the only code onClick passes to openCamera.
            if (requestCode == 1) {
                // Shows progress while the photo decodes. showCapturedImage hides it again, and
                // submit attaches a photo only after it is hidden.
                progressBar.setVisibility(View.VISIBLE);
                // With EXTRA_OUTPUT set, the camera writes to the URI handed out in
                // openCamera instead of returning it in the Intent. That is why the stored
                // URI is read here and data is ignored.
                handleCameraResult(getCameraUri(), 1);
            }
        } else {
            Toast.makeText(ONTLocActivity.this, "Something went wrong! Try Again", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == capturePhotoButton) {
            PermissionUtil permissionUtil = new PermissionUtil();
            // Saved before any permission prompt so a later grant can reopen the camera with this
            // code.
            lastRequestCode = 1;
            // When this check is true, the camera opens only if both the camera and gallery
            // permission sets are granted. Otherwise the camera set is requested and the answer
            // arrives in onRequestPermissionsResult.
            if (permissionUtil.checkMarshMellowPermission()) {
                if (!permissionUtil.verifyPermissions(this, permissionUtil.getCameraPermissions()) || !permissionUtil.verifyPermissions(this, permissionUtil.getGalleryPermissions())) {
                    ActivityCompat.requestPermissions(this, permissionUtil.getCameraPermissions(), SELECT_PICTURE_CAMERA);
                } else {
                    openCamera(1);
                }
            } else {
                openCamera(1);
            }

        }

        if (v == homeImage) {
            onBackPressed();
        }

        if (v == submitButton) {

            // One availability option must be checked before submit. With none checked the id is
            // -1 and no view is found. With no building list the spinner has no selected item.
            RadioButton radioButton = findViewById(availabilityGroup.getCheckedRadioButtonId());
            if (radioButton == null) {
                Toast.makeText(this, "Select ONT available Yes or No", Toast.LENGTH_SHORT).show();
                return;
            }
            if (buildingSpinner.getSelectedItem() == null) {
                Toast.makeText(this, "GPON Location List not found.Login again", Toast.LENGTH_SHORT).show();
                return;
            }
            // Saved before the two paths split, so both carry the chosen availability and a start
            // point. The start point id reuses the survey id prepared in onCreate.
            Remember.putString(Constants.ONT_AVA, radioButton.getText().toString());
            Remember.putBoolean(Constants.IS_EXTENDED, false);
            Remember.putString(Constants.START_POINT_TYPE, ConstUrl.START_POINT_TYPE_ONT);
            Remember.putString(Constants.START_POINT_ID, Remember.getString(Constants.ONT_SURV_RESP_ID, ""));

            // Replay path: the saved survey is not resent. Values are stored again, coordinates
            // are checked, and only the adjacent-village list is requested.
            if (Remember.getBoolean(Constants.IS_ONT_SURVEY, false)) {
                Remember.putString(Constants.ONT_LOC, buildingSpinner.getSelectedItem().toString());
                Remember.putString(Constants.ONT_CURR_LAT, latitudeText.getText().toString());
                Remember.putString(Constants.ONT_CURR_LNG, longitudeText.getText().toString());
                Remember.putString(Constants.ONT_HEIGHT, heightInput.getText().toString());
                // A coordinate that is empty or equals the placeholder 00.000000 (ignoring case)
                // stops the request.
                if (latitudeText.getText().toString().length() == 0 || latitudeText.getText().toString().equalsIgnoreCase("00.000000")) {
                    Toast.makeText(this, "Click on capture location", Toast.LENGTH_SHORT).show();
                } else if (longitudeText.getText().toString().length() == 0 || longitudeText.getText().toString().equalsIgnoreCase("00.000000")) {
                    Toast.makeText(this, "Click on capture location", Toast.LENGTH_SHORT).show();

                } else {
                    try {

                        // The summary request carries the app token, the CSC id and the GET_VILL
                        // type.
                        villageSummaryRequest.setApp_api_token(Constants.APP_TOKEN);
                        villageSummaryRequest.setCsc_id(Remember.getString(Constants.CSC_ID, ""));
                        villageSummaryRequest.setType(ConstUrl.GET_VILL);
                        getVillList(villageSummaryRequest);
                    } catch (RuntimeException e) {
                        // If building the request throws, the user moves on to the next screen
                        // anyway.
                        startActivity(new Intent(ONTLocActivity.this, AdjacentVillageActivity.class));
                        finish();
                    }
                }
            } else {
                // Fresh path: only the exact placeholder text, ignoring case, stops submission
                // here.
                if (latitudeText.getText().toString().equalsIgnoreCase("00.000000")) {
                    Toast.makeText(this, "Click on capture location", Toast.LENGTH_SHORT).show();

                } else if (longitudeText.getText().toString().equalsIgnoreCase("00.000000")) {
                    Toast.makeText(this, "Click on capture location", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "" + buildingSpinner.getSelectedItem().toString(), Toast.LENGTH_SHORT).show();
                    // The screen values are stored first and then read back below, so the request
                    // fields and the saved preferences match.
                    Remember.putString(Constants.ONT_LOC, buildingSpinner.getSelectedItem().toString());
                    Remember.putString(Constants.ONT_CURR_LAT, latitudeText.getText().toString());
                    Remember.putString(Constants.ONT_CURR_LNG, longitudeText.getText().toString());
                    Remember.putString(Constants.ONT_HEIGHT, heightInput.getText().toString());
                    // Availability comes from ONT_AVA, which was written from the checked radio
                    // button before the paths split.
                    surveyRequest.setOnt_available(Remember.getString(Constants.ONT_AVA, ""));
                    surveyRequest.setCsc_id(Remember.getString(Constants.CSC_ID, ""));
                    surveyRequest.setName(Remember.getString(Constants.VLE_NAME, ""));
                    surveyRequest.setMobile(Remember.getString(Constants.VLE_CALL, ""));
                    surveyRequest.setState(Remember.getString(Constants.VLE_STATE, ""));
                    surveyRequest.setDistrict(Remember.getString(Constants.VLE_DISTRICT, ""));
                    surveyRequest.setBlock(Remember.getString(Constants.VLE_BLOCK, ""));
                    surveyRequest.setGp(Remember.getString(Constants.VLE_GP, ""));
                    surveyRequest.setOnt_location(Remember.getString(Constants.ONT_LOC, ""));
                    surveyRequest.setOnt_lat(Remember.getString(Constants.ONT_CURR_LAT, ""));
                    surveyRequest.setOnt_lng(Remember.getString(Constants.ONT_CURR_LNG, ""));
                    surveyRequest.setApp_api_token(Constants.APP_TOKEN);
                    // A photo is attached only when the preview is visible and the progress bar is
                    // hidden, which means a capture has finished decoding. It is decoded again
                    // from the URI saved in ONT_IMAGE.
                    if (imagePreview.getVisibility() == View.VISIBLE && progressBar.getVisibility() == View.GONE) {

                        Bitmap image = compressInputImage(Uri.parse(Remember.getString(Constants.ONT_IMAGE, "")));
                        if (image == null) {
                            Toast.makeText(this, "Something went wrong. Try Again", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // JPEG quality 80. NO_WRAP keeps the Base64 on one line, and every 3 bytes
                        // become 4 characters, so 30000 bytes give 40000 characters.
                        image.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
                        byte[] ba = byteArrayOutputStream.toByteArray();
                        encodedImage = Base64.encodeToString(ba, Base64.NO_WRAP);
                    } else {
                        encodedImage = "n/a";
                        // The "n/a" marker is also saved so that a later replay in onCreate hides
                        // the preview instead of decoding.
                        Remember.putString(Constants.ONT_IMAGE, "n/a");
                    }
                    surveyRequest.setOnt_mac_img(encodedImage);
                    // Survey date and id both come from the values onCreate prepared for this
                    // survey.
                    surveyRequest.setSurvey_date(Remember.getString(Constants.ONT_SUR_TIME, ""));
                    surveyRequest.setOnt_survey_id(Remember.getString(Constants.ONT_SURV_RESP_ID, ""));
                    // The dialog cannot be cancelled by the user. Both onNext and onError of
                    // submitOntSurvey dismiss it.
                    progressDialog.show();
                    submitOntSurvey(surveyRequest);
                }
            }
        }

        if (v == captureLocationButton) {
            // A usable fix updates the text straight away. A zero latitude, or a tracker that
            // cannot get a location, falls back to requestGpsLocation, which checks the provider
            // and may prompt for settings.
            if (gpsTracker.canGetLocation()) {
                gpsTracker.getLocation();
                if (gpsTracker.getLatitude() != 0.0) {
                    updateLocationText();
                } else {
                    gpsTracker.getLocation();
                    requestGpsLocation();
                }
            } else {
                requestGpsLocation();
            }
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any other Remember call, since the rest of onCreate reads and writes
        // preferences through it.
        Remember.init(this, Constants.SHARED_PREF);
        setContentView(R.layout.govt_build_survey);
        gpsTracker = new GPSTracker(ONTLocActivity.this);
        surveyRequest = new ONTSurveyRequest();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        villageSummaryRequest = new GetVillageSummaryRequest();
        submitButton = findViewById(R.id.sub_ont_survey);
        captureLocationButton = findViewById(R.id.cap_loc);
        buildingSpinner = findViewById(R.id.spGovtBuilding);
        editSurveyView = findViewById(R.id.edit_survey);
        capturePhotoButton = findViewById(R.id.click_photo);
        availabilityGroup = findViewById(R.id.rg_ont_ava);
        yesButton = findViewById(R.id.rb_ont_ava_yes);
        noButton = findViewById(R.id.rb_ont_ava_no);
        latitudeText = findViewById(R.id.lat);
        titleText = findViewById(R.id.title);
        longitudeText = findViewById(R.id.lng);
        heightInput = findViewById(R.id.height);
        imagePreview = findViewById(R.id.img_preview_1);
        progressBar = findViewById(R.id.progress_1);
        homeImage = findViewById(R.id.home);
        submitButton.setOnClickListener(this);
        capturePhotoButton.setOnClickListener(this);
        captureLocationButton.setOnClickListener(this);
        homeImage.setOnClickListener(this);
        editSurveyView.setOnClickListener(this);
        // The height field stays hidden, so ONT_HEIGHT stores whatever text it holds.
        heightInput.setVisibility(View.GONE);
        editSurveyView.setVisibility(View.GONE);
        try {
            buildingList.clear();
            buildingNames.clear();
            // If parsing throws or gives no list, the RuntimeException handler shows a message and
            // the spinner gets no adapter. Submit then stops at the null selected item.
            buildingList = new Gson().fromJson(Remember.getString("BUILDING_LIST", ""), new TypeToken<List<ListGetSet>>() {
            }.getType());
            if (buildingList.size() > 0) {
                for (int i = 0; i < buildingList.size(); i++) {
                    buildingNames.add(buildingList.get(i).getName());
                }
                ArrayAdapter<String> buildingAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, buildingNames);
                buildingAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                buildingSpinner.setAdapter(buildingAdapter);
            } else {
                Toast.makeText(this, "No Data Found.Login again", Toast.LENGTH_SHORT).show();
            }
        } catch (RuntimeException e) {
            Toast.makeText(this, "GPON Location List not found.Login again", Toast.LENGTH_SHORT).show();
        }
        // Replay mode: every capture control is disabled, and the saved availability, coordinates,
        // building and photo are restored.
        if (Remember.getBoolean(Constants.IS_ONT_SURVEY, false)) {
            captureLocationButton.setEnabled(false);
            captureLocationButton.setClickable(false);
            capturePhotoButton.setEnabled(false);
            capturePhotoButton.setClickable(false);
            availabilityGroup.setEnabled(false);
            availabilityGroup.setClickable(false);
            yesButton.setEnabled(false);
            noButton.setEnabled(false);
            yesButton.setClickable(false);
            noButton.setClickable(false);
            // Any saved value other than "Yes", ignoring case, restores as No.
            if (Remember.getString(Constants.ONT_AVA, "").equalsIgnoreCase("Yes")) {
                yesButton.setChecked(true);
            } else {
                availabilityGroup.check(R.id.rb_ont_ava_no);
            }
            latitudeText.setText(Remember.getString(Constants.ONT_CURR_LAT, ""));
            longitudeText.setText(Remember.getString(Constants.ONT_CURR_LNG, ""));
            List<String> spinnerArray = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.govtBuild)));
            // The position comes from the govtBuild string array, not buildingNames. So it points
            // at the saved building only when both list names in the same order. indexOf gives -1
            // when the name is absent.
            buildingSpinner.setSelection(spinnerArray.indexOf(Remember.getString(Constants.ONT_LOC, "")));
            buildingSpinner.setEnabled(false);
            // "n/a" means no photo was taken. Otherwise the saved URI is decoded again for the
            // preview.
            if (Remember.getString(Constants.ONT_IMAGE, "").equals("n/a")) {
                imagePreview.setVisibility(View.GONE);
            } else {
                Bitmap bitmap = compressInputImage(Uri.parse(Remember.getString(Constants.ONT_IMAGE, "")));
                imagePreview.setImageBitmap(bitmap);
                imagePreview.setVisibility(View.VISIBLE);
            }
        } else {
            // The id is created once and then reused on every later launch until ONT_SURV_RESP_ID
            // is cleared. Its form is "BS_", twelve digits of yyMMddHHmmss, "_", then 0..4999.
            if (Remember.getString(Constants.ONT_SURV_RESP_ID, "").equalsIgnoreCase("")) {
                Random rand = new Random();
                Date dt = Calendar.getInstance().getTime();
                SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
                int randomNumber = rand.nextInt(5000);
                String id = "BS_" + sdf.format(dt) + "_" + randomNumber;
                Remember.putString(Constants.ONT_SURV_RESP_ID, id);
            }
            Date currentTime = Calendar.getInstance().getTime();
            System.out.println("Current time => " + currentTime);
            // Refreshed on every fresh-mode launch. The replay path never changes it. The HH field
            // is a 24-hour clock.
            String formattedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(currentTime);
            Remember.putString(Constants.ONT_SUR_TIME, formattedDate);
        }
        // Runs before the listener below is attached, so it sets the title for a restored No
        // answer. A restored Yes keeps the layout's own title.
        if (noButton.isChecked()) {
            titleText.setText("Capture Picture of GP - CCU - Fiber");
        }
        // Fires when Yes is checked and when it is unchecked by choosing No, so the title follows
        // the current answer.
        yesButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                if (yesButton.isChecked()) {
                    titleText.setText("Capture ONT Picture with MAC ID ");
                } else {
                    titleText.setText("Capture Picture of GP - CCU - Fiber");

                }
            }
        });

    }

    /**
     * Releases the settings client that requestGpsLocation connects while GPS is off.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (apiClient != null) {
            apiClient.disconnect();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. A grant reopens the camera with the code saved
        // in onClick, and a denial does nothing.
        if (requestCode == ChoosePhoto.SELECT_PICTURE_CAMERA) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera(lastRequestCode);
            }
        }
    }

    /**
     * Builds a unique name in the external storage root from the current time in milliseconds,
     * "image<millis>.png". It is exposed through the app's FileProvider authority so the camera
     * app can write to it. The file itself is not created here.
     */
    public Uri createImageUri() {
        File file = new File(Environment.getExternalStorageDirectory(), "image" + new Date().getTime() + ".png");
        Uri imgUri = FileProvider.getUriForFile(this, "com.telmetor.calculatefibrebihar.provider", file);
        return imgUri;
    }

    /**
     * Launches the camera straight away with a new output URI each time, so only the latest
     * capture can be read back.
     */
    public void openCamera(int requestCode) {
        cameraImageUri = createImageUri();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        startActivityForResult(intent, requestCode);
    }


    /**
     * Sends the full survey on a background thread and handles the reply on the main thread.
     */
    public void submitOntSurvey(ONTSurveyRequest surveyRequest) {
        RetroSingleton.getInstance().getRestApi().ont_survey(surveyRequest)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OntSurveyResponse<AdjacentVillageData>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        progressDialog.dismiss();
                        try {
                            Toast.makeText(ONTLocActivity.this, "Something went wrong!Please Try again later", Toast.LENGTH_SHORT).show();

                        } catch (IllegalStateException e1) {
                        } catch (RuntimeException e1) {
                        }
                    }

                    @Override
                    public void onNext(final OntSurveyResponse<AdjacentVillageData> data) {
                        progressDialog.dismiss();
                        try {
                            if (data.getStatus() == 1) {

                                try {
                                    //success
                                    adjacentVillages.clear();
                                    // A missing adjacent_villages object makes this throw. The
                                    // inner handler swallows it with no message, and the user
                                    // stays on this screen.
                                    if (data.getAdjacent_villages().getAdjacent_villages_list().size() > 0) {
                                        for (int i = 0; i < data.getAdjacent_villages().getAdjacent_villages_list().size(); i++) {
                                            adjacentVillages.add(new ListGetSet(data.getAdjacent_villages().getAdjacent_villages_list().get(i).getVillage(), data.getAdjacent_villages().getAdjacent_villages_list().get(i).getId()));
                                        }
                                        String json = new Gson().toJson(adjacentVillages);
                                        Remember.putString(Constants.ADJ_VILL_LIST, json);
                                        // IS_ONT_SURVEY is set only when villages come back. The
                                        // next onCreate then opens in replay mode, and an empty
                                        // list leaves the survey open for another submit.
                                        Remember.putBoolean(Constants.IS_ONT_SURVEY, true);
                                        Remember.putString(Constants.TOT_ADJ_VILL, String.valueOf(data.getAdjacent_villages().getAdjacent_villages_count()));
                                        startActivity(new Intent(ONTLocActivity.this, AdjacentVillageActivity.class));
                                        finish();
                                    } else {
                                        Toast.makeText(ONTLocActivity.this, "No Adjacent Village Found", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (RuntimeException e) {

                                }
                            }else {
                                // A status other than 1 keeps the user here so they can submit
                                // again.
                                Toast.makeText(ONTLocActivity.this, "Something went wrong!Please Try again later", Toast.LENGTH_SHORT).show();
                            }
                        } catch (RuntimeException e) {
                            Toast.makeText(ONTLocActivity.this, "Something went wrong!Please Try again later", Toast.LENGTH_SHORT).show();

                        }


                    }
                });
    }

    /**
     * Catches OutOfMemoryError too, since compressInputImage lets it through. A photo that can't
     * be read is not taken.
     */
    public final void showCapturedImage(Uri data, int requestCode) {
        try {
            Bitmap bitmap = compressInputImage(data);
            // A null bitmap means the image could not be decoded. The progress bar is hidden so
            // the user can try again.
            if (bitmap == null) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(ONTLocActivity.this, "Something went wrong. Try Again", Toast.LENGTH_SHORT).show();
            } else if (requestCode == 1) {
                try {
                    Toast.makeText(ONTLocActivity.this, "Uploaded", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                    imagePreview.setVisibility(View.VISIBLE);
                    imagePreview.setImageBitmap(bitmap);
                    // The URI saved under ONT_IMAGE is what submit and the replay path decode
                    // later.
                    imageUri = data;
                    Remember.putString(Constants.ONT_IMAGE, imageUri.toString());
                } catch (RuntimeException e) {
                    // If showing or saving the photo throws, the photo is marked as absent.
                    encodedImage = "n/a";
                }

            }


        } catch (OutOfMemoryError | RuntimeException e) {
            Toast.makeText(ONTLocActivity.this, "Something went wrong. Try Again", Toast.LENGTH_SHORT).show();
        }

    }

}
