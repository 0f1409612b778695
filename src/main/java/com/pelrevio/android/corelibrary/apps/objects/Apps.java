/*
 * Holds a list of App objects; getApp returns whatever list setApps last stored.
 */
package com.pelrevio.android.corelibrary.apps.objects;

import java.util.List;

public class Apps {
    private List<App> Apps;

    public List<App> getApp() {
        return this.Apps;
    }

    public void setApps(List<App> apps) {
        this.Apps = apps;
    }
}
