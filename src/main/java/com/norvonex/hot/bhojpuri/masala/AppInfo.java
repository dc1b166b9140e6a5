/*
 * Immutable holder for one promoted app's fields; only the name, image and package name have
 * getters, while id, link and live are stored but not read here.
 */
package com.norvonex.hot.bhojpuri.masala;

public class AppInfo {
    private final String id, name, packageName, link, image, live;

    public AppInfo(String id, String name, String packageName, String link, String image, String live) {
        this.id = id;
        this.name = name;
        this.packageName = packageName;
        this.link = link;
        this.image = image;
        this.live = live;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getPackageName() {
        return packageName;
    }
}
