/*
 * Holds backend endpoint addresses as string constants, most built by appending a script name and
 * query flag to the shared domain prefix, so changing the host only means editing domain.
 */
package com.dranetro.tiensindia.tianshi.utils;

public class Const {

    /**
     * Ends in a slash so appended paths join directly, e.g. domain plus "photoinsert.php" gives
     * ".../app/photoinsert.php".
     */
    public static final String  domain                     = "http://backend.example/app/";

    /**
     * A full address on a separate host, not built from domain.
     */
    public static final String URL_JSON_ARRAY = "http://api.androidhive.info/volley/person_array.json";

    public static final String URL_GET_BRANCH =domain+ "jsoncontrol.php?branch=1";

    public static final String URL_FC_DETAILS =domain+ "jsoncontrol.php?fcdetails=1";

    public static final String URL_NOTIFY =domain+ "jsoncontrol.php?notification=1";

    public static final String URL_POST_COMPLAINT =domain+ "complaints_insert.php";

    public static final String URL_EMP_PROFILE_PIC_UPDATE =domain+ "photoinsert.php";

    /**
     * These five endpoints differ only in the value passed to prodetails, from 1 to 5.
     */
    public static final String URL_PROD_DETAILS_1 =domain+ "jsoncontrol.php?prodetails=1";

    public static final String URL_PROD_DETAILS_2 =domain+ "jsoncontrol.php?prodetails=2";

    public static final String URL_PROD_DETAILS_3 =domain+ "jsoncontrol.php?prodetails=3";

    public static final String URL_PROD_DETAILS_4 =domain+ "jsoncontrol.php?prodetails=4";
    public static final String URL_PROD_DETAILS_5 =domain+ "jsoncontrol.php?prodetails=5";
    public static final String URL_PROD_VIDEOS =domain+ "jsoncontrol.php?pvdetails=1";

    /**
     * Same script but with the prodetails1 parameter, again numbered 1 to 5.
     */
    public static final String URL_NEW_PROD_DETAILS_1 =domain+ "jsoncontrol.php?prodetails1=1";

    public static final String URL_NEW_PROD_DETAILS_2 =domain+ "jsoncontrol.php?prodetails1=2";

    public static final String URL_NEW_PROD_DETAILS_3 =domain+ "jsoncontrol.php?prodetails1=3";

    public static final String URL_NEW_PROD_DETAILS_4 =domain+ "jsoncontrol.php?prodetails1=4";
    public static final String URL_NEW_PROD_DETAILS_5 =domain+ "jsoncontrol.php?prodetails1=5";

    public static final String URL_MC_DETAILS =domain+ "jsoncontrol.php?mlcdetails=1";

    public static final String URL_PP_DETAILS =domain+ "jsoncontrol.php?ppdetails=1";

    public static final String URL_MP_DETAILS =domain+ "jsoncontrol.php?mpdetails=1";

    /**
     * Ends with an empty d_id value, so callers must append the id, e.g. adding 7 yields
     * "...d_id=7".
     */
    public static final String URL_GET_COMPLAINTSBYID =domain+ "jsoncontrol.php?complaintsbyid=1&d_id=";



}
