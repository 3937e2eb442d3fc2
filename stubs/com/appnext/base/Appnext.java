// Stand-in for the Appnext SDK, which no registry here serves: only the members this app calls.
package com.appnext.base;

import android.content.Context;

public final class Appnext {
    public static void init(Context context) {
    }
}
