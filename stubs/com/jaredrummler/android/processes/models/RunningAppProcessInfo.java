// Stand-in: the process model that app.process's contract names. The served
// com.jaredrummler:android-processes (1.0.9 to 1.1.1) holds no such class, and no member of it is called.
package com.jaredrummler.android.processes.models;

public class RunningAppProcessInfo {
}
