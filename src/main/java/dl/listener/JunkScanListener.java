package dl.listener;

import com.v.junk.bean.junkclean.JunkGroup;

import java.util.List;

/** Callbacks of a junk scan, on the main thread. */
public interface JunkScanListener {
    void onScanning(String resultJson, long size);

    void onProgress(int progress);

    void onScanFinished(List<JunkGroup> junkGroups);
}
