package com.telmetor.calculatefibrebihar.model;

/**
 * Preference key of the stored CSC user id.
 */
public class UserCsc {
    public static final String csc_id = "csc_id";
}
