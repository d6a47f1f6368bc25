/*
 * Enumerates the main page's tools; each constant bundles a name string, an icon and the activity
 * class it opens, and getTag gives a lowercase key for each. values() returns them in declaration
 * order, so reordering the constants reorders anything that iterates them.
 */
package dl.mainfunc;

import com.fm.filemanager.R;
import com.mf.mainfunctions.modules.antivirus.AntiVirusActivity;
import com.mf.mainfunctions.modules.batterysaver.BatterySaverActivity;
import com.mf.mainfunctions.modules.cpucooler.CpuCoolerActivity;
import com.mf.mainfunctions.modules.notifyorg.NotifyOriActivity;
import com.mf.mainfunctions.modules.phoneboost.PhoneBoostActivity;
import com.mf.mainfunctions.modules.picturecompress.gallery.GalleryActivity;

import java.util.Locale;

/** The tools offered at the bottom of the file manager's main page, each with the screen it opens. */
public enum ToolType {
    PIC_COMPRESS(R.string.fm_tool_pic_compress, R.mipmap.fm_tool_pic_compress, GalleryActivity.class),
    PHONE_BOOST(R.string.fm_tool_phone_boost, R.mipmap.fm_tool_phone_boost, PhoneBoostActivity.class),
    NOTIFY_MANAGER(R.string.fm_tool_notify_manager, R.mipmap.fm_tool_notify_manager, NotifyOriActivity.class),
    BATTERY_SAVER(R.string.fm_tool_battery_saver, R.mipmap.fm_tool_battery_saver, BatterySaverActivity.class),
    ANTI_VIRUS(R.string.fm_tool_anti_virus, R.mipmap.fm_tool_anti_virus, AntiVirusActivity.class),
    CPU_COOLER(R.string.fm_tool_cpu_cooler, R.mipmap.fm_tool_cpu_cooler, CpuCoolerActivity.class);

    private final int nameRes;
    private final int iconRes;
    private final Class<?> targetActivity;

    ToolType(int nameRes, int iconRes, Class<?> targetActivity) {
        this.nameRes = nameRes;
        this.iconRes = iconRes;
        this.targetActivity = targetActivity;
    }

    public int getNameRes() {
        return nameRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public Class<?> getTargetActivity() {
        return targetActivity;
    }

    public String getTag() {
        // Locale.US keeps the lowercasing the same whatever the device language, such as the
        // Turkish dotless i; PHONE_BOOST gives "phone_boost". Renaming a constant changes its tag.
        return name().toLowerCase(Locale.US);
    }
}
