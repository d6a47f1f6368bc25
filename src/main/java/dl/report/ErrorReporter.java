package dl.report;

import android.widget.Toast;

import com.kunyu.lib.app_proxy.app.AppProxy;

/** Tells the user a short message in a toast. */
public class ErrorReporter {
    public static void report(String msg) {
        Toast.makeText(AppProxy.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
