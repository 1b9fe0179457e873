/*
 * Collects a pole survey one pole at a time. For each pole it takes a GPS fix, a height, a pole
 * type, a distance measured by the system and a distance typed by the surveyor. Each pole is kept
 * in a JSON list in the Remember preferences and as a row in a local database. Progress survives
 * between screens through preferences: POLE_POS is the 1-based pole count shown in the pole
 * number, LIST_POS is the pole's index in the JSON list under POLE_OFF_DATA, and POLE_SURV_RESP_ID
 * is the id of the current pole. Capture fills the coordinates and Calculate measures the
 * distance. Add more or Next then validate the form, put the pole in the list and call savedata,
 * which writes the row off the main thread and then either resets the form or opens
 * LastDropActivity.
 */
package com.telmetor.calculatefibrebihar.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;

import com.telmetor.calculatefibrebihar.R;
import com.telmetor.calculatefibrebihar.database.PoleSurveyDB.DataBaseClient_PoleSurvey;
import com.telmetor.calculatefibrebihar.database.PoleSurveyDB.SaveEntity_PoleSurv;
import com.telmetor.calculatefibrebihar.model.PoleDataReq;
import com.telmetor.calculatefibrebihar.util.Constants;
import com.telmetor.calculatefibrebihar.util.CustomTextView;
import com.telmetor.calculatefibrebihar.util.GPSTracker;
import com.telmetor.calculatefibrebihar.util.Remember;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import unnamed.GpsConnectionCallbacks;
import unnamed.GpsConnectionFailedListener;
import unnamed.LocationSettingsResultCallback;

/**
 * All four buttons share this class as their click listener, and onClick tells them apart by
 * comparing view references.
 */
public class PoleSurveyNewActivity extends AppCompatActivity implements View.OnClickListener{

    public AppCompatTextView lat,lng, distance, cancel, pole_count, pole_no;
    public AppCompatEditText height;
    public AppCompatSpinner sp_pole_type;
    public AppCompatImageView preview;
    public ProgressBar progressBar;
    public AppCompatButton cap_pic,cap_loc,calculate_dis,add_more, next;
    public CheckBox lastSurveyCheckBox;
    /**
     * listPosition starts at -1 and is set only from or into LIST_POS, so the preference, not this
     * field, is what every later step reads.
     */
    public int  poleCount, listPosition = -1;
    public GoogleApiClient googleApiClient;
    public GPSTracker gpsTracker;

    public AppCompatEditText et_distance_manual;
    public CustomTextView distanceSystemView,distanceManualView;

    /**
     * Copy of the survey list held by this activity. It is empty until the first save here; the
     * add_more and next branches then fill it from POLE_OFF_DATA so that earlier poles keep their
     * indices.
     */
    public List<PoleDataReq> poleList = new ArrayList<>();

    /**
     * Scratch list decoded from POLE_OFF_DATA; Calculate uses it to find the previous pole's
     * coordinates.
     */
    public List<PoleDataReq> savedPoleList = new ArrayList<>();

