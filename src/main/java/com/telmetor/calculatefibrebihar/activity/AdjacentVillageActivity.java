/*
 * Drives the adjacent-village step of a survey. It fills a spinner from a village list cached with
 * Remember, stores the chosen village's id whenever the selection changes, and sends the next
 * button down one of three paths. Choosing "No" asks for confirmation and then submits the
 * adjacent-village record straight to the REST API through RetroSingleton. Picking again the
 * village last stored under ADJ_VILL goes back to the pole survey, and any other village clears
 * the stored pole progress and hands off to SubmitPoleSurveyTask. State passes between this
 * screen, the pole survey and later runs only through Remember keys, so onCreate must load the
 * list before it restores the saved selection. A successful server reply either refreshes the
 * cached village list or marks all villages done, which blocks this screen the next time it opens.
 */
package com.telmetor.calculatefibrebihar.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;

import com.telmetor.calculatefibrebihar.R;
import com.telmetor.calculatefibrebihar.api.RetroSingleton;
import com.telmetor.calculatefibrebihar.model.AdjacentFullResponse;
import com.telmetor.calculatefibrebihar.model.AdjacentVillSurveyRequest;
import com.telmetor.calculatefibrebihar.model.AdjacentVillageData;
import com.telmetor.calculatefibrebihar.model.ListGetSet;
import com.telmetor.calculatefibrebihar.util.Constants;
import com.telmetor.calculatefibrebihar.util.Remember;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.SubmitPoleSurveyTask;
import unnamed.FinishSurveyListener;

