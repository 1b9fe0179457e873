/*
 * Declares the survey server's calls for Retrofit. Each method POSTs its argument as the JSON body
 * to a path relative to the base URL. It returns an RxJava Observable that emits the parsed
 * response once and completes. A call is sent only when the Observable is subscribed, and
 * subscribing twice sends the request twice.
 */
package com.telmetor.calculatefibrebihar.api;

import com.telmetor.calculatefibrebihar.model.AdjacentFullResponse;
import com.telmetor.calculatefibrebihar.model.AdjacentVillSurveyRequest;
import com.telmetor.calculatefibrebihar.model.AdjacentVillageData;
import com.telmetor.calculatefibrebihar.model.AdjacentVillageSummary;
import com.telmetor.calculatefibrebihar.model.GetOtpResponse;
import com.telmetor.calculatefibrebihar.model.GetVLEDetailRequest;
import com.telmetor.calculatefibrebihar.model.GetVLEDetailResponse;
import com.telmetor.calculatefibrebihar.model.GetVillageSummaryRequest;
import com.telmetor.calculatefibrebihar.model.ONTSurveyRequest;
import com.telmetor.calculatefibrebihar.model.OntSurveyResponse;
import com.telmetor.calculatefibrebihar.model.SyncSurvey;
import com.telmetor.calculatefibrebihar.model.SyncSyrveyResp;
import com.telmetor.calculatefibrebihar.model.VLEData;
import com.telmetor.calculatefibrebihar.model.VleLoginReq;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface RestApi {

    @POST("vle_login.php?")
    Observable<GetOtpResponse> vle_login(@Body VleLoginReq loginreq);

    /**
     * getVill_summary and getVill_List post the same request type to the same path and differ only
     * in the model the response body is parsed into.
     */
    @POST("adjacent_villages_details.php?")
    Observable<AdjacentVillageSummary> getVill_summary(@Body GetVillageSummaryRequest getVillageSummaryRequest);

    @POST("adjacent_villages_details.php?")
    Observable<AdjacentVillageData> getVill_List(@Body GetVillageSummaryRequest getVillageSummaryRequest);

    /**
     * The converter receives the full nested generic return type, so the response wrapper, VLEData
     * and AdjacentVillageData must all match the JSON shape the server returns.
     */
    @POST("vle_check.php?")
    Observable<GetVLEDetailResponse<VLEData<AdjacentVillageData>>> getVLEDetail(@Body GetVLEDetailRequest vleDetailReq);

    @POST("adjacent_village_survey_new.php?")
    Observable<AdjacentFullResponse<AdjacentVillageData>> adjacent_full_survey(@Body AdjacentVillSurveyRequest villSurveyRequest);

    @POST("ont_survey_temp.php?")
    Observable<OntSurveyResponse<AdjacentVillageData>> ont_survey(@Body ONTSurveyRequest req);

    @POST("offline_adjacent_village_survey.php?")
    Observable<SyncSyrveyResp<AdjacentVillageData>> sync_survey(@Body SyncSurvey synReq);

}
