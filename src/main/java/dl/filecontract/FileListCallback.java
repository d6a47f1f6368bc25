package dl.filecontract;

import java.util.List;

import dl.model.RecentFileItem;
import dl.mvp.BaseView;

/** View of the recent files page: receives each loaded page of groups. */
public interface FileListCallback extends BaseView {
    void requestSuccess(List<RecentFileItem> data);
}