public class AdjacentVillageActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Kept in step with villageStringList: index i of both refers to the same village, which lets
     * a spinner position map straight to an id.
     */
    public List<ListGetSet> adjacentVillages = new ArrayList<>();
    public AppCompatButton nextButton;
    public RadioButton noRadioButton;
    public ProgressDialog progressDialog;
    /**
     * Starts at 0 for each instance and is only raised to 1 when the stored SERIAL_NO is 0, so it
     * seeds that key rather than counting surveys.
     */
    public int serialCounter;
    public AppCompatSpinner villageSpinner;
    public List<String> villageStringList = new ArrayList<>();
    public AppCompatTextView villagesCountText;
    public RadioButton yesRadioButton;
    public TextInputEditText surveyHouseHoldInput;
    /**
     * Filled field by field from stored values in the "No" confirmation handler and sent by
     * submitSurvey.
     */
    public AdjacentVillSurveyRequest aVillSurReq;

    /**
     * Stores a new survey ID under ADJ_SURV_RESP_ID: "BS_", a 12-digit timestamp with a 24-hour
     * "HH" field, "_" and a random 0–4999.
     */
    public final void generateSurveyId() {
        int randomNumber = new Random().nextInt(5000);
        String timeStamp = new SimpleDateFormat("yyMMddHHmmss").format(Calendar.getInstance().getTime());
        StringBuilder sb = new StringBuilder();
        sb.append("BS_");
        sb.append(timeStamp);
        sb.append("_");
        // The random part is not padded, so an id is "BS_", 12 digits, "_" and 1 to 4 digits, 17
        // to 20 characters in all.
        sb.append(randomNumber);
        String surveyId = sb.toString();
        Remember.putString(Constants.ADJ_SURV_RESP_ID, surveyId);
    }

    /**
     * Shows the stored village count and fills the spinner from the JSON list under ADJ_VILL_LIST,
     * keeping the stored order. A count of exactly "0" stops with a toast and leaves the spinner
     * with no adapter. Names are appended without clearing villageStringList, so this relies on
     * being called once per instance.
     */
    public final void loadAdjacentVillages() {
        this.villagesCountText.setText(Remember.getString(Constants.TOT_ADJ_VILL, ""));
        try {
            String totalVillages = Remember.getString(Constants.TOT_ADJ_VILL, "");
            if (totalVillages.equalsIgnoreCase("0")) {
                Toast.makeText(this, "No Adjacent Village Data Found", Toast.LENGTH_SHORT).show();
                return;
            }
            String json = Remember.getString(Constants.ADJ_VILL_LIST, "");
            Type type = new TypeToken<List<ListGetSet>>() {
            }.getType();
            // A missing or malformed JSON value surfaces as a RuntimeException, either from
            // parsing or from list.size(), and the catch below turns it into the "Login again"
            // toast.
            List<ListGetSet> list = new Gson().fromJson(json, type);
            this.adjacentVillages = list;
            if (list.size() > 0) {
                for (int i = 0; i < this.adjacentVillages.size(); i++) {
                    this.villageStringList.add(this.adjacentVillages.get(i).getName());
                }
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, this.villageStringList);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                this.villageSpinner.setAdapter(dataAdapter);
                return;
            }
            // Reached when the stored list parses but holds no villages.
            Toast.makeText(this, "No Adjacent Village Data Found.Login again", Toast.LENGTH_SHORT).show();
        } catch (RuntimeException e) {
            Toast.makeText(this, "No Adjacent Village Data Found.Login again", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clear-top returns to an existing MainActivity and removes the screens above it.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adjacent_village_lay);
        // Remember must be set up before any read below, including the LAST_VILL_DONE check.
        Remember.init(this, Constants.SHARED_PREF);
        this.nextButton = findViewById(R.id.next_btn);
        this.aVillSurReq = new AdjacentVillSurveyRequest();
        this.surveyHouseHoldInput = findViewById(R.id.et_total_household);
        this.villageSpinner = findViewById(R.id.sp_adj_vill);
        this.noRadioButton = findViewById(R.id.rb_ont_no);
        this.yesRadioButton = findViewById(R.id.rb_ont_yes);
        this.villagesCountText = findViewById(R.id.et_tot_avai_vill);
        this.nextButton.setOnClickListener(this);
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setCancelable(false);
        try {
            // Once every village is done, only a non-cancelable dialog appears and Okay finishes
            // the screen. The list, survey id and listeners are then never set up.
            if (Remember.getBoolean("LAST_VILL_DONE", false)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("You have done survey for all assigned villages").setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        AdjacentVillageActivity.this.finish();
                    }
                }).setCancelable(false).show();
                return;
            }
            // Order matters: the list must be loaded before indexOf below looks up the saved
            // village name. A fresh survey id is made on every creation.
            loadAdjacentVillages();
            generateSurveyId();
            if (!Remember.getString(Constants.ADJ_VILL, "").equalsIgnoreCase("")) {
                // Restores the previous choice. For example, a saved name at index 2 of
                // villageStringList selects spinner row 2, and the stored household count is
                // filled back in.
                int pos = this.villageStringList.indexOf(Remember.getString(Constants.ADJ_VILL, ""));
                this.villageSpinner.setSelection(pos);
                this.surveyHouseHoldInput.setText(Remember.getString(Constants.TOT_ADJ_HOUSEHOLD, ""));
            }
            this.yesRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // The label only reflects the chosen answer. onClick itself tests
                        // noRadioButton, not this button.
                        AdjacentVillageActivity.this.nextButton.setText("Go To Pole Survey");
                    } else {
                        AdjacentVillageActivity.this.nextButton.setText("Submit");
                    }
                }
            });
            this.villageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // ADJ_VILL_ID is written only here, and the No path later reads it back for
                    // the request. The position indexes adjacentVillages directly because both
                    // lists share one order.
                    Remember.putString(Constants.ADJ_VILL_ID, String.valueOf(AdjacentVillageActivity.this.adjacentVillages.get(position).getId()));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } catch (RuntimeException e) {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == this.nextButton) {
            // Checks run in order, and the first one that fails stops with a toast. The count text
            // comes from storage, so it is empty only when no count was stored.
            if (this.villagesCountText.getText().toString().length() == 0) {
                Toast.makeText(this, "Enter total available adjacent village", Toast.LENGTH_SHORT).show();
                return;
            } else if (this.surveyHouseHoldInput.getText().toString().length() == 0) {
                Toast.makeText(this, "Enter total available household in selected village", Toast.LENGTH_SHORT).show();
                return;
            } else if (this.noRadioButton.isChecked()) {
                // Confirming submits the record with no pole data. Choosing "No" only closes the
                // dialog and leaves the form as it was.
                new AlertDialog.Builder(this).setMessage("आपने चुना है कि ऑप्टिकल फाइबर (Fiber) प्रदान करना संभव  नहीं है। इस मामले में Survey बिना किसी पोल डेटा के Submit किया जाएगा। क्या आप Survey Submit  करना चाहते हैं?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Form values are stored first, and the request fields below are then read
                        // back from storage rather than from the views.
                        Remember.putString(Constants.TOT_ADJ_VILL, AdjacentVillageActivity.this.villagesCountText.getText().toString());
                        Remember.putString(Constants.TOT_ADJ_HOUSEHOLD, AdjacentVillageActivity.this.surveyHouseHoldInput.getText().toString());
                        Remember.putString(Constants.ADJ_VILL, AdjacentVillageActivity.this.villageSpinner.getSelectedItem().toString());
                        Remember.putBoolean(Constants.IS_POLE_SURVEY, false);
                        AdjacentVillageActivity.this.aVillSurReq.setAdjacent_village_id(Remember.getString(Constants.ADJ_VILL_ID, ""));
                        AdjacentVillageActivity.this.aVillSurReq.setAdjacent_village_survey_id(Remember.getString(Constants.ADJ_SURV_RESP_ID, ""));
                        AdjacentVillageActivity.this.aVillSurReq.setCsc_id(Remember.getString(Constants.CSC_ID, ""));
                        // IS_POLE_SURVEY was stored as false just above, so this path reads back
                        // false and sends "No".
                        if (Remember.getBoolean(Constants.IS_POLE_SURVEY, false)) {
                            AdjacentVillageActivity.this.aVillSurReq.setOfc_feasible("Yes");
                        } else {
                            AdjacentVillageActivity.this.aVillSurReq.setOfc_feasible("No");
                        }
                        AdjacentVillageActivity.this.aVillSurReq.setTotal_household(Remember.getString(Constants.TOT_ADJ_HOUSEHOLD, ""));
                        AdjacentVillageActivity.this.aVillSurReq.setSurvey_date(Remember.getString(Constants.ONT_SUR_TIME, ""));
                        AdjacentVillageActivity.this.aVillSurReq.setOnt_survey_id(Remember.getString(Constants.ONT_SURV_RESP_ID, ""));
                        AdjacentVillageActivity.this.aVillSurReq.setApp_api_token(Constants.APP_TOKEN);
                        // Example: on a fresh instance with SERIAL_NO at 0, serialCounter goes
                        // from 0 to 1 and 1 is stored. A stored value other than 0 is left
                        // unchanged.
                        if (Remember.getInt(Constants.SERIAL_NO, 0) == 0) {
                            AdjacentVillageActivity.this.serialCounter++;
                            Remember.putInt(Constants.SERIAL_NO, AdjacentVillageActivity.this.serialCounter);
                        }
                        AdjacentVillageActivity.this.progressDialog.setMessage("Sending Survey...");
                        AdjacentVillageActivity.this.progressDialog.show();
                        // The progress dialog cannot be cancelled; it is dismissed in
                        // submitSurvey's onNext or onError.
                        AdjacentVillageActivity.this.submitSurvey(AdjacentVillageActivity.this.aVillSurReq);
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setCancelable(false).show();
            } else if (this.villageSpinner.getSelectedItem().toString().equalsIgnoreCase(Remember.getString(Constants.ADJ_VILL, ""))) {
                // The selected village matches the one stored when a pole survey last started, so
                // the stored pole progress is kept and startPoleSurvey opens the pole survey
                // again.
                startPoleSurvey();
            } else {
                // A different village resets the pole list position to -1 and the pole position to
                // 0, and drops the stored pole data. Only then does SubmitPoleSurveyTask run with
                // this activity.
                Remember.putInt(Constants.LIST_POS, -1);
                Remember.putInt(Constants.POLE_POS, 0);
                Remember.remove(Constants.POLE_OFF_DATA);
                this.progressDialog.show();
                new SubmitPoleSurveyTask(this).execute();
            }
        }
    }

    /**
     * Stores the chosen village and household count and opens the pole survey; SubmitPoleSurveyTask
     * does the same once the pole data of another village is cleared.
     */
    public void startPoleSurvey() {
        Remember.putString(Constants.TOT_ADJ_VILL, this.villagesCountText.getText().toString());
        Remember.putString(Constants.TOT_ADJ_HOUSEHOLD, this.surveyHouseHoldInput.getText().toString());
        Remember.putString(Constants.ADJ_VILL, this.villageSpinner.getSelectedItem().toString());
        // True marks this run as one with pole data, the opposite of what the No path stores.
        Remember.putBoolean(Constants.IS_POLE_SURVEY, true);
        if (Remember.getInt(Constants.SERIAL_NO, 0) == 0) {
            this.serialCounter++;
            Remember.putInt(Constants.SERIAL_NO, this.serialCounter);
        }
        startActivity(new Intent(this, PoleSurveyNewActivity.class));
    }

    /**
     * The network call is subscribed on a new thread and its results are observed on the main
     * thread, so the dialog and toast calls in the callbacks run on the UI thread. Each callback
     * dismisses the progress dialog first.
     */
    public void submitSurvey(AdjacentVillSurveyRequest adjacentVillSurveyRequest) {
        RetroSingleton.getInstance().getRestApi().adjacent_full_survey(adjacentVillSurveyRequest).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<AdjacentFullResponse<AdjacentVillageData>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The screen stays open after an error, so the user can press the button again and
                // confirm a new submission.
                AdjacentVillageActivity.this.progressDialog.dismiss();
                try {
                    Toast.makeText(AdjacentVillageActivity.this, "Something went wrong!Please Try again later", Toast.LENGTH_SHORT).show();
                    return;
                } catch (IllegalStateException e1) {
                } catch (RuntimeException e2) {
                }
            }

            @Override
            public void onNext(AdjacentFullResponse<AdjacentVillageData> adjacentFullResponse) {
                AdjacentVillageActivity.this.progressDialog.dismiss();
                try {
                    // An outer status other than 1 only shows the server message and keeps the
                    // screen open.
                    if (adjacentFullResponse.getStatus() == 1) {
                        // The cached list is rebuilt from the response list, in response order,
                        // replacing what loadAdjacentVillages read.
                        AdjacentVillageActivity.this.adjacentVillages.clear();
                        // An inner status other than 1 means no villages remain. The code sets
                        // LAST_VILL_DONE and clears SERIAL_NO, so the next visit shows only the
                        // completion dialog. Its Okay returns to MainActivity.
                        if (adjacentFullResponse.getAdjacent_villages().getStatus() == 1) {
                            for (int i = 0; i < adjacentFullResponse.getAdjacent_villages().getAdjacent_villages_list().size(); i++) {
                                AdjacentVillageActivity.this.adjacentVillages.add(new ListGetSet(adjacentFullResponse.getAdjacent_villages().getAdjacent_villages_list().get(i).getVillage(), adjacentFullResponse.getAdjacent_villages().getAdjacent_villages_list().get(i).getId()));
                            }
                            String json = new Gson().toJson(AdjacentVillageActivity.this.adjacentVillages);
                            Remember.putString(Constants.ADJ_VILL_LIST, json);
                            // This count is what the next onCreate shows and what the "0" check in
                            // loadAdjacentVillages tests.
                            Remember.putString(Constants.TOT_ADJ_VILL, String.valueOf(adjacentFullResponse.getAdjacent_villages().getAdjacent_villages_count()));
                        } else {
                            Remember.putBoolean("LAST_VILL_DONE", true);
                            Remember.putInt(Constants.SERIAL_NO, 0);
                            AlertDialog.Builder builder = new AlertDialog.Builder(AdjacentVillageActivity.this);
                            builder.setMessage("Congratulations! You have done survey for all assigned villages").setPositiveButton("Okay", new FinishSurveyListener(AdjacentVillageActivity.this)).setCancelable(false).show();
                            return;
                        }
                        // Otherwise the survey ends by returning to MainActivity with clear-top and
                        // finishing this screen.
                        Toast.makeText(AdjacentVillageActivity.this, "" + adjacentFullResponse.getMsg(), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(AdjacentVillageActivity.this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        AdjacentVillageActivity.this.startActivity(intent);
                        AdjacentVillageActivity.this.finish();
                        return;
                    }
                    Toast.makeText(AdjacentVillageActivity.this, "" + adjacentFullResponse.getMsg(), Toast.LENGTH_SHORT).show();
                } catch (RuntimeException e) {
                }
            }
        });
    }
}
