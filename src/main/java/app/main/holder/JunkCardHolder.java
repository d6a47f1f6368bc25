/*
 * Drives the junk-clean card on the main screen. The constructor builds a JunkScanner whose
 * listener adds up each scanned chunk and pushes the running total through a ProgressUpdater,
 * whose callback writes the formatted size into sizeText. refreshState shows one of two looks. The
 * cleaned look shows today's cleaned size. The red waiting look shows the cached junk size, starts
 * a scan when nothing is cached and storage permission is held, or asks the user to tap. Taps on
 * the four wrapper views open the matching activity and log an event.
 */
package app.main.holder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.b.common.util.SizeFormatter;
import com.b.common.util.ProgressUpdater;
import com.fm.filemanager.R;
import com.fm.filemanager.module.category.CategoryFilesActivity;
import com.vallelia.cleaner.StringDecoder;
import com.kunyu.lib.app_proxy.app.AppProxy;
import com.mf.mainfunctions.modules.junkclean.JunkCleanActivity;
import com.mf.mainfunctions.modules.picturecompress.gallery.GalleryActivity;
import com.mf.mainfunctions.modules.wxjunkclean.WxJunkCleanActivity;
import com.v.junk.bean.junkclean.JunkGroup;

import zw.view.BaseView;
import dl.feature.FeatureGate;
import dl.junkclean.JunkCleanManager;
import dl.junkscan.JunkScanner;
import dl.listener.JunkScanListener;
import dl.model.FileCategory;
import dl.record.JunkSizeProvider;
import dl.stats.EventTracker;
import dl.util.ActivityLauncher;
import dl.util.PermissionHelper;

import java.util.List;

/**
 * 垃圾清理卡片
 */
public class JunkCardHolder extends BaseView implements View.OnClickListener {

    private TextView stateText;
    private TextView sizeText;
    private TextView descText;
    private Button cleanButton;
    private RelativeLayout cleanTopLayout;
    private ImageView cleanedImage;
    private RelativeLayout weChatWrapper;
    private RelativeLayout videoWrapper;
    private RelativeLayout imageWrapper;
    /**
     * Built once in the constructor, so every scan it runs reports to the listener defined there.
     */
    private final JunkScanner junkScanner;
    /**
     * The field initializer runs after super() but before the constructor body, so the body can
     * attach its listener. Its updates end up as formatted text in sizeText.
     */
    private final ProgressUpdater sizeUpdater = new ProgressUpdater();

    public JunkCardHolder(View view) {
        super(view);
        sizeUpdater.setOnUpdateListener(new ProgressUpdater.OnUpdateListener() {
            @Override
            public void onUpdate(long size) {
                // Formats with the application context from AppProxy rather than the holder's
                // context. sizeText must already be bound when an update arrives.
                sizeText.setText(SizeFormatter.formatSize(AppProxy.getContext(), size));
            }
        });
        JunkScanListener listener = new JunkScanListener() {

            // 本次扫描累计的垃圾大小
            long sum = 0;
            @Override
            public void onScanFinished(List<JunkGroup> junkGroups) {
                // Resets the running total so the next scan counts from zero instead of adding
                // onto the last result.
                sum = 0;
            }

            @Override
            public void onScanning(String resultJson, long nextSize) {
                // Each call brings only the newly found chunk. For chunks of 100 and 250 bytes the
                // total goes to 100, then 350, and each total is passed on to the updater.
                sum += nextSize;
                updateSize(sum);
            }

            @Override
            public void onProgress(int progress) {

            }
        };
        JunkScanner.JunkScannerBuilder builder = JunkScanner.builder(AppProxy.getContext());
        builder.setListener(listener);
        this.junkScanner = builder.build();
    }

