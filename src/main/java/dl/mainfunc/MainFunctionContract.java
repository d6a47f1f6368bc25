package dl.mainfunc;

import dl.mainview.FileMainView;
import dl.mvp.BaseContract;

/** Contract of the file manager's main page presenter. */
public interface MainFunctionContract extends BaseContract<FileMainView> {
}
