/*
 * Holds the preference file name, the token sent with each request and every key stored through
 * Remember. Each key's value equals its name, so the stored keys stay readable only as long as
 * these values do not change.
 */
package com.telmetor.calculatefibrebihar.util;

/**
 * The preference file, the token the survey server expects, and the keys stored through Remember.
 */
public class Constants {

    /**
     * Passed to Remember.init before any preference is read, for example in
     * LastDropActivity.onCreate.
     */
    public static final String SHARED_PREF = "fibre_survey_pref";
    /**
     * Sent as app_api_token in each request body and saved survey.
     */
    public static final String APP_TOKEN = "fibre-survey-app-token";

    /**
     * The ADJ_ keys hold the current adjacent village's survey response id, name, id and list.
     */
    public static final String ADJ_SURV_RESP_ID = "ADJ_SURV_RESP_ID";
    public static final String ADJ_VILL = "ADJ_VILL";
    public static final String ADJ_VILL_ID = "ADJ_VILL_ID";
    public static final String ADJ_VILL_LIST = "ADJ_VILL_LIST";
    public static final String CSC_ID = "CSC_ID";
    /**
     * Flags kept between screens as booleans or text, read with defaults through Remember.
     */
    public static final String IS_EXTENDED = "IS_EXTENDED";
    public static final String IS_LOGIN = "IS_LOGIN";
    public static final String IS_ONT_SURVEY = "IS_ONT_SURVEY";
    public static final String IS_POLE_SURVEY = "IS_POLE_SURVEY";
    public static final String LIST_POS = "LIST_POS";
    /**
     * The ONT_ keys keep the ONT survey's answers, its location, photo, response id and time;
     * ONT_SUR_TIME becomes the survey_date of the saved survey.
     */
    public static final String ONT_AVA = "ONT_AVA";
    public static final String ONT_CURR_LAT = "ONT_CURR_LAT";
    public static final String ONT_CURR_LNG = "ONT_CURR_LNG";
    public static final String ONT_HEIGHT = "ONT_HEIGHT";
    public static final String ONT_IMAGE = "ONT_IMAGE";
    public static final String ONT_LOC = "ONT_LOC";
    public static final String ONT_SURV_RESP_ID = "ONT_SURV_RESP_ID";
    public static final String ONT_SUR_TIME = "ONT_SUR_TIME";
    public static final String POLE_COUNT = "POLE_COUNT";
    /**
     * LastDropActivity reads POLE_OFF_DATA whenever it is present, so POLE_DATA is used only when
     * that key is absent.
     */
    public static final String POLE_DATA = "POLE_DATA";
    public static final String POLE_OFF_DATA = "POLE_OFF_DATA";
    public static final String POLE_POS = "POLE_POS";
    public static final String POLE_SURV_RESP_ID = "POLE_SURV_RESP_ID";
    public static final String REF_POINT_LAT = "REF_POINT_LAT";
    public static final String REF_POINT_LNG = "REF_POINT_LNG";
    public static final String SERIAL_NO = "SERIAL_NO";
    /**
     * Stored with START_POINT_TYPE and copied into the saved survey as its starting point.
     */
    public static final String START_POINT_ID = "START_POINT_ID";
    public static final String START_POINT_TYPE = "START_POINT_TYPE";
    /**
     * Copied into total_household of the saved survey.
     */
    public static final String TOT_ADJ_HOUSEHOLD = "TOT_ADJ_HOUSEHOLD";
    public static final String TOT_ADJ_VILL = "TOT_ADJ_VILL";
    /**
     * The VLE_ keys keep the profile fields of the logged-in VLE.
     */
    public static final String VLE_BLOCK = "VLE_BLOCK";
    public static final String VLE_CALL = "VLE_CALL";
    public static final String VLE_DISTRICT = "VLE_DISTRICT";
    public static final String VLE_GP = "VLE_GP";
    public static final String VLE_NAME = "VLE_NAME";
    public static final String VLE_STATE = "VLE_STATE";
}
