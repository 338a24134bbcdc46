/*
 * Builds two identifying strings: the fingerprint of the app's signing certificate and a
 * User-Agent value.
 */
package com.mm.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.mm.mmutil.app.AppContext;

import java.math.BigInteger;
import java.security.MessageDigest;

public class SDKUtils {

    // SHA-1 of the app's signing certificate as keytool prints it, or ""
    public static String getAppSHA1() {
        try {
            Context context = AppContext.getContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(info.signatures[0].toByteArray());
            // BigInteger(1, ...) reads the digest as unsigned, %040X keeps leading zeros so there
            // are always 40 hex digits, and the regex adds a colon after every pair except the
            // last.
            return String.format("%040X", new BigInteger(1, digest)).replaceAll("(..)(?!$)", "$1:");
        } catch (Exception e) {
            // This branch is also taken when AppContext was never initialized, since the null
            // context throws inside the try.
            return "";
        }
    }

    public static String getUserAgent() {
        return "media-base/" + SDKConfig.VERSION_NAME + " (" + SDKConfig.VERSION + "; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}
