/*
 * Presenter side of process cleanup: receives the scanned running processes and triggers killing
 * all of them.
 */
package app.process;

import com.jaredrummler.android.processes.models.RunningAppProcessInfo;

import java.util.List;

import dl.mvp.BaseContract;

public interface ProcessKillContract extends BaseContract<ProcessKillView> {

    void onScanResult(List<RunningAppProcessInfo> result);

    void killAllProcesses();
}
