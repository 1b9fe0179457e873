/*
 * Collects the last-drop details of an adjacent village and saves its whole survey offline.
 * onCreate binds the form. The location button fills the latitude and longitude texts from
 * GPSTracker. The photo button makes sure the camera permission is granted, then launches the
 * camera into cameraImageUri; onActivityResult decodes that file into cscCenterBitmap. Submit
 * checks the form in a fixed order, buildSurvey merges the form with ids and the pole list stored
 * through Remember, and saveSurvey inserts the row off the main thread before moving on to
 * SyncToServerActivity.
 */
package com.telmetor.calculatefibrebihar.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.telmetor.calculatefibrebihar.R;
import com.telmetor.calculatefibrebihar.database.Converters;
import com.telmetor.calculatefibrebihar.database.DatabaseClient_Survey;
import com.telmetor.calculatefibrebihar.database.SaveEntity_Survey;
import com.telmetor.calculatefibrebihar.model.PoleDataReq;
import com.telmetor.calculatefibrebihar.util.ChoosePhoto;
import com.telmetor.calculatefibrebihar.util.Constants;
import com.telmetor.calculatefibrebihar.util.GPSTracker;
import com.telmetor.calculatefibrebihar.util.PermissionUtil;
import com.telmetor.calculatefibrebihar.util.Remember;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Last drop of an adjacent village, after its last pole: the VLE's details, the CSC centre's
 * location and photo, electricity backup and extra poles. Submit saves the village's whole survey
 * offline as one SaveEntity_Survey row and opens SyncToServerActivity.
 */
public class LastDropActivity extends AppCompatActivity implements View.OnClickListener {

