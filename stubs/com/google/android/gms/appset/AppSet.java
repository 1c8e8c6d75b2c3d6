// Stand-in for Google Play services' app set ID (com.google.android.gms.appset), which needs the
// Play services app: the client gives an ID kept in this app's own preferences (made once, at
// random), with the app scope.
package com.google.android.gms.appset;

import android.content.Context;

public final class AppSet {
    private AppSet() {
    }

    public static AppSetIdClient getClient(Context context) {
        return new AppSetIdClient(context.getApplicationContext());
    }
}
