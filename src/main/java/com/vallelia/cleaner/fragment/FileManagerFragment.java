/*
 * Hosts the file browser page. On setup it places a FileMainFragment into the content frame and
 * wires the notification-manager and settings buttons. Each onResume refreshes either the
 * notification badge or the red dot, depending on whether notification access is granted. When the
 * page becomes visible it may ask for the required permissions. The view fields below are filled
 * by FileManagerFragment_ViewBinding.
 */
package com.vallelia.cleaner.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.b.common.util.NotifyAccessChecker;
import com.cc.base.BaseFragment;
import com.d.database.db.ExpressDatabase;
import com.fm.filemanager.module.main.FileMainFragment;
import com.vallelia.cleaner.StringDecoder;
import com.vallelia.cleaner.SettingActivity;
import com.mf.mainfunctions.modules.notifyorg.NotifyOriActivity;
import com.speed.butler.file.everyday.R;

import dl.config.ConfigManager;
import dl.notify.NotifyCounts;
import dl.util.PermissionHelper;
import app.prefs.PrefsHelper;
import dl.stats.EventTracker;

public class FileManagerFragment extends BaseFragment {
    String location = null;
    @BindView(R.id.tv_notify)
    TextView tvNotify;
    @BindView(R.id.view_red_dot)
    View redDot;
    @BindView(R.id.rl_notify_manager)
    RelativeLayout rlNotifyManager;
    @BindView(R.id.action_setting)
    ImageView actionSetting;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    private FileMainFragment fragment;

    /**
     * Shows the count as digits below 100 and a fixed label from 100 up, and hides the badge at 0.
     * For example, 7 shows "7", while 250 shows the label instead of three digits.
     */
    private void setNotifyCount(int count) {
        String notifyText = count < 100 ? String.valueOf(count) : StringDecoder.decode("");
        if (count == 0) {
            tvNotify.setVisibility(View.GONE);
        } else {
            tvNotify.setVisibility(View.VISIBLE);
            tvNotify.setText(notifyText);
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_file_manager_main;
    }

    @Override
    protected void initWidget(Bundle bundle) {

        fragment = new FileMainFragment();
        // commitAllowingStateLoss lets the swap go ahead even if the fragment's state was already
        // saved, at the cost that the transaction can be lost when that state is restored.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commitAllowingStateLoss();

        rlNotifyManager.setOnClickListener(view -> {
            location = StringDecoder.decode("");
            EventTracker.logEventWithValue(StringDecoder.decode(""), StringDecoder.decode(""));

            // Writes the flag only once; later taps find it already true and skip the write.
            if (!PrefsHelper.getBoolean(StringDecoder.decode(""))) {
                PrefsHelper.putBoolean(StringDecoder.decode(""), true);
            }

            Intent intent = new Intent(getActivity(), NotifyOriActivity.class);
            startActivity(intent);

        });

        actionSetting.setOnClickListener(view -> {
            EventTracker.logEvent(StringDecoder.decode(""));
            Intent intent = new Intent(getActivity(), SettingActivity.class);
            startActivity(intent);
        });

        setWeather();
    }

    @Override
    protected void updateWeatherUI() {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (null == getActivity()) {
            return;
        }

        // The badge is made visible first so setNotifyCount can hide it again for a count of 0; if
        // the database query throws, the exception is ignored and the badge stays visible with
        // whatever text it held before.
        if (NotifyAccessChecker.isAccessGranted(getActivity())) {
            tvNotify.setVisibility(View.VISIBLE);
            redDot.setVisibility(View.GONE);

            try {
                setNotifyCount(ExpressDatabase.getInstance(getActivity()).getRecordDao().getDbCount());
            } catch (Exception e) {

            }

        } else {
            tvNotify.setVisibility(View.GONE);
            // Without access the badge is hidden, and the red dot shows until this preference
            // becomes true.
            if (PrefsHelper.getBoolean(StringDecoder.decode(""))) {
                redDot.setVisibility(View.GONE);
            } else {
                redDot.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Ask for the missing permissions once the page is visible, if the config allows it.
        if (isVisibleToUser && ConfigManager.getInstance().shouldRequestPermission()
                && !PermissionHelper.hasPermissions(getActivity(), PermissionHelper.REQUIRED_PERMISSIONS)) {
            PermissionHelper.requestPermissions(this.getActivity(), 2222, PermissionHelper.REQUIRED_PERMISSIONS);
        }
    }
}
