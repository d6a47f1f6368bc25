package app.rentevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.vallelia.cleaner.service.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class PackageWatcherTest {
    @Test
    public void initRegistersTheReceiverOnceAndItsActionsAreHidden() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The watcher is a process-wide singleton: give it this test's application, as a fresh process would.
        Constructor<PackageWatcher> constructor = PackageWatcher.class.getDeclaredConstructor(Context.class);
        constructor.setAccessible(true);
        Field instance = Class.forName("app.rentevik.PackageWatcher$InstanceHolder").getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, constructor.newInstance(app));

        ServiceManager.getInstance().init();
        ServiceManager.getInstance().init();

        List<ShadowApplication.Wrapper> watchers = shadowOf(app).getRegisteredReceivers().stream()
                .filter(w -> w.broadcastReceiver.getClass().getEnclosingClass() == PackageWatcher.class)
                .collect(Collectors.toList());
        assertEquals(1, watchers.size());
        // Stop: its scheme and its three actions are hidden strings; the filter holds "" for each.
        assertEquals(1, watchers.get(0).intentFilter.countActions());
        assertEquals("", watchers.get(0).intentFilter.getAction(0));
        assertEquals("", watchers.get(0).intentFilter.getDataScheme(0));

        // A broadcast that matches the filter reaches the receiver, whose switch on the action's hash
        // (hash of "" is 0) matches no case: PackageListener hears nothing.
        app.sendBroadcast(new Intent("", Uri.parse("com.example.app")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("PackageListener").isEmpty());
    }
}
