package dl.notify;

/** The number of notifications held back by the notification manager. */
public class NotifyCounts {
    public static int currentCount;
}
