package app.contract;

import dl.filecontract.FileListCallback;
import dl.mvp.BaseContract;

/** Contract of the recent files feed presenter. */
public interface FeedContract extends BaseContract<FileListCallback> {
}
