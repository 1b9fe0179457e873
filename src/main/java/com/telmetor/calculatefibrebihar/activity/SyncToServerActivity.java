/*
 * Sends locally saved surveys to the server and clears them once the server accepts them.
 * loadSavedSurveys reads every saved row on a background thread, turns each into a Datum in
 * offlineSurveyData and relabels the button. A tap on the button then either sends that list
 * through submitSurvey or loads again, chosen by the button text. On a successful reply the stored
 * adjacent-village data and serial number are updated, the saved table is emptied, and a dialog
 * leads either to another village or back to MainActivity. progressDialog is shown before each
 * background step and dismissed in its callback.
 */
package com.telmetor.calculatefibrebihar.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.telmetor.calculatefibrebihar.R;
import com.telmetor.calculatefibrebihar.api.RetroSingleton;
import com.telmetor.calculatefibrebihar.database.DatabaseClient_Survey;
import com.telmetor.calculatefibrebihar.database.SaveEntity_Survey;
import com.telmetor.calculatefibrebihar.model.AdjacentVillageData;
import com.telmetor.calculatefibrebihar.model.Datum;
import com.telmetor.calculatefibrebihar.model.ListGetSet;
import com.telmetor.calculatefibrebihar.model.SyncSurvey;
import com.telmetor.calculatefibrebihar.model.SyncSyrveyResp;
import com.telmetor.calculatefibrebihar.util.Constants;
import com.telmetor.calculatefibrebihar.util.Remember;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import maes.tech.intentanim.CustomIntent;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SyncToServerActivity extends AppCompatActivity implements View.OnClickListener {
    public AppCompatButton syncButton;
    public ProgressDialog progressDialog;
    public RelativeLayout rootLayout;
    public ImageView homeImage;
    public SyncSurvey syncSurvey;
    /**
     * Raw rows from the last load that found data; offlineSurveyData is built from them and is
     * what gets sent.
     */
    public List<SaveEntity_Survey> savedSurveys = new ArrayList<>();
    public int serialNo;
    /**
     * Filled from the server reply and stored as JSON in preferences for later screens.
     */
    public List<ListGetSet> adjacentVillages = new ArrayList<>();
    public List<Datum> offlineSurveyData = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.sync_server_lay);
        CustomIntent.customType(this, "bottom-to-up");
        syncButton = findViewById(R.id.sync_build);
        rootLayout = findViewById(R.id.root);
        homeImage = findViewById(R.id.home);

        Remember.init(SyncToServerActivity.this, Constants.SHARED_PREF);
        progressDialog = new ProgressDialog(SyncToServerActivity.this);
        // Not cancelable, so the user cannot leave the dialog while a load, send or clear is
        // running.
        progressDialog.setCancelable(false);
        syncSurvey = new SyncSurvey();
        syncButton.setOnClickListener(this);
        homeImage.setOnClickListener(this);
        loadSavedSurveys();
    }

    @Override
    public void onClick(View view) {

        if (view == syncButton) {
            // The text set by loadSavedSurveys picks the mode: "Sync Survey To Server" sends, "Get
            // Saved Data" loads again.
            if (syncButton.getText().toString().contains("Sync")) {
                progressDialog.setMessage("Sending Survey...");
                // Sends the list from the latest load that found data; if a later load found none
                // the old list stays, but the button then no longer says Sync.
                syncSurvey.setOffline_survey(offlineSurveyData);
                progressDialog.show();
                submitSurvey(syncSurvey);
            } else {
                loadSavedSurveys();
            }


        }
        if (view == homeImage) {
            onBackPressed();
        }
    }

    @SuppressLint("StaticFieldLeak")
    public final void loadSavedSurveys() {
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        class GetSaveSurveys extends AsyncTask<Void, Void, List<SaveEntity_Survey>> {
            @Override
            protected List<SaveEntity_Survey> doInBackground(Void... voids) {
                // Runs off the main thread, and the database client is given the application
                // context.
                return DatabaseClient_Survey
                        .getInstance(getApplicationContext())
                        .getAppDatabase()
                        .save_survey_dao()
                        .getAll();
            }

            @Override
            protected void onPostExecute(List<SaveEntity_Survey> tasks) {
                super.onPostExecute(tasks);
                progressDialog.dismiss();
                // An empty table leaves both lists as they were and only switches the button back
                // to loading mode.
                if (tasks.size() > 0) {
                    savedSurveys.clear();
                    offlineSurveyData.clear();
                    savedSurveys.addAll(tasks);
                    // One Datum per saved row, with the row's fields passed in the constructor's
                    // order; changing either side means changing the other.
                    for (int i = 0; i < savedSurveys.size(); i++) {
                        offlineSurveyData.add(new Datum(savedSurveys.get(i).getPole_details(), savedSurveys.get(i).getApp_api_token(), savedSurveys.get(i).getAdjacent_village_survey_id(), savedSurveys.get(i).getOnt_survey_id(), savedSurveys.get(i).getCsc_id(), savedSurveys.get(i).getStarting_point_type(), savedSurveys.get(i).getStarting_point_id(), savedSurveys.get(i).getAdjacent_village_id(), savedSurveys.get(i).getOfc_feasible(), savedSurveys.get(i).getTotal_household(), savedSurveys.get(i).getTotal_distance_from_gp(), savedSurveys.get(i).getTotal_distance_from_gp_by_vle(), savedSurveys.get(i).getVle_name(), savedSurveys.get(i).getVle_address(), savedSurveys.get(i).getVle_mobile(), savedSurveys.get(i).getCsc_center_lat(), savedSurveys.get(i).getCsc_center_lng(), savedSurveys.get(i).getElectricity_backup(), savedSurveys.get(i).getCsc_center_pic(), savedSurveys.get(i).getExtra_poles_required(), savedSurveys.get(i).getExtra_poles_count(), savedSurveys.get(i).getSurvey_date()));

                    }

                    syncButton.setText("Sync Survey To Server");
                } else {
                    syncButton.setText("Get Saved Data");
                    Snackbar.make(rootLayout, "No Saved Data Found", Snackbar.LENGTH_SHORT).show();
                }
            }
        }
        new GetSaveSurveys().execute();
    }

    @SuppressLint("StaticFieldLeak")
    public final void clearSurveyDataAndContinue() {
        class ClearAll extends AsyncTask<Void, Void, Void> {
            @Override
            protected Void doInBackground(Void... voids) {
                DatabaseClient_Survey
                        .getInstance(SyncToServerActivity.this)
                        .getAppDatabase()
                        .save_survey_dao()
                        .nukeTable();
                return null;
            }

            @Override
            protected void onPostExecute(Void tasks) {
                super.onPostExecute(tasks);
                progressDialog.dismiss();

                AlertDialog.Builder dialog = new AlertDialog.Builder(SyncToServerActivity.this);
                dialog.setMessage("Data Submitted successfully.\nClick on 'continue' to select another Adjacent village if required.");
                // Continue opens ONTLocActivity to pick the next village, while Exit goes to
                // MainActivity; both close this screen.
                dialog.setPositiveButton("Continue", (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    Intent intent = new Intent(SyncToServerActivity.this, ONTLocActivity.class);
                    startActivity(intent);
                    finish();
                });
                dialog.setNegativeButton("Exit", (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    Intent intent = new Intent(SyncToServerActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                });
                // The dialog cannot be dismissed without a choice, so the screen always leaves
                // through one of its buttons.
                dialog.setCancelable(false);
                dialog.show();
            }
        }
        new ClearAll().execute();
    }

    @SuppressLint("StaticFieldLeak")
    public final void clearAllSurveyDataAndFinish() {
        class ClearAll extends AsyncTask<Void, Void, Void> {
            @Override
            protected Void doInBackground(Void... voids) {
                DatabaseClient_Survey
                        .getInstance(SyncToServerActivity.this)
                        .getAppDatabase()
                        .save_survey_dao()
                        .nukeTable();
                return null;
            }

            @Override
            protected void onPostExecute(Void tasks) {
                super.onPostExecute(tasks);
                progressDialog.dismiss();

                androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(SyncToServerActivity.this);
                dialog.setMessage("Congratulations! You have done survey for all assigned villages");
                dialog.setPositiveButton("Okay", (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    Intent intent = new Intent(SyncToServerActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                });
                dialog.setCancelable(false);
                dialog.show();
            }
        }
        new ClearAll().execute();

    }

    public void submitSurvey(SyncSurvey syncSurvey) {

        // The request runs on a new thread and its callbacks on the main thread, so they can touch
        // views directly.
        RetroSingleton.getInstance().getRestApi().sync_survey(syncSurvey).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SyncSyrveyResp<AdjacentVillageData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A network or parse failure only hides the dialog and shows a retry toast; the
                // saved rows stay for another try.
                progressDialog.dismiss();
                try {
                    Toast.makeText(SyncToServerActivity.this, "Something went wrong!Please Try again later", Toast.LENGTH_SHORT).show();
                } catch (IllegalStateException s) {
                } catch (RuntimeException s) {
                }
            }

            @Override
            public void onNext(SyncSyrveyResp<AdjacentVillageData> syncSyrveyResp) {
                progressDialog.dismiss();
                try {
                    // A top-level status of 1 means the survey was accepted; any other value keeps
                    // the local data and shows the retry toast.
                    if (syncSyrveyResp.getStatus() == 1) {
                        Toast.makeText(SyncToServerActivity.this, "" + syncSyrveyResp.getMsg(), Toast.LENGTH_SHORT).show();
                        // A nested status other than 1 means no adjacent villages remain: the
                        // total is set to "0", LAST_VILL_DONE is set, the serial number is reset
                        // and the table is cleared.
                        if (syncSyrveyResp.getAdjacent_villages().getStatus() != 1) {
                            Remember.putString(Constants.TOT_ADJ_VILL, "0");
                            Remember.putBoolean("LAST_VILL_DONE", true);
                            Remember.putInt(Constants.SERIAL_NO, 0);
                            progressDialog.show();
                            clearAllSurveyDataAndFinish();

                        } else {
                            adjacentVillages.clear();
                            // A RuntimeException in this block, such as a null village list, ends
                            // it with no toast and without clearing the table.
                            try {
                                // The list and total are stored only when the reply holds at least
                                // one village; otherwise the old stored values are kept.
                                if (syncSyrveyResp.getAdjacent_villages().getAdjacent_villages_list().size() > 0) {
                                    for (int i = 0; i < syncSyrveyResp.getAdjacent_villages().getAdjacent_villages_list().size(); i++) {
                                        adjacentVillages.add(new ListGetSet(syncSyrveyResp.getAdjacent_villages().getAdjacent_villages_list().get(i).getVillage(), syncSyrveyResp.getAdjacent_villages().getAdjacent_villages_list().get(i).getId()));
                                    }

                                    String json = new Gson().toJson(adjacentVillages);
                                    Remember.putString(Constants.ADJ_VILL_LIST, json);
                                    Remember.putString(Constants.TOT_ADJ_VILL, String.valueOf(syncSyrveyResp.getAdjacent_villages().getAdjacent_villages_count()));
                                }

                                // Each read-add-write step adds one, so the stored serial number
                                // rises by two per sync, for example 3 becomes 5.
                                serialNo = Remember.getInt(Constants.SERIAL_NO, 0) + 1;
                                Remember.putInt(Constants.SERIAL_NO, serialNo);
                                serialNo = Remember.getInt(Constants.SERIAL_NO, 0) + 1;
                                Remember.putInt(Constants.SERIAL_NO, serialNo);
                                // The dialog was dismissed at the top of onNext and is shown again
                                // to cover the table clear.
                                progressDialog.show();
                                clearSurveyDataAndContinue();
                            } catch (RuntimeException s) {

                            }
                        }

                    } else {
                        Toast.makeText(SyncToServerActivity.this, "Something went wrong!Please Try again later", Toast.LENGTH_SHORT).show();
                    }
                } catch (RuntimeException s) {
                    // Catches a RuntimeException from anywhere above, such as a missing nested
                    // object, and shows the same retry toast.
                    Toast.makeText(SyncToServerActivity.this, "Something went wrong!Please Try again later", Toast.LENGTH_SHORT).show();

                }
            }
        });
    }
}
