/*
 * Reads a text key from a raw resource at a fixed android.resource URI and joins its lines into
 * one string. Two helpers also look up another installed package's Resources or Context, returning
 * null when that package is not found. getKey does not use the helpers: it builds the URI through
 * prepkeyUrl, opens it with the ContentResolver and decodes it as UTF-8.
 */
package com.samsung.multiscreen.key;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class KeyHelper {
    /**
     * The context argument is ignored, and the same fixed URI string is returned every time.
     */
    public static String prepkeyUrl(Context context) {
        return "android.resource://com.samsung.multiscreen/raw/license";
    }

    public static Resources getRemoteResource(Context context){
        Resources resources;
        try {
            resources = context.getPackageManager().getResourcesForApplication("com.google.android.gms");
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("TEST", "getRemoteResource NameNotFoundException");
            return null;
        }
        return resources;
    }

    public static Context getRemoteContext(Context context){
        Context mContext;

        try {
            mContext = context.createPackageContext("com.samsung.multiscreen", Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("TEST", "getRemoteContext NameNotFoundException");
            return null;
        }
        return mContext;
    }

    public static String getKey(Context context) throws IOException {

        InputStream fstream = null;
        BufferedReader br = null;
        Uri licUri = null;

        // use default key file uri
        String licUrl = prepkeyUrl(null);
        licUri = Uri.parse(licUrl);
        Log.d("TEST", "uri = " + licUri);
        // openInputStream throws FileNotFoundException, an IOException, when the resource cannot
        // be opened, and getKey passes it to its caller.
        fstream = context.getContentResolver().openInputStream(licUri);

        if( fstream != null) {

            br = new BufferedReader(new InputStreamReader(fstream, "UTF-8"));

        } else {
            Log.d("TEST", "failed to find test.test.bks" );
        }

        String inputStr;
        StringBuilder responseStrBuilder = new StringBuilder();
        // readLine drops line terminators, so a file holding "ab\ncd" yields "abcd".
        while ((inputStr = br.readLine()) != null) {
            responseStrBuilder.append(inputStr);
        }
        Log.d("TEST", "test.bks : " + responseStrBuilder.length() + " chars");
        return responseStrBuilder.toString();
    }

}
