/*
 * Wires the views of CustomMainFragment's layout into the fragment's fields and sends clicks on
 * nine of them to the fragment's single onClick handler. The constructor looks up each view by id
 * under the given root and fails at once when a required view is absent or has the wrong type. It
 * also attaches a debouncing click listener where one is needed. Views that carry a listener are
 * kept in this binding's own fields so that unbind can detach those listeners later. unbind must
 * be called at most once: it clears every field set here, removes the listeners and rejects any
 * further call.
 */
package com.vallelia.cleaner.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cc.widget.CustomViewPager;
import com.vallelia.cleaner.StringDecoder;
import com.speed.butler.file.everyday.R;
import com.wx.widget.view.ColorChangeBackground;

public class CustomMainFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only between construction and unbind; a null value marks the binding as
   * already released.
   */
  private CustomMainFragment target;

  /**
   * Views that received a click listener, kept so unbind can remove them; seven of them (phone
   * boost, battery saver, CPU cooler, app manager, coin total, notification manager, settings) are
   * not stored on the fragment at all.
   */
  private View notifyOrgView;
  private View weatherBigView;
  private View phoneBoostView;
  private View batterySaverView;
  private View cpuCoolerView;
  private View appManagerView;
  private View totalCoinView;
  private View notifyManagerView;
  private View settingView;

  /**
   * Must run on the main thread with source being the inflated root of the fragment's layout; each
   * lookup searches source by id, so a missing id or a view of another class throws here rather
   * than later inside the fragment.
   */
  @UiThread
  public CustomMainFragment_ViewBinding(final CustomMainFragment fragment, View source) {
    this.target = fragment;

    fragment.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, StringDecoder.decode(""), Toolbar.class);
    fragment.phoneBoostTips = Utils.findRequiredViewAsType(source, R.id.phone_boost_tips, StringDecoder.decode(""), TextView.class);
    fragment.batterySaverTips = Utils.findRequiredViewAsType(source, R.id.battery_saver_tips, StringDecoder.decode(""), TextView.class);
    fragment.cpuCoolerTips = Utils.findRequiredViewAsType(source, R.id.cpu_cooler_tips, StringDecoder.decode(""), TextView.class);
    fragment.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_main, StringDecoder.decode(""), CustomViewPager.class);
    fragment.llIndicator = Utils.findRequiredViewAsType(source, R.id.ll_indicator, StringDecoder.decode(""), LinearLayout.class);
    fragment.llWrapper = Utils.findRequiredViewAsType(source, R.id.ll_wrapper, StringDecoder.decode(""), LinearLayout.class);
    fragment.tvNotify = Utils.findRequiredViewAsType(source, R.id.tv_notify, StringDecoder.decode(""), TextView.class);
    // Bound as a plain View, so any view class under this id is accepted without a type check.
    fragment.redDot = Utils.findRequiredView(source, R.id.view_red_dot, StringDecoder.decode(""));

    View notifyOrgView;
    // One lookup serves two roles: the view becomes the fragment's rlNotify, after a cast that
    // throws if it is not a RelativeLayout, and it is also the click source kept for unbind.
    notifyOrgView = Utils.findRequiredView(source, R.id.notify_org, StringDecoder.decode(""));
    fragment.rlNotify = Utils.castView(notifyOrgView, R.id.notify_org, StringDecoder.decode(""), RelativeLayout.class);
    this.notifyOrgView = notifyOrgView;
    // The anonymous listener captures the fragment, which is why unbind must remove it;
    // DebouncingOnClickListener drops further clicks on any debounced view until the main thread
    // gets back to its queue, so a quick double tap calls onClick once.
    notifyOrgView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every bound click ends in this same fragment.onClick, so the passed view is the only
        // thing that tells the click sources apart.
        fragment.onClick(v);
      }
    });

    fragment.rlRecommend = Utils.findRequiredViewAsType(source, R.id.app_recommend, StringDecoder.decode(""), RelativeLayout.class);
    fragment.ivRecommend = Utils.findRequiredViewAsType(source, R.id.iv_recommend, StringDecoder.decode(""), AppCompatImageView.class);
    fragment.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, StringDecoder.decode(""), TextView.class);
    fragment.tvRecommendPop = Utils.findRequiredViewAsType(source, R.id.recommend_pop, StringDecoder.decode(""), AppCompatTextView.class);
    fragment.tvBigTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp_big, StringDecoder.decode(""), TextView.class);

    View weatherBigView;
    // Same pattern as the notification entry: a single lookup feeds both rlWeather and the click
    // listener.
    weatherBigView = Utils.findRequiredView(source, R.id.rl_weather_big, StringDecoder.decode(""));
    fragment.rlWeather = Utils.castView(weatherBigView, R.id.rl_weather_big, StringDecoder.decode(""), RelativeLayout.class);
    this.weatherBigView = weatherBigView;
    weatherBigView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });

    fragment.tvLocationBig = Utils.findRequiredViewAsType(source, R.id.tv_location_big, StringDecoder.decode(""), TextView.class);
    fragment.ivWeatherBig = Utils.findRequiredViewAsType(source, R.id.iv_weather_big, StringDecoder.decode(""), ImageView.class);
    fragment.background = Utils.findRequiredViewAsType(source, R.id.ccb_background, StringDecoder.decode(""), ColorChangeBackground.class);
    fragment.ivNotifyOrWx = Utils.findRequiredViewAsType(source, R.id.icon_notify, StringDecoder.decode(""), AppCompatImageView.class);
    fragment.txtNotifyOrWx = Utils.findRequiredViewAsType(source, R.id.txt_notify, StringDecoder.decode(""), TextView.class);
    fragment.mBannerAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_banner_main_list, StringDecoder.decode(""), ViewGroup.class);

    View phoneBoostView;
    // From here on, clickable views are not exposed to the fragment; only this binding keeps them,
    // and only so the listener can be undone.
    phoneBoostView = Utils.findRequiredView(source, R.id.phone_boost, StringDecoder.decode(""));
    this.phoneBoostView = phoneBoostView;
    phoneBoostView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });

    View batterySaverView;
    batterySaverView = Utils.findRequiredView(source, R.id.battery_saver, StringDecoder.decode(""));
    this.batterySaverView = batterySaverView;
    batterySaverView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });

    View cpuCoolerView;
    cpuCoolerView = Utils.findRequiredView(source, R.id.cpu_cooler, StringDecoder.decode(""));
    this.cpuCoolerView = cpuCoolerView;
    cpuCoolerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });

    View appManagerView;
    appManagerView = Utils.findRequiredView(source, R.id.app_manager, StringDecoder.decode(""));
    this.appManagerView = appManagerView;
    appManagerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });

    View totalCoinView;
    totalCoinView = Utils.findRequiredView(source, R.id.tv_my_total_coin, StringDecoder.decode(""));
    this.totalCoinView = totalCoinView;
    totalCoinView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });

    View notifyManagerView;
    notifyManagerView = Utils.findRequiredView(source, R.id.rl_notify_manager, StringDecoder.decode(""));
    this.notifyManagerView = notifyManagerView;
    notifyManagerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });

    View settingView;
    // Last listener attached; unbind detaches all nine in the same order they were attached here.
    settingView = Utils.findRequiredView(source, R.id.action_setting, StringDecoder.decode(""));
    this.settingView = settingView;
    settingView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so the fragment's fields can still be nulled after this.target is reset.
    CustomMainFragment target = this.target;
    // A null target means unbind already ran, so a second call fails with IllegalStateException
    // instead of touching released views again.
    if(target == null) {
      throw new IllegalStateException(StringDecoder.decode(""));
    }

    // Cleared before anything else so the binding stops referencing the fragment and any later
    // unbind hits the check above.
    this.target = null;

    // Drops every view reference the constructor assigned, so fragment code that touches these
    // fields after unbind sees null.
    target.toolbar = null;
    target.phoneBoostTips = null;
    target.batterySaverTips = null;
    target.cpuCoolerTips = null;
    target.viewPager = null;
    target.llIndicator = null;
    target.llWrapper = null;
    target.tvNotify = null;
    target.redDot = null;
    target.rlNotify = null;
    target.rlRecommend = null;
    target.ivRecommend = null;
    target.tvRecommend = null;
    target.tvRecommendPop = null;
    target.tvBigTemp = null;
    target.rlWeather = null;
    target.tvLocationBig = null;
    target.ivWeatherBig = null;
    target.background = null;
    target.ivNotifyOrWx = null;
    target.txtNotifyOrWx = null;
    target.mBannerAdContainer = null;

    // These names resolve to this binding's fields, not the constructor's locals; each listener is
    // removed before its reference is dropped because otherwise the view would keep the fragment
    // reachable through the listener.
    notifyOrgView.setOnClickListener(null);
    this.notifyOrgView = null;

    weatherBigView.setOnClickListener(null);
    this.weatherBigView = null;

    phoneBoostView.setOnClickListener(null);
    this.phoneBoostView = null;

    batterySaverView.setOnClickListener(null);
    this.batterySaverView = null;

    cpuCoolerView.setOnClickListener(null);
    this.cpuCoolerView = null;

    appManagerView.setOnClickListener(null);
    this.appManagerView = null;

    totalCoinView.setOnClickListener(null);
    this.totalCoinView = null;

    notifyManagerView.setOnClickListener(null);
    this.notifyManagerView = null;

    settingView.setOnClickListener(null);
    this.settingView = null;
  }
}