    public AppCompatEditText vleNameInput, vleAddressInput, vleMobileInput, extraPolesCountInput;
    public AppCompatTextView latitudeText, longitudeText;
    public RadioButton electricityYes, electricityNo, extraPolesYes, extraPolesNo;
    public AppCompatButton captureLocationButton, capturePhotoButton, submitButton;
    public AppCompatImageView imagePreview;
    /**
     * Created once in onCreate and asked for a fresh fix each time the location button is pressed.
     */
    public GPSTracker gpsTracker;
    /**
     * Set by openCamera and read back in onActivityResult, so the camera result can only be
     * decoded after openCamera has run on this instance.
     */
    public Uri cameraImageUri;
    /**
     * Null until a photo is decoded; encodePhoto turns null into "n/a", so the photo is optional
     * for submit.
     */
    public Bitmap cscCenterBitmap;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any Remember read, including those in buildSurvey.
        Remember.init(this, Constants.SHARED_PREF);
        setContentView(R.layout.last_drop);
        gpsTracker = new GPSTracker(this);
        vleNameInput = findViewById(R.id.et_vle_name);
        vleAddressInput = findViewById(R.id.et_vle_address);
        vleMobileInput = findViewById(R.id.et_vle_mobile);
        extraPolesCountInput = findViewById(R.id.et_extra_poles_count);
        latitudeText = findViewById(R.id.lat);
        longitudeText = findViewById(R.id.lng);
        electricityYes = findViewById(R.id.rb_electricity_yes);
        electricityNo = findViewById(R.id.rb_electricity_no);
        extraPolesYes = findViewById(R.id.rb_extra_poles_yes);
        extraPolesNo = findViewById(R.id.rb_extra_poles_no);
        captureLocationButton = findViewById(R.id.cap_loc);
        capturePhotoButton = findViewById(R.id.click_photo);
        submitButton = findViewById(R.id.sub_last_drop);
        imagePreview = findViewById(R.id.img_preview_1);
        // All three buttons share onClick, which tells them apart by reference.
        captureLocationButton.setOnClickListener(this);
        capturePhotoButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The three checks are separate ifs, but a view matches at most one of them.
        if (v == captureLocationButton) {
            gpsTracker.getLocation();
            // A latitude of exactly 0.0 counts as no fix, and the texts keep their previous
            // values.
            if (gpsTracker.getLatitude() != 0.0) {
                // Concatenating with "" uses Double.toString, so a latitude of 25.5941 is shown as
                // "25.5941".
                latitudeText.setText("" + gpsTracker.getLatitude());
                longitudeText.setText("" + gpsTracker.getLongitude());
            } else {
                Toast.makeText(this, "Some problem in getting GPS.Open app again & Try at some outdoor location!", Toast.LENGTH_SHORT).show();
            }
        }
        if (v == capturePhotoButton) {
            PermissionUtil permissionUtil = new PermissionUtil();
            // Asks for the permission only when checkMarshMellowPermission is true and the
            // permissions are not yet granted; the answer comes back in onRequestPermissionsResult
            // under the same request code.
            if (permissionUtil.checkMarshMellowPermission() && !permissionUtil.verifyPermissions(this, permissionUtil.getCameraPermissions())) {
                ActivityCompat.requestPermissions(this, permissionUtil.getCameraPermissions(), ChoosePhoto.SELECT_PICTURE_CAMERA);
            } else {
                openCamera();
            }
        }
        if (v == submitButton) {
            // The first failing check shows its toast and stops, so the user fixes one field at a
            // time.
            if (text(vleNameInput).isEmpty()) {
                Toast.makeText(this, "Enter VLE name", Toast.LENGTH_SHORT).show();
            } else if (text(vleAddressInput).isEmpty()) {
                Toast.makeText(this, "Enter VLE address", Toast.LENGTH_SHORT).show();
            } else if (text(vleMobileInput).isEmpty()) {
                Toast.makeText(this, "Enter VLE mobile number", Toast.LENGTH_SHORT).show();
            } else if (latitudeText.getText().toString().equalsIgnoreCase("00.000000")) {
                Toast.makeText(this, "Click on capture location", Toast.LENGTH_SHORT).show();
            } else if (!electricityYes.isChecked() && !electricityNo.isChecked()) {
                Toast.makeText(this, "Select electricity backup", Toast.LENGTH_SHORT).show();
            } else if (!extraPolesYes.isChecked() && !extraPolesNo.isChecked()) {
                Toast.makeText(this, "Select extra poles required", Toast.LENGTH_SHORT).show();
            } else if (extraPolesYes.isChecked() && text(extraPolesCountInput).isEmpty()) {
                Toast.makeText(this, "Enter extra poles count", Toast.LENGTH_SHORT).show();
            } else {
                saveSurvey(buildSurvey());
            }
        }
    }

    /**
     * Trims the input, so a field holding only spaces counts as empty in the submit checks.
     */
    public static String text(AppCompatEditText input) {
        return input.getText().toString().trim();
    }

    /**
     * The pole list is the one the pole screen before stored: POLE_OFF_DATA after
     * PoleSurveyNewActivity, POLE_DATA after PoleSurveyActivity. The totals are the sums of its
     * distances.
     */
    public SaveEntity_Survey buildSurvey() {
        // If POLE_OFF_DATA is present it wins, even when POLE_DATA also exists.
        String poleKey = Remember.containsKey(Constants.POLE_OFF_DATA) ? Constants.POLE_OFF_DATA : Constants.POLE_DATA;
        // When neither key is set, the "[]" default is handed to the converter.
        List<PoleDataReq> poles = new Converters().toPoleList(Remember.getString(poleKey, "[]"));
        // BigDecimal keeps the sum exact: distances 12.5 and 7.25 give 19.75, and toPlainString
        // writes it without an exponent. With no poles, both totals are "0".
        BigDecimal totalDistance = BigDecimal.ZERO, totalDistanceByVle = BigDecimal.ZERO;
        for (PoleDataReq pole : poles) {
            totalDistance = totalDistance.add(new BigDecimal(pole.getPole_distance()));
            totalDistanceByVle = totalDistanceByVle.add(new BigDecimal(pole.getPole_distance_by_vle()));
        }
        SaveEntity_Survey survey = new SaveEntity_Survey();
        survey.setPole_details(poles);
        survey.setApp_api_token(Constants.APP_TOKEN);
        survey.setAdjacent_village_survey_id(Remember.getString(Constants.ADJ_SURV_RESP_ID, ""));
        survey.setOnt_survey_id(Remember.getString(Constants.ONT_SURV_RESP_ID, ""));
        survey.setCsc_id(Remember.getString(Constants.CSC_ID, ""));
        survey.setStarting_point_type(Remember.getString(Constants.START_POINT_TYPE, ""));
        survey.setStarting_point_id(Remember.getString(Constants.START_POINT_ID, ""));
        survey.setAdjacent_village_id(Remember.getString(Constants.ADJ_VILL_ID, ""));
        // Always "Yes" on this path, because the survey reached the last drop through poles.
        survey.setOfc_feasible("Yes");
        survey.setTotal_household(Remember.getString(Constants.TOT_ADJ_HOUSEHOLD, ""));
        survey.setTotal_distance_from_gp(totalDistance.toPlainString());
        survey.setTotal_distance_from_gp_by_vle(totalDistanceByVle.toPlainString());
        survey.setVle_name(text(vleNameInput));
        survey.setVle_address(text(vleAddressInput));
        survey.setVle_mobile(text(vleMobileInput));
        // The coordinates are stored as the text shown on screen, not re-read from the tracker.
        survey.setCsc_center_lat(latitudeText.getText().toString());
        survey.setCsc_center_lng(longitudeText.getText().toString());
        survey.setElectricity_backup(electricityYes.isChecked() ? "Yes" : "No");
        survey.setCsc_center_pic(encodePhoto());
        survey.setExtra_poles_required(extraPolesYes.isChecked() ? "Yes" : "No");
        // The value stored for "No" is "0", whatever is left in the count field.
        survey.setExtra_poles_count(extraPolesYes.isChecked() ? text(extraPolesCountInput) : "0");
        // The survey date is the time kept from the ONT survey, not the time of this submit.
        survey.setSurvey_date(Remember.getString(Constants.ONT_SUR_TIME, ""));
        return survey;
    }

    /**
     * JPEG at quality 80, Base64 with NO_WRAP, as the ONT photo is sent; "n/a" when none was taken.
     */
    public String encodePhoto() {
        if (cscCenterBitmap == null) {
            return "n/a";
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        cscCenterBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        // NO_WRAP leaves out line breaks, so the string goes into JSON as a single line.
        return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
    }

    @SuppressLint("StaticFieldLeak")
    public void saveSurvey(SaveEntity_Survey survey) {
        // Blocks a second tap from inserting the same survey twice; the button is never re-enabled
        // because the activity finishes after the save.
        submitButton.setEnabled(false);
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // Runs on the background thread, because Room rejects queries on the main thread
                // by default.
                DatabaseClient_Survey.getInstance(getApplicationContext()).getAppDatabase().save_survey_dao().insert(survey);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                Toast.makeText(LastDropActivity.this, "Survey saved", Toast.LENGTH_SHORT).show();
                // onPostExecute runs on the UI thread; finish removes this screen, so Back does
                // not return to a form that was already saved.
                startActivity(new Intent(LastDropActivity.this, SyncToServerActivity.class));
                finish();
            }
        }.execute();
    }

    /**
     * The camera writes the photo to a new file handed out through the app's FileProvider.
     */
    public void openCamera() {
        // The file name includes the current time in milliseconds, so each capture gets its own
        // file.
        File file = new File(Environment.getExternalStorageDirectory(), "image" + new Date().getTime() + ".png");
        cameraImageUri = FileProvider.getUriForFile(this, "com.telmetor.calculatefibrebihar.provider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        // Request code 1 must match the check in onActivityResult.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial, or an empty result from a cancelled prompt, does nothing, and the user can tap
        // the button again.
        if (requestCode == ChoosePhoto.SELECT_PICTURE_CAMERA && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture leaves any earlier photo and preview in place.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            try {
                // Reads the full-size image the camera wrote to cameraImageUri; if this fails, the
                // toast is shown and cscCenterBitmap keeps its earlier value.
                cscCenterBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), cameraImageUri);
                imagePreview.setImageBitmap(cscCenterBitmap);
                imagePreview.setVisibility(View.VISIBLE);
            } catch (IOException | RuntimeException e) {
                Toast.makeText(this, "Something went wrong. Try Again", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
