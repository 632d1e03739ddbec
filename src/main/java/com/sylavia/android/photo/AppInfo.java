/*
 * Plain holder for one app entry: package name, class name, label, icon and position. ShareHandler
 * uses the package and class to target its share Intent, and compares the class name to choose the
 * wifi sharing path.
 */
package com.sylavia.android.photo;

import android.graphics.drawable.Drawable;

public class AppInfo {
    String packageName;
    String className;
    String label;
    Drawable icon;
    int position;

    public String getPackageName() {
        return packageName;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getPosition() {
        return position;
    }

}
