/*
 * Shows details for one detected item in a styled dialog, either a VirusInfo with an uninstall
 * action or a ClipInfo with a clean action. A Builder collects the context, the data object and a
 * Listener, and the private constructor copies them. When the dialog is created it inflates the
 * layout, looks up its views, then shows one of the two panels and fills it from the data. Both
 * action buttons call the same Listener with the dialog itself, so the caller decides what the
 * action does and whether to dismiss.
 */
package app.virus;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b.common.util.DateUtils;
import com.bumptech.glide.Glide;
import com.mf.mainfunctions.R;

import dl.antivirus.ClipInfo;
import dl.antivirus.VirusInfo;

public class VirusDetailDialog extends Dialog {

    public interface Listener {
        void onActionClick(Dialog dialog);
    }

    public static class Builder{
        private Context context;
        /**
         * Expected to be a VirusInfo or a ClipInfo; its type decides which panel is shown.
         */
        private Object data;
        private Listener listener;
        public Builder(Context context){
            this.context = context;
        }

        public Builder setData(Object data) {
            this.data = data;
            return this;
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The listener may be left null; the action button then does nothing when tapped.
         */
        public VirusDetailDialog build(){
            return new VirusDetailDialog(this);
        }
    }

    private TextView virusDateText;
    private ImageView iconView;
    private TextView appNameText;
    private TextView packageNameText;
    private TextView virusDescText;
    private TextView virusPathText;
    private RelativeLayout virusWrapper;

    private Button uninstallButton;
    private Button cleanButton;
    private ImageView closeIcon;
    private Object data;
    private Listener listener;
    private Context context;
    private RelativeLayout clipWrapper;

    private VirusDetailDialog(Builder builder) {
        // The CustomDialog style is applied at construction, before any view is inflated.
        super(builder.context, R.style.CustomDialog);
        this.context = builder.context;
        this.data = builder.data;
        this.listener = builder.listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.anti_virus_detail_dialog);

        // Order matters: bindButtons uses the fields that findViews fills, which are null until
        // then.
        findViews();
        bindButtons();
    }

    private void findViews() {
        iconView = findViewById(R.id.iv_icon);
        appNameText = findViewById(R.id.tv_app_name);
        packageNameText = findViewById(R.id.tv_pkg_name);

        TextView virusNameText = findViewById(R.id.tv_virus_name);
        virusDescText = findViewById(R.id.tv_virus_desc);
        virusPathText = findViewById(R.id.tv_virus_path);
        virusDateText = findViewById(R.id.tv_virus_date);
        uninstallButton = findViewById(R.id.btn_uninstall);
        virusWrapper = findViewById(R.id.rl_virus_wrapper);

        clipWrapper = findViewById(R.id.rl_clip_wrapper);
        TextView tvTopText = findViewById(R.id.tv_top_text);
        clipContentText = findViewById(R.id.tv_clip_content);
        cleanButton = findViewById(R.id.btn_clean);
        closeIcon = findViewById(R.id.iv_close);
    }
    private TextView clipContentText;
    private void bindButtons() {
        // The close icon works in both modes and only dismisses, without calling the listener.
        closeIcon.setOnClickListener(v->this.dismiss());
        // Anything that is not a VirusInfo goes to the clip branch and is cast to ClipInfo.
        if (data instanceof VirusInfo){
            clipWrapper.setVisibility(View.GONE);
            virusWrapper.setVisibility(View.VISIBLE);
            uninstallButton.setOnClickListener(v->{
                if (listener != null){
                    listener.onActionClick(this);
                }
            });
            bindVirusData();

        }else{
            clipWrapper.setVisibility(View.VISIBLE);
            virusWrapper.setVisibility(View.GONE);
            cleanButton.setOnClickListener(v->{
                if (listener != null){
                    listener.onActionClick(this);
                }
            });
            bindClipData();
        }
    }

    private void bindVirusData(){
        VirusInfo info = (VirusInfo) data;
        appNameText.setText(info.getAppName());
        Glide.with(context)
                .load(info.getPackageName())
                .into(iconView);
        packageNameText.setText(info.getPackageName());
        virusDescText.setText(info.getDescription());
        virusPathText.setText(info.getPath());
        // The date value from VirusInfo is turned into display text by DateUtils.formatDate.
        virusDateText.setText(DateUtils.formatDate(info.getDate()));
    }

    private void bindClipData(){
        ClipInfo info = (ClipInfo)data;
        clipContentText.setText(info.getContent());

    }


}
