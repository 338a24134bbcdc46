// Stand-in for the mmutil Base64 helper.
package com.mm.mmutil;

public class Base64 {
    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
