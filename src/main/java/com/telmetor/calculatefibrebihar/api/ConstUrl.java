/*
 * Fixed strings shared by the app: two village request keys and the three starting-point type
 * values.
 */
package com.telmetor.calculatefibrebihar.api;

public class ConstUrl {

    public static final String GET_STATUS = "get_villages_status";
    public static final String GET_VILL = "get_villages";

    public static final String START_POINT_TYPE_ADJ = "adjacent village";

    public static final String START_POINT_TYPE_POLE = "pole";
    public static final String START_POINT_TYPE_ONT = "ont";

}
