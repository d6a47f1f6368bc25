/*
 * Opens a FileItem with a handler chosen by its numeric file type: installing an APK, an in-app
 * document or media preview activity, a QbSdk mini viewer, or an external app reached through an
 * intent. After the switch it always records one tracking event whose label ends with the file's
 * extension. That event is recorded even when the type matched no case and nothing was opened.
 */
package app.filebrowser;

import android.content.Context;
import android.content.Intent;

import com.b.common.util.ApkUtils;
import com.fm.filemanager.module.filepreview.DocPreviewActivity;
import com.fm.filemanager.module.filepreview.MediaPreviewActivity;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;

import com.vallelia.cleaner.StringDecoder;
import app.storage.model.FileItem;
import app.prefs.PrefsHelper;
import dl.report.ErrorReporter;
import dl.stats.EventTracker;

import java.io.File;
import java.util.HashMap;

public class FilePreviewOpener {
    public static void open(Context context, FileItem file) {
        switch (file.getFileType()) {
            case 1://apk
                ApkUtils.installApk(context, new File(file.getPath()));
                break;
            case 2:
                // The boolean returned by PrefsHelper.remove selects the in-app
                // DocPreviewActivity; otherwise the file path is handed to the QbSdk mini viewer.
                if (PrefsHelper.remove(StringDecoder.decode(""))) {
                    Intent intent = new Intent(context, DocPreviewActivity.class);
                    intent.putExtra(StringDecoder.decode(""), file);
                    context.startActivity(intent);
                } else {
                    HashMap<String, String> params = new HashMap<>();
                    params.put(StringDecoder.decode(""), StringDecoder.decode(""));

                    // The callback ignores every value, so the result of the viewer launch is not
                    // observed here.
                    ValueCallback<String> callback = new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                        }
                    };

                    QbSdk.startMiniQBToLoadUrl(context, file.getPath(), params, callback);

                }
                break;
            case 3://图片
            case 4://视频
                openMedia(context, file);
                break;
            case 5:
                openExternal(context, file);
                break;
            // Type 8 shares the media preview with images and videos, and type 9 below shares the
            // external route with type 5.
            case 8:
                openMedia(context, file);
                break;
            case 9:
                openExternal(context, file);
                break;
        }
        //统计
        EventTracker.trackEvent(StringDecoder.decode(""),
                StringDecoder.decode("") + com.blankj.utilcode.util.FileUtils.getFileExtension(file.getPath()));
    }

    private static void openMedia(Context context, FileItem file) {
        Intent intent = new Intent(context, MediaPreviewActivity.class);
        intent.putExtra(StringDecoder.decode(""), file);
        context.startActivity(intent);
    }

    public static void openExternal(Context context, FileItem file) {
        try {
            Intent intent = new Intent(StringDecoder.decode(""));
            intent.addCategory(StringDecoder.decode(""));
            // Needed so that startActivity works when the context is not an Activity, for example
            // an application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(FileUtils.getFileUri(file.getPath()), file.getMimeType());
            context.startActivity(intent);
        } catch (Exception e) {
            ErrorReporter.report(StringDecoder.decode(""));
            // 不可打开
        }
    }
}
