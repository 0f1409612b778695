/*
 * Gson target for the bundled app-list JSON read in FragmentAbout: its Apps field receives the
 * JSON array stored under the key "Apps".
 */
package com.pelrevio.android.corelibrary.apps.objects;

import java.util.ArrayList;

public class AppsResponse {
    private ArrayList<App> Apps;

    public ArrayList<App> getApps() {
        return this.Apps;
    }

    public void setApps(final ArrayList<App> Apps) {
        this.Apps = Apps;
    }
}
