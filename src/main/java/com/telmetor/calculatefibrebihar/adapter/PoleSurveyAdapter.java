/*
 * Runs the list of surveyed poles on the survey screen: each row holds one pole's generated
 * number, type, height, captured coordinates, a measured distance and a distance typed in by the
 * VLE. onBindViewHolder fills a row from its PoleSurveyListGetSet in poles and wires listeners
 * that write edits straight back into that object. Location capture goes through GPSTracker, or
 * through requestLocation when no fix is available. The calculate button measures from a stored
 * start point for the first row and from the previous row otherwise. Submit checks every row,
 * builds PoleDataReq objects, saves them as JSON in Remember and opens LastDropActivity; image
 * capture and adding poles are handed to the hosting PoleSurveyActivity.
 */
package com.telmetor.calculatefibrebihar.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.telmetor.calculatefibrebihar.R;
import com.telmetor.calculatefibrebihar.activity.LastDropActivity;
import com.telmetor.calculatefibrebihar.activity.PoleSurveyActivity;
import com.telmetor.calculatefibrebihar.model.PoleDataReq;
import com.telmetor.calculatefibrebihar.model.PoleSurveyListGetSet;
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
 * Works on the caller's list in place: every listener reads and writes poles by adapter position,
 * so rows and the survey data share one set of objects.
 */
public class PoleSurveyAdapter extends RecyclerView.Adapter<PoleSurveyAdapter.MyViewHolder> {

    public Context context;
    public List<PoleSurveyListGetSet> poles;
    /**
     * Rebuilt from scratch on each successful submit, one entry per pole in list order.
     */
    public List<PoleDataReq> poleDataRequests = new ArrayList<>();
    /**
     * A copy of poleDataRequests, and the list that Gson serializes into POLE_DATA.
     */
    public List<PoleDataReq> poleDataList = new ArrayList<>();
    public AppCompatButton submitButton;
    public AppCompatButton addMoreButton;

    public static int SELECT_PICTURE_CAMERA = 103;
    /**
     * Replaced with a new GPSTracker on every bind; click handlers reach it through this field, so
     * they use whichever tracker was created last.
     */
    public GPSTracker gpsTracker;
    /**
     * Built only while null, so the location-settings check in requestLocation runs at most once
     * for each adapter instance.
     */
    public GoogleApiClient googleApiClient;
    /**
     * Wraps both points in Location objects so Location.distanceTo can compute the distance in
     * metres; the "gps" provider string is only a label. Two points 0.001 degrees of latitude
     * apart give roughly 111 metres.
     */
    public final float distanceBetween(LatLng latLng1, LatLng latLng2) {
        Location location1 = new Location("gps");
        Location location2 = new Location("gps");
        location1.setLatitude(latLng1.latitude);
        location1.setLongitude(latLng1.longitude);
        location2.setLatitude(latLng2.latitude);
        location2.setLongitude(latLng2.longitude);
        return location1.distanceTo(location2);
    }

    /**
     * Looks up every row view once from the pole_survey_items layout; cancel is a text view used
     * as the remove control.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder  {

        public AppCompatEditText height,et_distance_manual;
        public AppCompatTextView distance;
        public AppCompatTextView pole_no,cancel;
        public AppCompatSpinner sp_pole_type;
        public AppCompatTextView lat,lng;
        public AppCompatImageView preview;
        public ProgressBar progressBar;
        public AppCompatButton cap_pic,cap_loc;
        public AppCompatTextView pole_count;
        public AppCompatButton calculate_dis;
        public CustomTextView systemDistanceText, manualDistanceText;

        public MyViewHolder(View itemView) {
            super(itemView);

            height = itemView.findViewById(R.id.height);
            distance = itemView.findViewById(R.id.et_distance);
            pole_no = itemView.findViewById(R.id.et_pole_no);
            sp_pole_type = itemView.findViewById(R.id.sp_pole_type);
            lat = itemView.findViewById(R.id.lat);
            lng = itemView.findViewById(R.id.lng);
            cap_pic = itemView.findViewById(R.id.cap_pic);
            cap_loc = itemView.findViewById(R.id.cap_loc);
            preview = itemView.findViewById(R.id.img_preview_1);
            progressBar = itemView.findViewById(R.id.progress_1);
            pole_count = itemView.findViewById(R.id.pole_count);
            calculate_dis = itemView.findViewById(R.id.cal_dis);
            systemDistanceText = itemView.findViewById(R.id.tv__distance_system);
            manualDistanceText= itemView.findViewById(R.id.tv__distance_manual);
            et_distance_manual= itemView.findViewById(R.id.et__distance_manual);
            cancel= itemView.findViewById(R.id.cancel);
        }

    }

    /**
     * Stores the list and the two shared buttons by reference, so removals and edits made here are
     * visible to the caller's list.
     */
    public PoleSurveyAdapter(final Context context, List<PoleSurveyListGetSet> poles, int poleCount,
                             AppCompatButton submitButton, AppCompatButton add) {
        this.context = context;
        this.poles = poles;
        this.submitButton=submitButton;
        this.addMoreButton=add;
    }

