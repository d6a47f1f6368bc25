/*
 * An immutable record of one harmful app found by the virus scan: its name, package, description,
 * path and date.
 */
package dl.antivirus;

/** A harmful app found by the virus scan. */
public class VirusInfo {
    private final String appName;
    private final String packageName;
    private final String description;
    private final String path;
    /**
     * The date is kept exactly as it was passed to the constructor.
     */
    private final long date;

    public VirusInfo(String appName, String packageName, String description, String path, long date) {
        this.appName = appName;
        this.packageName = packageName;
        this.description = description;
        this.path = path;
        this.date = date;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDescription() {
        return description;
    }

    public String getPath() {
        return path;
    }

    public long getDate() {
        return date;
    }
}
