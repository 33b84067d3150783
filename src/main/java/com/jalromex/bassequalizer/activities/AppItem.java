package com.jalromex.bassequalizer.activities;

/**
 * One app of the start and exit grids, as the app grid server lists it.
 */
public class AppItem {
    private String name;
    private String packageName;
    private String icon;

    public AppItem(String name, String packageName, String icon) {
        this.name = name;
        this.packageName = packageName;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIcon() {
        return icon;
    }
}