    public void refreshState() {
        // Cleaned look: today's cleaned size in the primary colour, the pending size hidden, and
        // the button selected with the cleaned badge visible.
        if (FeatureGate.isDone(1)) {
            stateText.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            descText.setTextColor(ContextCompat.getColor(context, R.color.fm_sub_font_color));
            descText.setText(R.string.fm_your_habit_good);
            stateText.setText(AppProxy.getContext().getString(
                    R.string.fm_today_clean_size,
                    SizeFormatter.formatSize(context, JunkSizeProvider.getTodayCleanedSize())
                    ));
            sizeText.setVisibility(View.GONE);
            cleanButton.setSelected(true);
            cleanedImage.setVisibility(View.VISIBLE);
        } else {
            // The pending look undoes every visibility and selection change the cleaned look
            // makes, so the card is correct whichever state it showed before.
            cleanButton.setSelected(false);
            cleanedImage.setVisibility(View.GONE);
            sizeText.setVisibility(View.VISIBLE);
            descText.setText(R.string.fm_your_phone_be_slowed);
            stateText.setText(R.string.fm_junk_wait_for_cleaning);
            stateText.setTextColor(ContextCompat.getColor(context, R.color.fm_junk_red));
            descText.setTextColor(ContextCompat.getColor(context, R.color.fm_junk_red));
            // A cached size of zero or less counts as no result, so the card either scans or asks
            // for a tap.
            long cache = JunkCleanManager.getInstance().getCachedJunkSize();
            if (cache <= 0) {
                if (PermissionHelper.hasPermissions(AppProxy.getContext(), PermissionHelper.STORAGE_PERMISSIONS)) {
                    // Results come back through the constructor's listener, which fills sizeText
                    // as chunks are found.
                    junkScanner.startScan();
                } else {
                    // Without storage permission no scan starts, and the size text invites a tap
                    // instead.
                    sizeText.setText(R.string.fm_click_to_clean);
                }
            } else {
                // With a positive cache no scan runs; the stored size is shown straight away.
                sizeUpdater.start();
                sizeText.setText(SizeFormatter.formatSize(AppProxy.getContext(), cache));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Each branch opens one screen and then logs an
        // event; any other id does nothing.
        if (v.getId() == R.id.we_chat_wrapper) {
            context.startActivity(new Intent(context, WxJunkCleanActivity.class));
            EventTracker.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""));
        } else if (v.getId() == R.id.video_wrapper) {
            Intent videoIntent = new Intent(context, CategoryFilesActivity.class);
            // The category file list is told, through an extra, to show FileCategory.VIDEO.
            videoIntent.putExtra(StringDecoder.decode(""), FileCategory.VIDEO);
            context.startActivity(videoIntent);
            EventTracker.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""));
        } else if (v.getId() == R.id.image_wrapper) {
            context.startActivity(new Intent(context, GalleryActivity.class));
            EventTracker.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""));
        } else if (v.getId() == R.id.rl_clean_top) {
            // Casts context to Activity, so this tap throws ClassCastException unless the holder's
            // context is an Activity.
            ActivityLauncher.launch(JunkCleanActivity.class, (Activity) context);
            EventTracker.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }

    @Override
    protected void bindView(View view) {
        // The three wrappers and the top area are the only views given this holder as click
        // listener, so onClick is reached through those four alone.
        stateText = view.findViewById(R.id.txt_state);
        descText = view.findViewById(R.id.txt_desc);
        sizeText = view.findViewById(R.id.txt_size);
        cleanButton= view.findViewById(R.id.btn_clean);
        TextView wechatSizeText = view.findViewById(R.id.txt_we_chat_size);
        TextView videoSizeText = view.findViewById(R.id.txt_video_size);
        TextView imageSizeText = view.findViewById(R.id.txt_image_size);
        cleanTopLayout = view.findViewById(R.id.rl_clean_top);
        cleanedImage = view.findViewById(R.id.img_cleaned);
        weChatWrapper = view.findViewById(R.id.we_chat_wrapper);
        videoWrapper = view.findViewById(R.id.video_wrapper);
        imageWrapper = view.findViewById(R.id.image_wrapper);
        weChatWrapper.setOnClickListener(this);
        videoWrapper.setOnClickListener(this);
        imageWrapper.setOnClickListener(this);
        cleanTopLayout.setOnClickListener(this);
    }

    private void updateSize(long size) {
        // Scan totals go through the ProgressUpdater instead of straight into sizeText, so the
        // shown number changes only through its update callback.
        sizeUpdater.update(size);
    }

    protected void onDetach() {

    }
}
