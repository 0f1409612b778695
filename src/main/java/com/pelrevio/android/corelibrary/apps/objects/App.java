package com.pelrevio.android.corelibrary.apps.objects;

public class App {
    private String Name;
    private String PackageName;
    private String ResourceName;

    public String getName() {
        return this.Name;
    }

    public String getPackageName() {
        return this.PackageName;
    }

    /** The name of the app's picture among the drawables. */
    public String getResourceName() {
        return this.ResourceName;
    }
}