    @Override
    public int getItemCount() {

        // Follows poles directly, so a row removed by cancel drops out of the count on the next
        // refresh.
        return poles.size();

    }

    /**
     * Stores the bitmap and marks the pole as having an image, then refreshes every row so the
     * next bind makes the preview visible.
     */
    public void setImageInItem(int position, Bitmap bitmap, String uriString){
        PoleSurveyListGetSet pole = poles.get(position);
        pole.setBitmap(bitmap);
        pole.setHaveImage(true);
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        // Initialised on every bind because the labels, pole number and click handlers below all
        // read shared preferences through Remember.
        Remember.init(context,Constants.SHARED_PREF);
        gpsTracker = new GPSTracker(context);

        try {
            // Rows are numbered from 1, so adapter position 0 is "Pole 1".
            int poleNumber = position + 1;
            holder.pole_count.setText("Pole " + poleNumber);


            // IS_EXTENDED decides whether the first pole is measured from the selected reference
            // point or from the ONT location, the same choice calculate_dis makes. The first row
            // hides cancel, so pole 1 cannot be removed from the list.
            if (Remember.getBoolean(Constants.IS_EXTENDED,false)){
                if (position==0){
                    holder.systemDistanceText.setText("Distance from the selected Location as per system");
                    holder.manualDistanceText.setText("Distance from the selected Location as per VLE");
                    holder.cancel.setVisibility(View.GONE);
                }else {
                    holder.systemDistanceText.setText("Distance from previous POLE as per system");
                    holder.manualDistanceText.setText("Distance from previous POLE as per VLE");
                    holder.cancel.setVisibility(View.VISIBLE);
                }


            }else {
                if (position==0){
                    holder.systemDistanceText.setText("Distance from the ONT Location as per system");
                    holder.manualDistanceText.setText("Distance from the ONT Location as per VLE");
                    holder.cancel.setVisibility(View.GONE);
                }else {
                    holder.systemDistanceText.setText("Distance from previous POLE as per system");
                    holder.manualDistanceText.setText("Distance from previous POLE as per VLE");
                    holder.cancel.setVisibility(View.VISIBLE);
                }
            }



            // This takes the first three characters of each stored value, or all of a shorter one.
            String adjVillage = Remember.getString(Constants.ADJ_VILL,"").substring(0, Math.min(3, Remember.getString(Constants.ADJ_VILL,"").length()));
            // Both prefixes fall back to an empty string when nothing is stored, which gives a
            // number such as "--PS0-1".
            String vleGp = Remember.getString(Constants.VLE_GP,"").substring(0, Math.min(3, Remember.getString(Constants.VLE_GP,"").length()));
            int serialNo = Remember.getInt(Constants.SERIAL_NO,0);

            holder.cap_pic.setVisibility(View.GONE);
            // With VLE_GP "Patna", ADJ_VILL "Danapur", SERIAL_NO 7 and position 2, this gives
            // "PAT-DAN-PS7-3".
            holder.pole_no.setText(vleGp.toUpperCase() + "-" + adjVillage.toUpperCase() + "-PS" + serialNo + "-" + poleNumber);
            // Writes the generated number into the model because submit reads getPole_no, not the
            // text view.
            poles.get(holder.getAdapterPosition()).setPole_no(holder.pole_no.getText().toString());

            // Copies each parsed height into the pole at the holder's current position.
            holder.height.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        // An empty field is skipped and unparsable text is ignored, so the model
                        // keeps the last number that parsed. Clearing the field does not reset the
                        // stored height.
                        if(holder.height.getText().toString().length()>0)
                            poles.get(holder.getAdapterPosition()).setHeight(Double.parseDouble(holder.height.getText().toString()));
                    } catch (RuntimeException ignored) {
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // Same write-back as height, for the distance typed in by the VLE.
            holder.et_distance_manual.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        if(holder.et_distance_manual.getText().toString().length()>0)
                            poles.get(holder.getAdapterPosition()).setDistance_by_vle(Double.parseDouble(holder.et_distance_manual.getText().toString()));
                    } catch (RuntimeException ignored) {
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            // Stores both the selected text, which goes into the request, and its index, which
            // setSelection uses to restore the spinner on the next bind.
            holder.sp_pole_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                        poles.get(holder.getAdapterPosition()).setPole_type(holder.sp_pole_type.getSelectedItem().toString());
                        poles.get(holder.getAdapterPosition()).setPos(pos);


                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // Restoring the stored index can fire onItemSelected, which writes the same text and
            // index back.
            holder.sp_pole_type.setSelection(poles.get(position).getPos());

            // A height of 0.0 counts as not entered, so the field is left as it is.
            if (poles.get(holder.getAdapterPosition()).getHeight()!=0.0)
              holder.height.setText(poles.get(holder.getAdapterPosition()).getHeight() + "");

            try {
                // A latitude of 0.0 counts as not captured; longitude is shown only together with
                // it.
                if (poles.get(holder.getAdapterPosition()).getLat() != 0.0) {
                    holder.lat.setText(poles.get(holder.getAdapterPosition()).getLat() + "");
                    holder.lng.setText(poles.get(holder.getAdapterPosition()).getLng() + "");
                }
            }catch (RuntimeException ignored){}

            try {
                // BigDecimal.valueOf prints the double's canonical digits, so the 0.0001 floor
                // from calculate shows as "0.00010 mts".
                if (poles.get(holder.getAdapterPosition()).getDistance() != 0.0 && !String.valueOf(poles.get(holder.getAdapterPosition()).getDistance()).equalsIgnoreCase(""))
                    holder.distance.setText(BigDecimal.valueOf(poles.get(holder.getAdapterPosition()).getDistance()) + " mts");
            }catch (RuntimeException ignored){}

            try {
                // Setting this text fires the field's own watcher, which parses the same number
                // back, so the field holds the bare number the user can go on editing.
                if (poles.get(holder.getAdapterPosition()).getDistance_by_vle() != 0.0 && !String.valueOf(poles.get(holder.getAdapterPosition()).getDistance_by_vle()).equalsIgnoreCase(""))
                    holder.et_distance_manual.setText(BigDecimal.valueOf(poles.get(holder.getAdapterPosition()).getDistance_by_vle()) + "");
            }catch (RuntimeException ignored){}


            // Uses the tracker directly when it reports a fix with a non-zero latitude. Otherwise
            // it falls back to requestLocation, which checks the GPS provider and may ask the user
            // to turn location on.
            holder.cap_loc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (gpsTracker.canGetLocation()) {

                        gpsTracker.getLocation();
                        if (gpsTracker.getLatitude() != 0.0)
                            setCurrentLocation(holder.lat,holder.lng,holder);
                        else {
                            gpsTracker.getLocation();
                            requestLocation(PoleSurveyAdapter.this,holder.lat,holder.lng,holder);
                        }
                    } else
                        requestLocation(PoleSurveyAdapter.this,holder.lat,holder.lng,holder);

                }


            });
            // Records the row's index in the model so captureImage receives it as the row to
            // attach the photo to.
            final PoleSurveyListGetSet onePositionItems = poles.get(position);
            poles.get(holder.getAdapterPosition()).setListItemPosition(position);
            if (!onePositionItems.isHaveImage()) {
                holder.preview.setVisibility(View.GONE);
            } else {
                holder.preview.setVisibility(View.VISIBLE);
                holder.preview.setImageBitmap(onePositionItems.getBitmap());
            }
            // Runs the same checks as submit for this row only, and needs the context to be a
            // PoleSurveyActivity. A lat field still reading exactly "00.000000" counts as no
            // location.
            holder.cap_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(holder.lat.getText().toString().equalsIgnoreCase("00.000000")) {
                        Toast.makeText(context, "Capture Location", Toast.LENGTH_SHORT).show();
                    } else if(holder.height.getText().toString().length()==0) {
                        Toast.makeText(context, "Enter height", Toast.LENGTH_SHORT).show();
                    } else if(holder.distance.getText().toString().length()==0) {
                        Toast.makeText(context, "Click on CALCULATE to get distance", Toast.LENGTH_SHORT).show();
                    } else {
                        ((PoleSurveyActivity) context).captureImage(poles.get(holder.getAdapterPosition()).getListItemPosition(),"");
                    }
                }
            });


            // Needs a captured location in the model. Row 0 measures from the stored reference or
            // ONT coordinates, and later rows from the previous pole's stored coordinates. A
            // result of exactly 0 becomes 0.0001, so firstIncompletePole, which treats 0.0 as
            // missing, still accepts two poles at the same spot.
            holder.calculate_dis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    if (poles.get(holder.getAdapterPosition()).getLat()==0.0){
                        Toast.makeText(context, "Capture location first", Toast.LENGTH_SHORT).show();
                    }else {


                        if (position == 0) {

                            if (Remember.getBoolean(Constants.IS_EXTENDED,false)){
                                // The reference coordinates are kept as strings in preferences and
                                // parsed here on each click.
                                LatLng latLng1 = new LatLng(Double.parseDouble(Remember.getString(Constants.REF_POINT_LAT,"")), Double.parseDouble(Remember.getString(Constants.REF_POINT_LNG,"")));
                                LatLng latLng2 = new LatLng(poles.get(holder.getAdapterPosition()).getLat(), poles.get(holder.getAdapterPosition()).getLng());

                                double distance = distanceBetween(latLng1, latLng2);
                                if (distance == 0.0) {
                                    distance = 0.0001;
                                }
                                // "##.####" keeps at most four decimals but does not limit the
                                // integer digits: 57.123456 is stored and shown as 57.1235, and
                                // 1234.5 as 1234.5.
                                poles.get(holder.getAdapterPosition()).setDistance(Double.parseDouble(new DecimalFormat("##.####").format(BigDecimal.valueOf(distance))));
                                DecimalFormat df = new DecimalFormat("##.####");
                                holder.distance.setText((df.format(BigDecimal.valueOf(distance)) + " mts"));
                            }else{

                                LatLng latLng1 = new LatLng(Double.parseDouble(Remember.getString(Constants.ONT_CURR_LAT, "")), Double.parseDouble(Remember.getString(Constants.ONT_CURR_LNG, "")));
                                LatLng latLng2 = new LatLng(poles.get(holder.getAdapterPosition()).getLat(), poles.get(holder.getAdapterPosition()).getLng());

                                double distance = distanceBetween(latLng1, latLng2);
                                if (distance == 0.0) {
                                    distance = 0.0001;
                                }
                                poles.get(holder.getAdapterPosition()).setDistance(Double.parseDouble(new DecimalFormat("##.####").format(BigDecimal.valueOf(distance))));
                                DecimalFormat df = new DecimalFormat("##.####");
                                holder.distance.setText((df.format(BigDecimal.valueOf(distance)) + " mts"));

                            }

                        } else {
                            // Reads the previous pole's coordinates from the model rather than
                            // from its views, so the previous row does not need to be on screen.
                            LatLng latLng1 = new LatLng(poles.get(holder.getAdapterPosition() - 1).getLat(), poles.get(holder.getAdapterPosition() - 1).getLng());
                            LatLng latLng2 = new LatLng(poles.get(holder.getAdapterPosition()).getLat(), poles.get(holder.getAdapterPosition()).getLng());

                            double distance = distanceBetween(latLng1, latLng2);
                            if (distance == 0.0) {
                                distance = 0.0001;
                            }
                            poles.get(holder.getAdapterPosition()).setDistance(Double.parseDouble(new DecimalFormat("##.####").format(BigDecimal.valueOf(distance))));
                            DecimalFormat df = new DecimalFormat("##.####");
                            holder.distance.setText((df.format(BigDecimal.valueOf(distance)) + " mts"));
                        }
                    }

                }



            });



            // Removes by the position captured at bind time, then rebinds every row. Later poles
            // are renumbered, so old Pole 3 becomes Pole 2, but their stored distances are not
            // recalculated.
            holder.cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        poles.remove(position);
                        PoleSurveyAdapter.this.notifyDataSetChanged();
                    }catch (RuntimeException ignored){}
                }
            });

            // Like submit, this one shared button gets a new listener on every bind. It checks the
            // views of the row bound last before asking the activity to append a pole.
            addMoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    try{
                        if(holder.lat.getText().toString().equalsIgnoreCase("00.000000"))
                            Toast.makeText(context, "Capture Location", Toast.LENGTH_SHORT).show();
                        else if(holder.height.getText().toString().length()==0)
                            Toast.makeText(context, "Enter height", Toast.LENGTH_SHORT).show();
                        else if(holder.distance.getText().toString().length()==0)
                            Toast.makeText(context, "Click on CALCULATE to get distance", Toast.LENGTH_SHORT).show();
                        else if(holder.et_distance_manual.getText().toString().length()==0)
                            Toast.makeText(context, "Click on CALCULATE to get distance by vle", Toast.LENGTH_SHORT).show();
                        else{
                            ((PoleSurveyActivity)context).setMorePoles();

                        }



                    }catch (RuntimeException | OutOfMemoryError error){

                    }

                }
            });

            // Each bind replaces this shared button's listener. Its checks read the views of
            // whichever row was bound most recently, then the values of every row.
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(holder.lat.getText().toString().equalsIgnoreCase("00.000000"))
                        Toast.makeText(context, "Capture Location", Toast.LENGTH_SHORT).show();
                    else if(holder.height.getText().toString().length()==0)
                        Toast.makeText(context, "Enter height", Toast.LENGTH_SHORT).show();
                    else if(holder.distance.getText().toString().length()==0)
                        Toast.makeText(context, "Click on CALCULATE to get distance", Toast.LENGTH_SHORT).show();
                    else if(holder.et_distance_manual.getText().toString().length()==0)
                        Toast.makeText(context, "Click on CALCULATE to get distance by vle", Toast.LENGTH_SHORT).show();
                    else if(firstIncompletePole() >= 0)
                        Toast.makeText(context, "Fill in all details of Pole " + (firstIncompletePole() + 1), Toast.LENGTH_SHORT).show();
                    else{


                        // Generated first so that every PoleDataReq built in the loop reads the
                        // same new ID from POLE_SURV_RESP_ID.
                        generateResponseId();
                        // Cleared so that a second submit replaces the earlier requests instead of
                        // appending to them.
                        poleDataRequests.clear();

                        for (int i = 0; i < poles.size(); i++) {
                            // Numbers are sent as their Java string form, so a height of 9 becomes
                            // "9.0" and a distance of 57.1235 becomes "57.1235".
                            poleDataRequests.add(i, new PoleDataReq(Remember.getString(Constants.POLE_SURV_RESP_ID, ""), poles.get(i).getPole_type(), poles.get(i).getPole_no(),
                                    String.valueOf(poles.get(i).getHeight()), String.valueOf(poles.get(i).getLat()),
                                    String.valueOf(poles.get(i).getLng()), String.valueOf(poles.get(i).getDistance()),String.valueOf(poles.get(i).getDistance_by_vle())));
                        }

                        poleDataList.clear();
                        poleDataList.addAll(poleDataRequests);

                        Gson poleGson = new Gson();
                        String poleDataString = poleGson.toJson(poleDataList);
                        // The whole list is saved as one JSON array, and POLE_COUNT is reset to 0
                        // before LastDropActivity opens.
                        Remember.putString(Constants.POLE_DATA, poleDataString);
                        Remember.putInt(Constants.POLE_COUNT,0);
                        context.startActivity(new Intent(context, LastDropActivity.class));
                    }
                }
            });


        }catch (OutOfMemoryError | RuntimeException error){

        }
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching; RecyclerView adds the view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pole_survey_items, parent, false);
        // RecyclerView keeps holders whose view has transient state out of its recycled pool,
        // because the default onFailedToRecycleView returns false, so these holders are not handed
        // to other positions from the pool.
        view.setHasTransientState(true);
        return new MyViewHolder(view);
    }

    /**
     * Takes a fresh fix and writes latitude and longitude into both the row's views and the pole
     * at the holder's current position. A latitude of 0.0 counts as no fix and only shows a toast.
     */
    public final void setCurrentLocation(AppCompatTextView lat,AppCompatTextView lng, PoleSurveyAdapter.MyViewHolder viewHolder){

        gpsTracker.getLocation();

        if (gpsTracker.getLatitude()!=0.0){
            lat.setText("" + gpsTracker.getLatitude());
            poles.get(viewHolder.getAdapterPosition()).setLat(gpsTracker.getLatitude());
            lng.setText("" + gpsTracker.getLongitude());
            poles.get(viewHolder.getAdapterPosition()).setLng(gpsTracker.getLongitude());

        }  else
            Toast.makeText(context,"Some problem in getting GPS.Open app again & Try at some outdoor location!",Toast.LENGTH_SHORT).show();
    }

    /**
     * True only when a LocationManager exists and lists the GPS provider; whether that provider is
     * switched on is not checked here.
     */
    public final boolean isGpsAvailable(Context context) {

        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }

        List<String> providers = lm.getAllProviders();
        if (providers == null) {
            return false;
        }

        return providers.contains(LocationManager.GPS_PROVIDER);
    }
    /**
     * This is static and takes the adapter explicitly, so the connection and settings handlers can
     * be given the adapter's context.
     */
    public static void requestLocation(PoleSurveyAdapter adapter, final AppCompatTextView lat , final AppCompatTextView lon ,final  MyViewHolder viewHolder) {

        //Check whether GPS tracking is enabled//

        final LocationManager locationManager = (LocationManager) adapter.context.getSystemService(Context.LOCATION_SERVICE);
        // The three ifs run independently. With GPS present and on, setCurrentLocation runs here
        // and again in the final else. With no GPS provider, the "not supported" toast shows and
        // the else still tries setCurrentLocation. Only with GPS present but off does the settings
        // request run.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && adapter.isGpsAvailable(adapter.context)) {
            adapter.setCurrentLocation(lat,lon,viewHolder);
        }

        if (!adapter.isGpsAvailable(adapter.context)) {
            Toast.makeText(adapter.context, "Gps not Supported", Toast.LENGTH_SHORT).show();
        }

        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && adapter.isGpsAvailable(adapter.context)) {
            // gps exists, but isn't on
            Toast.makeText(adapter.context, "Gps not enabled", Toast.LENGTH_SHORT).show();
            // ask the user to turn on location through the settings dialog
            if (adapter.googleApiClient == null) {
                // Builds the Play services client with connection handlers that get the adapter's
                // context, then starts connecting.
                adapter.googleApiClient = new GoogleApiClient.Builder(adapter.context)
                        .addApi(LocationServices.API)
                        .addConnectionCallbacks(new GpsConnectionCallbacks(adapter.context)).addOnConnectionFailedListener(new GpsConnectionFailedListener(adapter.context)).build();
                adapter.googleApiClient.connect();

                // High accuracy, a 30 s interval and a 5 s fastest interval describe the settings
                // to check for. setAlwaysShow(true) asks for the enable-location dialog to be
                // shown to the user.
                LocationRequest locationRequest = LocationRequest.create();
                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                locationRequest.setInterval(30 * 1000);
                locationRequest.setFastestInterval(5 * 1000);
                LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

                builder.setAlwaysShow(true);

                PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(adapter.googleApiClient, builder.build());
                // The outcome of the settings check is delivered to
                // LocationSettingsResultCallback, not returned here.
                result.setResultCallback(new LocationSettingsResultCallback((Activity) adapter.context));
            }
        } else {
            adapter.setCurrentLocation(lat,lon,viewHolder);


        }

    }

    /**
     * The position of the first row without a location, height, distance or distance by VLE, or -1
     * when every row has them.
     */
    public final int firstIncompletePole() {
        // A value of 0.0 means missing for every field checked, so a pole whose height was typed
        // as "0" also counts as incomplete. For example, a return of 1 makes submit ask for "Pole
        // 2".
        for (int i = 0; i < poles.size(); i++) {
            if (poles.get(i).getLat() == 0.0 || poles.get(i).getHeight() == 0.0 || poles.get(i).getDistance() == 0.0 || poles.get(i).getDistance_by_vle() == 0.0) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The ID is "BS_", then the time formatted as yyMMddHHmmss (24-hour), then "_" and a random
     * number from 0 to 4999, as the other survey IDs are made.
     */
    public final void generateResponseId() {
        Random random = new Random();
        Date currentTime = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMddHHmmss");
        int randomNumber = random.nextInt(5000);
        String responseId = "BS_" + dateFormat.format(currentTime) + "_" + randomNumber;
        // Stored rather than returned; submit reads it back from Remember straight after this
        // call.
        Remember.putString(Constants.POLE_SURV_RESP_ID, responseId);
    }

}
