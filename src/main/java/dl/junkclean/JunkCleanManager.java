package dl.junkclean;

/** Keeps the total junk size found by the last scan. */
public class JunkCleanManager {
    private static final JunkCleanManager INSTANCE = new JunkCleanManager();
    private volatile long cachedJunkSize;

    public static JunkCleanManager getInstance() {
        return INSTANCE;
    }

    public long getCachedJunkSize() {
        return cachedJunkSize;
    }

    public void setCachedJunkSize(long size) {
        cachedJunkSize = size;
    }
}
