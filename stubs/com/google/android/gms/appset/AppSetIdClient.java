// Stand-in for Google Play services' app set ID client: see AppSet.
package com.google.android.gms.appset;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

/**
 * Returns the app set ID in a Task that is already complete, unlike Play services, whose task
 * finishes later once the Play services app answers.
 */
public class AppSetIdClient {
    private static final String PREFS = "app_set_id";
    private static final String KEY_ID = "id";
    private final Context context;

    AppSetIdClient(Context context) {
        this.context = context;
    }

    public Task<AppSetIdInfo> getAppSetIdInfo() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_ID, id).apply();
        }
        return new Task<>(new AppSetIdInfo(id, AppSetIdInfo.SCOPE_APP));
    }
}
