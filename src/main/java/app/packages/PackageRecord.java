package app.packages;

/** The package that an install, removal or change is about. */
public class PackageRecord {
    private String packageName;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
