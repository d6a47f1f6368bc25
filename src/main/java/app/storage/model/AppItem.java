/*
 * Mutable holder for an application's display label, icon Drawable and package name, filled
 * through setters and read back through getters with no validation or derived values.
 */
package app.storage.model;

import android.graphics.drawable.Drawable;

public class AppItem {
    private String label;
    private Drawable icon;
    private String packageName;

    public Drawable getIcon() {
        return icon;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
