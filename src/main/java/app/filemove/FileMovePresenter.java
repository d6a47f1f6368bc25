package app.filemove;

import dl.mvp.BaseContract;

public interface FileMovePresenter extends BaseContract<FileMoveView> {
}
