/*
 * Saves and reads string settings, such as ad unit identifiers, in one private shared-preferences
 * file; callers pass a Context and one of the key constants here.
 */
package com.dalnotro.spinandcoins.freecoins.freespins;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {


    /**
     * Key names for stored ad identifiers; Screen_Two_Activity reads FBADSNATIVE to set up its
     * native ad manager.
     */
    public static final String BANNER = "BANNER";
    public static final String INTERSTITIAL = "INTERSTITIAL";
    public static final String ADMOB_APP_ID = "ADMOB_APP_ID";
    public static final String FBADSBANNER	= "FBADSBANNER";
    public static final String FBADSINTERSTITIAL = "FBADSINTERSTITIAL";
    public static final String STARTAPPADSID = "STARTAPPADSID";

    public static final String FBADSINTERSTITIAL1 = "FBADSINTERSTITIAL1";
    public static final String FBADSNATIVE	= "FBADSNATIVE";

    public static final String FBADSNATIVE1	= "FBADSNATIVE1";
    public static final String FBADSNATIVE2	= "FBADSNATIVE2";

    public static final String FBADSNATIVE3	= "FBADSNATIVE3";
    public static final String FBADSNATIVE4	= "FBADSNATIVE4";
    public static final String FBADSNATIVE5	= "FBADSNATIVE5";
    public static final String FBADSNATIVE6	= "FBADSNATIVE6";
    /**
     * Every helper opens this one file in private mode, so a value written by data_store_setString
     * can be read back by data_store_getString.
     */
    public static final String Data_Store_REF_NAME	= "PREF_PROFILE";
    public static final int Data_Store_MODE = Context.MODE_PRIVATE;


    /**
     * commit() writes synchronously and blocks the caller until the value is on disk, unlike
     * apply().
     */
    public static void data_store_setString(Context context,String key, String value){
        data_store_getEditor(context).putString(key, value).commit();
    }

    /**
     * Returns defaultValue when nothing was ever stored under key.
     */
    public static String data_store_getString(Context context,String key, String defaultValue){
        return data_store_getPreferences(context).getString(key, defaultValue);
    }

    public static SharedPreferences data_store_getPreferences(Context context){
        return context.getSharedPreferences(Data_Store_REF_NAME, Data_Store_MODE);
    }

    /**
     * Each call opens a new editor; its changes take effect only when commit or apply is called on
     * it.
     */
    public static SharedPreferences.Editor data_store_getEditor(Context context){
        return data_store_getPreferences(context).edit();
    }

}
