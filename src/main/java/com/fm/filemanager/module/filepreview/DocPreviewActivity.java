/*
 * Shows a document from a FileItem passed in the intent inside an embedded reader view. initData
 * reads the item, creates the reader and makes sure a working directory exists on external
 * storage. It then asks the reader whether the file's extension is supported and opens the file
 * only if it is. onDestroy stops the reader when the activity goes away.
 */
package com.fm.filemanager.module.filepreview;

import android.os.Bundle;
import android.os.Environment;
import android.widget.FrameLayout;

import com.fm.filemanager.R;
import com.vallelia.cleaner.StringDecoder;
import com.su.bs.ui.activity.BaseActivity;
import com.tencent.smtt.sdk.TbsReaderView;

import app.storage.model.FileItem;

import java.io.File;

public class DocPreviewActivity extends BaseActivity {
    private FrameLayout fileWrapper;
    private TbsReaderView readerView;

    @Override
    protected void findView() {
        // initData later adds the reader view to this container.
        fileWrapper = findViewById(R.id.fl_file_wrapper);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fm_activity_doc_preview;
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            FileItem item = (FileItem) getIntent().getSerializableExtra(StringDecoder.decode(""));
            if (item != null) {
                // The callback ignores every reader action; the view is used only for display.
                readerView = new TbsReaderView(this, new TbsReaderView.ReaderCallback() {
                    @Override
                    public void onCallBackAction(Integer action, Object args, Object result) {

                    }
                });

                // Working directory handed to the reader
                String rootPath = Environment.getExternalStorageDirectory() + File.separator + StringDecoder.decode("");
                File file = new File(rootPath);
                // mkdir creates only the final directory level, so the external storage root must
                // already exist.
                if (!file.exists()) {
                    file.mkdir();
                }
                // preOpen gets the extension without its dot, e.g. "docx" for ".../report.docx".
                boolean isSupport = readerView.preOpen(com.blankj.utilcode.util.FileUtils.getFileExtension(item.getPath()), false);

                if (isSupport) {
                    Bundle bundle = new Bundle();
                    // The bundle carries the file path and the working directory under two keys
                    // for openFile to read.
                    bundle.putString(StringDecoder.decode(""), item.getPath());
                    bundle.putString(StringDecoder.decode(""), rootPath);
                    readerView.openFile(bundle);
                }
                // The view is attached whether or not openFile ran.
                fileWrapper.addView(readerView);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // readerView stays null when the intent carried no item.
        if (readerView != null)
            readerView.onStop();

        super.onDestroy();
    }
}
