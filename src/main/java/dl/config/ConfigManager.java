package dl.config;

/** The remote configuration; no remote service is reachable here, so each value is its default. */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean shouldRequestPermission() {
        return true;
    }
}
