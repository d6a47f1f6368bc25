/*
 * Binds the five view fields of FileManagerFragment from its inflated layout and clears them again
 * on unbind; no click listeners are set here, since the fragment attaches its own. unbind may be
 * called once: it nulls the fragment reference first, so a second call throws
 * IllegalStateException.
 */
package com.vallelia.cleaner.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallelia.cleaner.StringDecoder;
import com.speed.butler.file.everyday.R;

public class FileManagerFragment_ViewBinding implements Unbinder {
  private FileManagerFragment target;

  @UiThread
  public FileManagerFragment_ViewBinding(FileManagerFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has another class; redDot
    // is taken as a plain View.
    target.tvNotify = Utils.findRequiredViewAsType(source, R.id.tv_notify, StringDecoder.decode(""), TextView.class);
    target.redDot = Utils.findRequiredView(source, R.id.view_red_dot, StringDecoder.decode(""));
    target.rlNotifyManager = Utils.findRequiredViewAsType(source, R.id.rl_notify_manager, StringDecoder.decode(""), RelativeLayout.class);
    target.actionSetting = Utils.findRequiredViewAsType(source, R.id.action_setting, StringDecoder.decode(""), ImageView.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, StringDecoder.decode(""), FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileManagerFragment target = this.target;
    if(target == null) {
      throw new IllegalStateException(StringDecoder.decode(""));
    }

    this.target = null;

    target.tvNotify = null;
    target.redDot = null;
    target.rlNotifyManager = null;
    target.actionSetting = null;
    target.flContent = null;
  }
}
