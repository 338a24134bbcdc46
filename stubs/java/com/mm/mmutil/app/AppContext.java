// Stand-in for the mmutil app context holder.
package com.mm.mmutil.app;

import android.content.Context;

public class AppContext {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
