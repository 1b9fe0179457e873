/*
 * Shows a searchable list of villages and their survey status, fetched from the server for the CSC
 * id held in shared preferences. onCreate builds the request, dims the layout and shows a blocking
 * dialog, then calls getVillStatus. That method fetches on a new thread and delivers the reply on
 * the main thread, where onNext fills allVillages, attaches the adapter and registers a search
 * watcher. filterVillages narrows allVillages by name and hands the result to the adapter.
 * onDestroy unsubscribes, so replies that arrive after the screen is gone are dropped.
 */
package com.telmetor.calculatefibrebihar.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telmetor.calculatefibrebihar.R;
import com.telmetor.calculatefibrebihar.adapter.VillSummaryAdapter;
import com.telmetor.calculatefibrebihar.api.ConstUrl;
import com.telmetor.calculatefibrebihar.api.RetroSingleton;
import com.telmetor.calculatefibrebihar.model.AdjacentVillageSummary;
import com.telmetor.calculatefibrebihar.model.GetVillageSummaryRequest;
import com.telmetor.calculatefibrebihar.model.ListGetSet;
import com.telmetor.calculatefibrebihar.util.Constants;
import com.telmetor.calculatefibrebihar.util.Remember;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.SearchWatcher;

public class VillageSummaryActivity extends AppCompatActivity implements View.OnClickListener {

    public EditText searchField;
    public ImageView homeButton;
    public LinearLayout rootLayout;
    public VillSummaryAdapter adapter;
    /**
     * Holds the full list from the last successful reply and is the only source that filtering
     * reads from.
     */
    public List<ListGetSet> allVillages = new ArrayList<ListGetSet>();
    /**
     * Replaced with a new list on every filter call, so the adapter never sees it change
     * afterwards.
     */
    public List<ListGetSet> filteredVillages = new ArrayList<ListGetSet>();
    public RecyclerView recyclerView;
    public GetVillageSummaryRequest request;

    public ProgressDialog progressDialog;
    /**
     * Kept so that onDestroy can cancel a request that is still pending.
     */
    public Subscription subscription;




    // GET VILLAGE SUMMARY FROM THE SERVER API

    public void getVillStatus(GetVillageSummaryRequest request) {
        // The call runs off the main thread, and its callbacks run on the main thread so they can
        // touch views.
        subscription = RetroSingleton.getInstance().getRestApi().getVill_summary(request)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AdjacentVillageSummary>() {
                    @Override
                    public void onCompleted() {
                        // Only restores the alpha, because onNext has already dismissed the
                        // dialog.
                        rootLayout.setAlpha(1f);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Exceptions raised while closing the dialog or showing the message are
                        // swallowed, so an error reply cannot crash the screen.
                        try {
                            progressDialog.dismiss();
                            rootLayout.setAlpha(1f);
                                Snackbar.make(rootLayout, "Something went wrong!Please Try again later", Snackbar.LENGTH_SHORT).show();
                        } catch (IllegalStateException t) {
                        } catch (RuntimeException r) {
                        }

                    }

                    @Override
                    public void onNext(AdjacentVillageSummary adjacentVillageSummary) {
                        progressDialog.dismiss();
                        try {
                            // A status of 1 means success, and any other value shows the generic
                            // message.
                            if (adjacentVillageSummary.getStatus() ==1) {
                                // The list is cleared before it is refilled, so a repeated reply
                                // cannot duplicate entries.
                                allVillages.clear();
                                if (adjacentVillageSummary.getAdjacent_villages_list().size() > 0) {
                                    for (int i = 0; i < adjacentVillageSummary.getAdjacent_villages_list().size(); i++) {
                                        allVillages.add(new ListGetSet(adjacentVillageSummary.getAdjacent_villages_list().get(i).getVillage(),
                                                adjacentVillageSummary.getAdjacent_villages_list().get(i).getSurvey_status()));

                                    }
                                    adapter = new VillSummaryAdapter(VillageSummaryActivity.this, allVillages);
                                    recyclerView.setAdapter(adapter);

                                    // One watcher is added per successful reply, and onCreate
                                    // sends a single request.
                                    searchField.addTextChangedListener(new SearchWatcher(VillageSummaryActivity.this));



                                } else {
                                    // When the list is empty no adapter is set, so filterVillages
                                    // must not run in this state.
                                    Snackbar.make(rootLayout, "No Village Data Found.Try Again", Snackbar.LENGTH_SHORT).show();
                                }


                            } else {
                                Snackbar.make(rootLayout, "Something went wrong!Please Try again later", Snackbar.LENGTH_SHORT).show();
                            }
                        } catch (RuntimeException r) {
                            Snackbar.make(rootLayout, "Something went wrong!Please Try again later", Snackbar.LENGTH_SHORT).show();
                        }
                    }

                });


    }


    // ON CLICK LISTENER
    @Override
    public void onClick(View v) {
        if (v == homeButton) {
            onBackPressed();

        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.village_summary_lay);
        // Must run before the Remember.getString call below reads the CSC id.
        Remember.init(VillageSummaryActivity.this, Constants.SHARED_PREF);
        request=new GetVillageSummaryRequest();


        // initialize progressDialog
        progressDialog= new ProgressDialog(VillageSummaryActivity.this);
        // The dialog cannot be cancelled by the user. It closes only in onNext, onError or
        // onDestroy.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Getting Details...");


        //Initialize views
        searchField = findViewById(R.id.txtSearch);
        homeButton = findViewById(R.id.home);
        rootLayout = findViewById(R.id.root);
        recyclerView = findViewById(R.id.vill_summary_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        //Click Listener
        homeButton.setOnClickListener(this);


        try {
            // Dims the layout to 40% while the request is in flight, and onCompleted or onError
            // restores it.
            rootLayout.setAlpha(.4f);
            progressDialog.show();
            request.setApp_api_token(Constants.APP_TOKEN);
            // Falls back to "" when no CSC id has been stored.
            request.setCsc_id(Remember.getString(Constants.CSC_ID,""));
            request.setType(ConstUrl.GET_STATUS);
            getVillStatus(request);
        }catch (RuntimeException r){
            Snackbar.make(rootLayout, "Something went wrong!Please Try again later", Snackbar.LENGTH_SHORT).show();

        }



    }


    /**
     * A reply that comes after the screen is gone is dropped, and the dialog goes with the screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed so it does not outlive the window it is attached to.
        progressDialog.dismiss();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }


    // Search List //

    public void filterVillages(String s) {
        // The match is a case-insensitive substring. With Rampur, Sitapur and Gaya, the query
        // "PUR" keeps Rampur and Sitapur, and an empty query keeps every entry.
        filteredVillages = new ArrayList<>();
        for (ListGetSet listGetSet : allVillages) {


            if (listGetSet.getName().toLowerCase().contains(
                    s.toLowerCase())) {
                filteredVillages.add(listGetSet);

            }
        }
        // The adapter is set only after a non-empty successful reply, so this call needs that
        // reply first.
        adapter.updateList(filteredVillages);

    }


}