    /**
     * A single entity object, refilled from the form and inserted again on each save.
     */
    public SaveEntity_PoleSurv poleSaveEntity;
    /**
     * The pole that the last putPole removed from its slot, or null when putPole appended.
     * savedata deletes the database rows that carry this pole's survey id.
     */
    public PoleDataReq replacedPole;
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pole_sur_new_lay);
        try {
            // Must run before every Remember read and write below, since all of the screen's state
            // comes from those preferences.
            Remember.init(PoleSurveyNewActivity.this, Constants.SHARED_PREF);
            progressDialog = new ProgressDialog(PoleSurveyNewActivity.this);
            height = findViewById(R.id.height);
            distance = findViewById(R.id.et_distance);
            gpsTracker = new GPSTracker(PoleSurveyNewActivity.this);
            pole_no = findViewById(R.id.et_pole_no);
            sp_pole_type = findViewById(R.id.sp_pole_type);
            lat = findViewById(R.id.lat);
            lng = findViewById(R.id.lng);
            cap_pic = findViewById(R.id.cap_pic);
            cap_loc = findViewById(R.id.cap_loc);
            preview = findViewById(R.id.img_preview_1);
            progressBar = findViewById(R.id.progress_1);
            pole_count = findViewById(R.id.pole_count_sr);
            lastSurveyCheckBox = findViewById(R.id.last_surv);
            calculate_dis = findViewById(R.id.cal_dis);
            add_more = findViewById(R.id.add);
            next = findViewById(R.id.next_btn);


            distanceSystemView=findViewById(R.id.tv__distance_system);
            distanceManualView=findViewById(R.id.tv__distance_manual);
            et_distance_manual=findViewById(R.id.et__distance_manual);



            cancel = findViewById(R.id.cancel);

            add_more.setOnClickListener(this);
            next.setOnClickListener(this);
            cap_loc.setOnClickListener(this);
            calculate_dis.setOnClickListener(this);

            poleSaveEntity = new SaveEntity_PoleSurv();
            // The picture button stays hidden, so a pole is made up only of the location, the
            // typed values and the distances.
            cap_pic.setVisibility(View.GONE);

            // The labels depend on two things: whether this is an extension survey, and whether
            // POLE_POS is still 0, meaning no pole is saved yet. The first pole is measured from
            // the extension point or the ONT location, and every later pole is measured from the
            // previous pole.
            if (Remember.getBoolean(Constants.IS_EXTENDED,false)){
                if (Remember.getInt(Constants.POLE_POS, 0) == 0){
                    distanceSystemView.setText("Distance from the extension point as per system in mts");
                    distanceManualView.setText("Distance from the extension point as per VLE in mts");
                } else {
                    distanceSystemView.setText("Distance from previous POLE as per system in mts");
                    distanceManualView.setText("Distance from previous POLE as per VLE in mts");
                }

            } else {
                if (Remember.getInt(Constants.POLE_POS, 0) == 0) {
                    distanceSystemView.setText("Distance from the ONT Location as per system in mts");
                    distanceManualView.setText("Distance from the ONT Location as per VLE in mts");
                } else {
                    distanceSystemView.setText("Distance from previous POLE as per system in mts");
                    distanceManualView.setText("Distance from previous POLE as per VLE in mts");
                }
            }

            // POLE_POS 0 marks a fresh survey, so the counters start at list index 0 and pole 1. A
            // nonzero POLE_POS is kept as it is, which lets a reopened screen continue at the next
            // pole.
            if (Remember.getInt(Constants.POLE_POS, 0) == 0) {
                listPosition = 0;
                poleCount = listPosition + 1;
                Remember.putInt(Constants.LIST_POS, listPosition);
                Remember.putInt(Constants.POLE_POS, poleCount);
            }

            // The first three characters of both stored names are taken, or all of a shorter one.
            String adj_vill = Remember.getString(Constants.ADJ_VILL, "").substring(0, Math.min(3, Remember.getString(Constants.ADJ_VILL, "").length()));
            String vle_gp = Remember.getString(Constants.VLE_GP, "").substring(0, Math.min(3, Remember.getString(Constants.VLE_GP, "").length()));

            // For example, a VLE_GP of "Rampur", an ADJ_VILL of "Sona", SERIAL_NO 7 and POLE_POS 3
            // give the pole number "RAM-SON-PS7-3".
            pole_no.setText(vle_gp.toUpperCase() + "-" + adj_vill.toUpperCase() + "-PS" + Remember.getInt(Constants.SERIAL_NO, 0) + "-" + Remember.getInt(Constants.POLE_POS, 0));
            pole_count.setText("Pole " + Remember.getInt(Constants.POLE_POS, 0));

            // Next can be used only while the last-survey box is ticked. This sets its starting
            // state, and the listener below keeps it in step with the box.
            if (lastSurveyCheckBox.isChecked()) {
                next.setEnabled(true);
                next.setClickable(true);
                next.setBackgroundResource(R.drawable.fill_shape);
                next.setTextColor(Color.WHITE);
            } else {
                next.setEnabled(false);
                next.setClickable(false);
                next.setBackgroundColor(Color.WHITE);
                next.setTextColor(Color.LTGRAY);
            }

            lastSurveyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (lastSurveyCheckBox.isChecked()) {
                        next.setEnabled(true);
                        next.setClickable(true);
                        next.setBackgroundResource(R.drawable.fill_shape);
                        next.setTextColor(Color.WHITE);
                    } else {
                        next.setEnabled(false);
                        next.setClickable(false);
                        next.setBackgroundColor(Color.WHITE);
                        next.setTextColor(Color.LTGRAY);
                    }
                }
            });
        } catch (RuntimeException e){
        }

    }



    @Override
    public void onClick(View view) {

        // The four button checks are separate ifs, not an else-chain. Since a view matches at most
        // one button, each click runs exactly one block.
        if (view == calculate_dis) {
            // The text "00.000000" is what savedata writes back after each Add more, and it means
            // no fix has been captured for this pole.
            if (lat.getText().toString().equalsIgnoreCase("00.000000")) {
                Toast.makeText(PoleSurveyNewActivity.this, "Capture Location First", Toast.LENGTH_SHORT).show();
            } else if (Remember.getInt(Constants.LIST_POS, 0) == 0) {

                if (Remember.getBoolean(Constants.IS_EXTENDED,false)){

                    // The reference coordinates must be stored as numeric text. With the ""
                    // default, Double.parseDouble throws NumberFormatException.
                    double distance1 = distanceBetween(new LatLng(Double.parseDouble(Remember.getString(Constants.REF_POINT_LAT, "")), Double.parseDouble(Remember.getString(Constants.REF_POINT_LNG, ""))), new LatLng(Double.parseDouble(lat.getText().toString()), Double.parseDouble(lng.getText().toString())));

                    // When the two points coincide the distance is exactly zero, and 0.0001 is
                    // shown in its place.
                    if (distance1 == 0.0 || distance1 == 0) {
                        distance1 = 0.0001;
                    }
                    // The pattern keeps at most four decimals and does not cap the whole-number
                    // digits. For example, 1234.56789 is shown as "1234.5679" and 0.0001 as
                    // "0.0001".
                    DecimalFormat df = new DecimalFormat("##.####");
                    distance.setText(df.format(BigDecimal.valueOf(distance1)));
                } else {

                    double distance1 = distanceBetween(new LatLng(Double.parseDouble(Remember.getString(Constants.ONT_CURR_LAT, "")), Double.parseDouble(Remember.getString(Constants.ONT_CURR_LNG, ""))), new LatLng(Double.parseDouble(lat.getText().toString()), Double.parseDouble(lng.getText().toString())));

                    if (distance1 == 0.0 || distance1 == 0) {
                        distance1 = 0.0001;
                    }
                    DecimalFormat df = new DecimalFormat("##.####");
                    distance.setText(df.format(BigDecimal.valueOf(distance1)));
                }
            } else {
                // For later poles the stored list is decoded again and the entry at LIST_POS - 1
                // is used as the previous pole. For example, LIST_POS 2 measures from the second
                // saved pole. The list must hold at least LIST_POS entries.
                savedPoleList.clear();
                savedPoleList = new Gson().fromJson(Remember.getString(Constants.POLE_OFF_DATA, ""), new TypeToken<List<PoleDataReq>>() {
                }.getType());

                double distance1 = distanceBetween(
                        new LatLng(Double.parseDouble(savedPoleList.get(Remember.getInt(Constants.LIST_POS, 0) - 1).getPole_lat()), Double.parseDouble(savedPoleList.get(Remember.getInt(Constants.LIST_POS, 0) - 1).getPole_lng())),
                        new LatLng(Double.parseDouble(lat.getText().toString()), Double.parseDouble(lng.getText().toString())));

                if (distance1 == 0.0 || distance1 == 0) {
                    distance1 = 0.0001;
                }
                DecimalFormat df = new DecimalFormat("##.####");
                distance.setText(df.format(BigDecimal.valueOf(distance1)));
            }
        }


        // A fix is read directly only when the tracker can locate and reports a nonzero latitude.
        // In every other case startLocationRequest checks the GPS provider and may ask for
        // location settings.
        if (view == cap_loc) {

            if (gpsTracker.canGetLocation()) {
                gpsTracker.getLocation();
                // A latitude of exactly 0 is treated here, and in readGpsLocation, as no fix.
                if (gpsTracker.getLatitude() != 0) {
                    readGpsLocation();
                } else {
                    gpsTracker.getLocation();
                    startLocationRequest();
                }
            } else {
                startLocationRequest();
            }


        } if (view == add_more) {

            // The checks run in a fixed order, so the first missing value, starting with the
            // location, is the only one reported.
            if (lat.getText().toString().equalsIgnoreCase("00.000000")) {
                Toast.makeText(PoleSurveyNewActivity.this, "Capture Location", Toast.LENGTH_SHORT).show();
            } else if (height.getText().toString().length() == 0) {
                Toast.makeText(PoleSurveyNewActivity.this, "Enter height", Toast.LENGTH_SHORT).show();
            } else if (distance.getText().toString().length() == 0) {
                Toast.makeText(PoleSurveyNewActivity.this, "Click on CALCULATE to get distance", Toast.LENGTH_SHORT).show();
            } else if (et_distance_manual.getText().toString().length()==0){
                Toast.makeText(PoleSurveyNewActivity.this, "Click on CALCULATE to get distance by vle", Toast.LENGTH_SHORT).show();
            } else {
                // A non-empty poleList means a pole was already saved from this screen, so the new
                // pole is put straight into it. Otherwise an earlier list in preferences is loaded
                // first, so that the new pole joins the earlier ones instead of overwriting them.
                if (poleList.size() > 0) {
                    // A fresh id is stored before the pole is built. Both the PoleDataReq and the
                    // database row that savedata fills read it back from POLE_SURV_RESP_ID.
                    generateResponseId();
                    PoleDataReq poleDataReq = new PoleDataReq(Remember.getString(Constants.POLE_SURV_RESP_ID, ""), sp_pole_type.getSelectedItem().toString(), pole_no.getText().toString(), height.getText().toString(), lat.getText().toString(), lng.getText().toString(), distance.getText().toString(),et_distance_manual.getText().toString());
                    putPole(poleDataReq);
                    Gson gson = new Gson();
                    String json = gson.toJson(poleList);
                    // The whole list is serialised again on every save, so POLE_OFF_DATA always
                    // mirrors poleList after the pole is put in.
                    Remember.putString(Constants.POLE_OFF_DATA, json);
                    progressDialog.show();
                    savedata(add_more);
                } else {
                    // When the key is absent this is the survey's first pole, and the list starts
                    // out empty.
                    if (Remember.containsKey(Constants.POLE_OFF_DATA)) {
                        savedPoleList.clear();
                        savedPoleList = new Gson().fromJson(Remember.getString(Constants.POLE_OFF_DATA, ""), new TypeToken<List<PoleDataReq>>() {
                        }.getType());
                        // Adding the stored poles in their original order keeps their indices, so
                        // putPole at LIST_POS replaces the pole at that slot or appends one.
                        poleList.addAll(savedPoleList);
                        generateResponseId();
                        putPole(new PoleDataReq(Remember.getString(Constants.POLE_SURV_RESP_ID, ""), sp_pole_type.getSelectedItem().toString(), pole_no.getText().toString(), height.getText().toString(), lat.getText().toString(), lng.getText().toString(), distance.getText().toString(),et_distance_manual.getText().toString()));
                        Gson gson = new Gson();
                        String json = gson.toJson(poleList);
                        Remember.putString(Constants.POLE_OFF_DATA, json);
                        progressDialog.show();
                        savedata(add_more);

                    } else {
                        generateResponseId();
                        putPole(new PoleDataReq(Remember.getString(Constants.POLE_SURV_RESP_ID, ""), sp_pole_type.getSelectedItem().toString(), pole_no.getText().toString(), height.getText().toString(), lat.getText().toString(), lng.getText().toString(), distance.getText().toString(),et_distance_manual.getText().toString()));
                        Gson gson = new Gson();
                        String json = gson.toJson(poleList);
                        Remember.putString(Constants.POLE_OFF_DATA, json);
                        progressDialog.show();
                        savedata(add_more);
                    }
                }
            }

        }

        // Same validation and storing as Add more. The difference is that savedata, given next,
        // opens the last-drop screen and does not advance LIST_POS or POLE_POS.
        if (view == next) {

            if (lat.getText().toString().equalsIgnoreCase("00.000000")) {
                Toast.makeText(PoleSurveyNewActivity.this, "Capture Location", Toast.LENGTH_SHORT).show();
            } else if (height.getText().toString().length() == 0) {
                Toast.makeText(PoleSurveyNewActivity.this, "Enter height", Toast.LENGTH_SHORT).show();
            } else if (distance.getText().toString().length() == 0) {
                Toast.makeText(PoleSurveyNewActivity.this, "Click on CALCULATE to get distance", Toast.LENGTH_SHORT).show();
            } else if (et_distance_manual.getText().toString().length()==0){
                Toast.makeText(PoleSurveyNewActivity.this, "Click on CALCULATE to get distance by vle", Toast.LENGTH_SHORT).show();
            } else {
                if (poleList.size() > 0) {
                    generateResponseId();
                    putPole(new PoleDataReq(Remember.getString(Constants.POLE_SURV_RESP_ID, ""), sp_pole_type.getSelectedItem().toString(), pole_no.getText().toString(), height.getText().toString(), lat.getText().toString(), lng.getText().toString(), distance.getText().toString(),et_distance_manual.getText().toString()));
                    Gson gson = new Gson();
                    String json = gson.toJson(poleList);
                    Remember.putString(Constants.POLE_OFF_DATA, json);
                    progressDialog.show();
                    savedata(next);
                } else {
                    if (Remember.containsKey(Constants.POLE_OFF_DATA)) {
                        savedPoleList.clear();
                        savedPoleList = new Gson().fromJson(Remember.getString(Constants.POLE_OFF_DATA, ""), new TypeToken<List<PoleDataReq>>() {
                        }.getType());
                        poleList.addAll(savedPoleList);
                        generateResponseId();
                        putPole(new PoleDataReq(Remember.getString(Constants.POLE_SURV_RESP_ID, ""), sp_pole_type.getSelectedItem().toString(), pole_no.getText().toString(), height.getText().toString(), lat.getText().toString(), lng.getText().toString(), distance.getText().toString(),et_distance_manual.getText().toString()));
                        Gson gson = new Gson();
                        String json = gson.toJson(poleList);
                        Remember.putString(Constants.POLE_OFF_DATA, json);
                        progressDialog.show();
                        savedata(next);

                    } else {
                        generateResponseId();
                        putPole(new PoleDataReq(Remember.getString(Constants.POLE_SURV_RESP_ID, ""), sp_pole_type.getSelectedItem().toString(), pole_no.getText().toString(), height.getText().toString(), lat.getText().toString(), lng.getText().toString(), distance.getText().toString(),et_distance_manual.getText().toString()));
                        Gson gson = new Gson();
                        String json = gson.toJson(poleList);
                        Remember.putString(Constants.POLE_OFF_DATA, json);
                        progressDialog.show();
                        savedata(next);
                    }
                }
            }

        }
    }


    /**
     * Inserts the current form values as one database row on a background thread, in place of the
     * row of a pole that putPole replaced. It then updates the UI on the main thread. The same
     * poleSaveEntity instance is filled in and inserted on every call.
     */
    public void savedata(AppCompatButton btn) {
        // A local AsyncTask runs the database work off the main thread and hands back to
        // onPostExecute on it. The progress dialog shown by onClick stays up until then.
        class SavePoleDataTask extends AsyncTask<Void, Void, Void> {

            @SuppressLint("WrongThread")
            @Override
            public Void doInBackground(Void... voids) {
                // The form values are read when the task runs, which is after onClick has already
                // put the same values into the JSON list.
                poleSaveEntity.setPole_distance(distance.getText().toString());
                poleSaveEntity.setPole_distance_by_vle(et_distance_manual.getText().toString());
                poleSaveEntity.setPole_height(height.getText().toString());
                poleSaveEntity.setPole_lng(lng.getText().toString());
                poleSaveEntity.setPole_lat(lat.getText().toString());

                poleSaveEntity.setPole_no(pole_no.getText().toString());
                poleSaveEntity.setPole_type(sp_pole_type.getSelectedItem().toString());
                poleSaveEntity.setPole_survey_id(Remember.getString(Constants.POLE_SURV_RESP_ID,""));

                // Every row is scanned, and each one whose survey id matches the replaced pole is
                // removed. This way a pole saved again at the same list slot leaves a single row.
                if (replacedPole != null) {
                    for (SaveEntity_PoleSurv row : DataBaseClient_PoleSurvey.getInstance(PoleSurveyNewActivity.this).getAppDatabase().save_pole_dao().getAll()) {
                        if (replacedPole.getPole_survey_id().equals(row.getPole_survey_id())) {
                            DataBaseClient_PoleSurvey.getInstance(PoleSurveyNewActivity.this).getAppDatabase().save_pole_dao().delete(row);
                        }
                    }
                }
                // Inserted after any deletion, so a replaced pole's new row is never removed by
                // the loop above.
                DataBaseClient_PoleSurvey.getInstance(PoleSurveyNewActivity.this).getAppDatabase().save_pole_dao().insert(poleSaveEntity);

                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                progressDialog.dismiss();

                // Add more resets the form to its empty state, including the "00.000000"
                // placeholder, then advances both counters by one. For example, LIST_POS 0 and
                // POLE_POS 1 become 1 and 2, and the pole number ends in "-2".
                if (btn == add_more) {
                    et_distance_manual.setText("");
                    distance.setText("");
                    height.setText("");
                    lat.setText("00.000000");
                    lng.setText("00.000000");
                    sp_pole_type.setSelection(0);

                    // The counters are read back from preferences, not from the fields, because a
                    // reopened screen may have started from stored values.
                    listPosition = Remember.getInt(Constants.LIST_POS, 0) + 1;
                    Remember.putInt(Constants.LIST_POS, listPosition);
                    poleCount = Remember.getInt(Constants.POLE_POS, 0) + 1;
                    Remember.putInt(Constants.POLE_POS, poleCount);


                    String adj_vill = Remember.getString(Constants.ADJ_VILL, "").substring(0, Math.min(3, Remember.getString(Constants.ADJ_VILL, "").length()));
                    String vle_gp = Remember.getString(Constants.VLE_GP, "").substring(0, Math.min(3, Remember.getString(Constants.VLE_GP, "").length()));
                    pole_no.setText(vle_gp.toUpperCase() + "-" + adj_vill.toUpperCase() + "-PS" + Remember.getInt(Constants.SERIAL_NO, 0) + "-" + Remember.getInt(Constants.POLE_POS, 0));
                    pole_count.setText("Pole " + Remember.getInt(Constants.POLE_POS, 0));

                    // POLE_POS has just been increased from a stored count, so the labels normally
                    // switch to the previous-pole wording here.
                    if (Remember.getInt(Constants.POLE_POS, 0) == 0){
                        distanceSystemView.setText("Distance from the ONT Location as per system in mts");
                        distanceManualView.setText("Distance from the ONT Location as per VLE in mts");
                    } else {
                        distanceSystemView.setText("Distance from previous POLE as per system in mts");
                        distanceManualView.setText("Distance from previous POLE as per VLE in mts");
                    }

                    Toast.makeText(PoleSurveyNewActivity.this, "Data is Saved. Enter Data for next Pole", Toast.LENGTH_LONG).show();
                } else {
                    // The Next path leaves this activity running under LastDropActivity and keeps
                    // the counters where they are, so coming back lets the same slot be saved
                    // again.
                    Toast.makeText(PoleSurveyNewActivity.this, "Data is Saved", Toast.LENGTH_LONG).show();
                    startActivity(new Intent(PoleSurveyNewActivity.this, LastDropActivity.class));
                }

            }
        }

        SavePoleDataTask savePoleDataTask = new SavePoleDataTask();
        savePoleDataTask.execute();
    }

    /**
     * Builds an id of the form "BS_" plus 12 time digits (yyMMddHHmmss, a 24-hour clock), then
     * "_", then a random number from 0 to 4999.
     */
    public final void generateResponseId() {
        // The 0 to 4999 random suffix separates ids made within the same second, which share the
        // same twelve time digits.
        Random generator = new Random();
        Date currentDate = Calendar.getInstance().getTime();
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyMMddHHmmss");
        int random = generator.nextInt(5000);
        String savePoleRespId = new StringBuilder("BS_").append(simpleDate.format(currentDate)).append("_").append(random).toString();
        // The id is stored instead of returned, and callers read it back from POLE_SURV_RESP_ID
        // right after calling this.
        Remember.putString(Constants.POLE_SURV_RESP_ID, savePoleRespId);
    }

    /**
     * Puts the form's pole into the list at LIST_POS. Next leaves LIST_POS where it is, so after
     * coming back from the last drop the pole saved there is replaced, and savedata replaces its
     * row, instead of the same pole being stored twice.
     */
    public final void putPole(PoleDataReq pole) {
        // LIST_POS has to lie between 0 and the list size. At the size the pole is appended; below
        // it the pole at that slot is swapped out.
        int position = Remember.getInt(Constants.LIST_POS, 0);
        // For example, with three poles and LIST_POS 1, the old pole 1 becomes replacedPole and
        // the new one takes index 1. With LIST_POS 3, replacedPole is null and the pole is
        // appended.
        replacedPole = position < poleList.size() ? poleList.remove(position) : null;
        poleList.add(position, pole);
    }

    /**
     * Releases the settings client that startLocationRequest connects while GPS is off.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
    }

    /**
     * Back never leaves the screen by itself, because super is not called. Leaving happens only
     * through Exit in this dialog.
     */
    @Override
    public void onBackPressed() {

        // The Hindi message warns that pressing EXIT deletes all pole data and the survey must
        // start over, and asks whether to exit anyway.
        AlertDialog.Builder builder = new AlertDialog.Builder(PoleSurveyNewActivity.this);
        builder.setMessage("EXIT दबाने पर, सभी POLE डेटा डिलीट हो जाएंगे और आपको शुरू से सर्वे शुरू करना होगा। क्या आप अभी भी Survey से बाहर निकलना चाहते हैं?");

        builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                progressDialog.show();
                // The progress dialog covers the table wipe and is dismissed in
                // ClearPoleDataTask's onPostExecute.
                clearPoleData();
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        builder.show();

    }

    public final void clearPoleData() {

        // The table is emptied off the main thread. After that the preferences are reset and the
        // activity finishes, in that order.
        class ClearPoleDataTask extends AsyncTask<Void, Void, Void> {


            @Override
            public Void doInBackground(Void... voids) {

                // Removes every saved pole row, not only those of the current survey id.
                DataBaseClient_PoleSurvey.getInstance(PoleSurveyNewActivity.this).getAppDatabase().save_pole_dao().nukeTable();
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                progressDialog.dismiss();
                // LIST_POS goes back to -1 and POLE_POS to 0, so the next onCreate treats the
                // survey as fresh and starts at list index 0 and pole 1.
                Remember.remove(Constants.POLE_OFF_DATA);
                Remember.putInt(Constants.LIST_POS, -1);
                Remember.putInt(Constants.POLE_POS, 0);

                finish();
            }
        }

        ClearPoleDataTask clearPoleDataTask = new ClearPoleDataTask();
        clearPoleDataTask.execute();
    }

    /**
     * Only the coordinates are copied into the two Location objects; the "gps" provider name is
     * just a label.
     */
    public final float distanceBetween(LatLng latLng1, LatLng latLng2) {
        Location location1 = new Location("gps");
        Location location2 = new Location("gps");
        location1.setLatitude(latLng1.latitude);
        location1.setLongitude(latLng1.longitude);
        location2.setLatitude(latLng2.latitude);
        location2.setLongitude(latLng2.longitude);
        // Location.distanceTo returns metres as a float. The callers widen it to double before
        // formatting, and four decimals hide the float rounding.
        return location1.distanceTo(location2);
    }

    public final void readGpsLocation() {

        // The tracker is refreshed first, so the value shown is the newest one it holds and not
        // the one checked in onClick.
        gpsTracker.getLocation();
        if (gpsTracker.getLatitude() != 0) {
            // Appending the double gives Double.toString text; for example, 25.6 is shown as
            // "25.6". Calculate later parses this text back.
            lat.setText(new StringBuilder().append(gpsTracker.getLatitude()).toString());
            lng.setText(new StringBuilder().append(gpsTracker.getLongitude()).toString());
        } else {
            Toast.makeText(PoleSurveyNewActivity.this, "Some problem in getting GPS.Open app again & Try at some outdoor location!", Toast.LENGTH_SHORT).show();
        }
    }

    public final void startLocationRequest() {
        // Three cases follow: GPS enabled, GPS missing from the device, and GPS present but
        // switched off.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // The provider list is checked as well as the enabled flag, so a device without GPS never
        // reaches readGpsLocation here.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && isGpsProviderAvailable(PoleSurveyNewActivity.this)) {
            readGpsLocation();
        }

        // A device without a GPS provider gets only a toast, and no location is read.
        if (!isGpsProviderAvailable(PoleSurveyNewActivity.this)) {
            Toast.makeText(PoleSurveyNewActivity.this, "Gps not Supported", Toast.LENGTH_SHORT).show();
            Toast.makeText(PoleSurveyNewActivity.this, "Gps not Supported", Toast.LENGTH_SHORT).show();
        }
        // GPS is present but switched off. A Play services client is built to check location
        // settings, and its results go to LocationSettingsResultCallback.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && isGpsProviderAvailable(PoleSurveyNewActivity.this)) {
            Toast.makeText(PoleSurveyNewActivity.this, "Gps not enabled", Toast.LENGTH_SHORT).show();
            // The client is built and connected only once per activity. Later taps while GPS is
            // off show only the toast, and onDestroy disconnects the client.
            if (googleApiClient == null) {
                googleApiClient = new GoogleApiClient.Builder(PoleSurveyNewActivity.this)
                        .addApi(LocationServices.API)
                        .addConnectionCallbacks(new GpsConnectionCallbacks(this))
                        .addOnConnectionFailedListener(new GpsConnectionFailedListener(this)).build();
                googleApiClient.connect();

                // High accuracy with a 30 s interval and a 5 s fastest interval is the request
                // whose settings are checked. This code starts no updates from it.
                LocationRequest locationRequest = LocationRequest.create();
                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                locationRequest.setInterval(30 * 1000);
                locationRequest.setFastestInterval(5 * 1000);
                LocationSettingsRequest.Builder settingsBuilder = new LocationSettingsRequest.Builder()
                        .addLocationRequest(locationRequest);
                // setAlwaysShow(true) asks Play services to show the settings prompt whenever the
                // check finds the settings unsatisfied.
                settingsBuilder.setAlwaysShow(true);
                PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, settingsBuilder.build());
                result.setResultCallback(new LocationSettingsResultCallback(this));
            }
        } else {
            readGpsLocation();
        }
    }

    /**
     * Reports whether the device has a GPS provider at all, whether or not it is switched on.
     */
    public final boolean isGpsProviderAvailable(Context context) {
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null)
            return false;
        // A missing LocationManager and a null provider list both count as no GPS.
        List<String> providers = locationManager.getAllProviders();
        if (providers == null)
            return false;

        // Matches the provider name LocationManager.GPS_PROVIDER exactly among all providers,
        // enabled or not.
        return providers.contains(LocationManager.GPS_PROVIDER);
    }
}
