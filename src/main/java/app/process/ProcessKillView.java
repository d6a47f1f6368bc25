/*
 * View callbacks for process cleanup: list the scanned apps, report progress as cur of total, then
 * signal completion.
 */
package app.process;

import com.jaredrummler.android.processes.models.RunningAppProcessInfo;

import java.util.List;

import dl.mvp.BaseView;

public interface ProcessKillView extends BaseView {

    void displayDrainingApps(List<RunningAppProcessInfo> appProcessInfoList);

    void onDrain(int total, int cur, RunningAppProcessInfo appProcessInfo);

    void onKillCompleted();
}
