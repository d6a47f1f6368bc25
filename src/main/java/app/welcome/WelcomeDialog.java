/*
 * Shows a consent dialog that cannot be cancelled, with a permissions text rendered from HTML and
 * a description carrying two tappable link ranges that open WebActivity. Tapping disagree records
 * an event and finishes the host activity. Tapping either agree button records an event, marks
 * agreement, starts ServiceManager and dismisses the dialog; on API 23 and later it also opens
 * HomeActivity. At start only the two-button row is visible, because onCreate hides the single
 * agree button.
 */
package app.welcome;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.b.common.util.AgreementUtil;
import com.vallelia.cleaner.HomeActivity;
import com.vallelia.cleaner.StringDecoder;
import com.vallelia.cleaner.WebActivity;
import com.vallelia.cleaner.service.ServiceManager;
import com.kunyu.lib.app_proxy.app.AppProxy;
import com.speed.butler.file.everyday.R;

import dl.stats.EventTracker;

public class WelcomeDialog extends Dialog implements View.OnClickListener {
    private Button singleAgreeButton;
    private TextView disagreeButton;
    private Button doubleAgreeButton;

    private TextView descView;
    private TextView permsView;

    private LinearLayout buttonWrapper;

    /**
     * The host activity, used for string lookups, for finishing on disagree and for launching
     * HomeActivity.
     */
    private Activity activity;

    public WelcomeDialog(@NonNull Activity activity) {
        super(activity, R.style.CustomDialog);
        this.activity = activity;
    }

    private SpannableString buildWelcomeText() {
        // The two link ranges sit at fixed offsets after the app name.
        final int start = AppProxy.getContext().getString(com.kj.R.string.app_name).length();
        // With an app name of 6 characters, start is 6, so the first range covers offsets 22 to 26
        // and the second 27 to 31. The welcome text must hold its link words exactly there, and
        // setSpan throws if a range runs past the text's end.
        int[] eulaRange = new int[]{start + 16, start + 20};
        int[] policyRange = new int[]{start + 21, start + 25};
        final String text = activity.getString(R.string.welcome_desc);
        SpannableString ss = new SpannableString(text);
        UnderlineSpan us = new UnderlineSpan();
        ss.setSpan(us, eulaRange[0], eulaRange[1], Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(us, policyRange[0], policyRange[1], Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // Each link range gets its own ClickableSpan; a tap starts WebActivity from the dialog's
        // context with one string extra.
        ClickableSpan cs = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
            }
        };
        ClickableSpan cs2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                getContext().startActivity(intent);
            }
        };
        ss.setSpan(cs, eulaRange[0], eulaRange[1], Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(cs2, policyRange[0], policyRange[1], Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // Two separate color spans are created because a single span object can cover only one
        // range at a time.
        ForegroundColorSpan span1 = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.main_blue));
        ForegroundColorSpan span2 = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.main_blue));
        ss.setSpan(span1, eulaRange[0], eulaRange[1], Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(span2, policyRange[0], policyRange[1], Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return ss;
    }

    private void bindViews() {
        buttonWrapper = findViewById(R.id.ll_btn_wrapper);
        disagreeButton = findViewById(R.id.btn_disagree);
        doubleAgreeButton = findViewById(R.id.btn_double_agree);
        singleAgreeButton = findViewById(R.id.btn_single_agree);
        descView = findViewById(R.id.tv_desc);
        permsView = findViewById(R.id.tv_perms);
    }

    @Override
    public void onClick(View v) {
        // Both agree buttons share one branch, so either visible layout variant behaves the same.
        switch (v.getId()) {
            case R.id.btn_disagree:
                EventTracker.trackEvent(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                // Disagree does not dismiss the dialog; it finishes the host activity instead.
                activity.finish();
                break;
            case R.id.btn_double_agree:
            case R.id.btn_single_agree:
                EventTracker.trackEvent(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                AgreementUtil.onAgreed();
                // From API 23 on, HomeActivity is started after dismissing; below that the dialog
                // only dismisses, leaving the host activity in front.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ServiceManager.getInstance().init();

                    dismiss();
                    activity.startActivity(new Intent(activity, HomeActivity.class));
                } else {
                    ServiceManager.getInstance().init();

                    dismiss();
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_welcome);
        bindViews();
        // Only the two-button row is used, yet all three buttons get this listener, so showing the
        // single agree button later needs no further wiring.
        buttonWrapper.setVisibility(View.VISIBLE);
        singleAgreeButton.setVisibility(View.GONE);
        disagreeButton.setOnClickListener(this);
        doubleAgreeButton.setOnClickListener(this);
        singleAgreeButton.setOnClickListener(this);
        // Html.fromHtml turns the markup in the permissions string into styled text.
        permsView.setText(Html.fromHtml(activity.getString(R.string.welcome_perms)));
        descView.setText(buildWelcomeText());
        // LinkMovementMethod is needed for the ClickableSpans to receive taps; the transparent
        // highlight hides the colored flash when a link is pressed.
        descView.setMovementMethod(LinkMovementMethod.getInstance());
        descView.setHighlightColor(Color.TRANSPARENT);

        // Neither the back key nor a touch outside can close the dialog, so the user must pick one
        // of the buttons.
        setCancelable(false);
    }
}
