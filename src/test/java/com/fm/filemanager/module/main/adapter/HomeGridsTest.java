/*
 * Drives HomeActivity under Robolectric to check its two grids, the category grid (title, icon,
 * file count and where a tap leads) and the tools list, as well as the permission requests made
 * when storage access is missing. Each test builds the page through openHome, which drains the
 * main looper so that posted work such as adapter binding has finished before any view is read.
 * Cells are matched to enum values by position, so each grid must list FileCategory or ToolType in
 * declaration order. Taps are checked through the shadow activity's queue of started intents, and
 * getNextStartedActivity removes one intent from that queue on each call.
 */
package com.fm.filemanager.module.main.adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fm.filemanager.module.category.CategoryFilesActivity;
import com.fm.filemanager.module.fileexplorer.FileExplorerActivity;
import com.speed.butler.file.everyday.R;
import com.vallelia.cleaner.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.storage.model.MediaFileQuery;
import dl.mainfunc.ToolType;
import dl.model.FileCategory;
import dl.util.PermissionHelper;

@RunWith(RobolectricTestRunner.class)
public class HomeGridsTest {
    /**
     * Runs the activity through create, start, resume and visible, then runs every task queued on
     * the main looper, so results posted after layout are in place before a test reads views.
     */
    private static HomeActivity openHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void categoriesShowTitlesAndIcons_tapOpensCategoryOrExplorer() {
        // Granting the storage permissions before the page starts sends category taps down the
        // path that opens screens; the second test leaves them ungranted to check the path that
        // asks for access instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionHelper.STORAGE_PERMISSIONS);
        HomeActivity home = openHome();
        RecyclerView grid = home.findViewById(R.id.rv_main_functions);
        FileCategory[] categories = FileCategory.values();
        // Ten cells must be laid out, and the loop then reads children by enum position, so cell i
        // must belong to FileCategory value i.
        assertEquals(10, grid.getChildCount());
        for (int i = 0; i < categories.length; i++) {
            View cell = grid.getChildAt(i);
            assertEquals(home.getString(categories[i].getTitle()),
                    ((TextView) cell.findViewById(R.id.txt_func_name)).getText().toString());
            ImageView icon = cell.findViewById(R.id.image_func_icon);
            // getCreatedFromResId gives the resource id the drawable was loaded from, so the icon
            // is compared by resource rather than by pixels.
            assertEquals(categories[i].getIconRes(), shadowOf(icon.getDrawable()).getCreatedFromResId());
            TextView count = cell.findViewById(R.id.txt_file_count);
            // The counts never arrive (see below): each stays at 0; the SD card has none.
            if (categories[i] == FileCategory.SDCARD) {
                assertEquals(View.GONE, count.getVisibility());
            } else {
                assertEquals("0", count.getText().toString());
            }
            // Each click is read back at once, and reading removes the intent from the queue, so
            // the check for the next cell sees only that cell's intent.
            cell.performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            if (categories[i] == FileCategory.SDCARD) {
                assertEquals(FileExplorerActivity.class.getName(), next.getComponent().getClassName());
            } else {
                assertEquals(CategoryFilesActivity.class.getName(), next.getComponent().getClassName());
                // The category travels under a hidden key (""), the one CategoryFilesActivity reads.
                assertEquals(categories[i], next.getSerializableExtra(""));
            }
        }
        // Hidden-string stop: MediaFileQuery.countFiles queries MediaStore with a hidden projection,
        // so Robolectric's media provider compiles "SELECT  FROM files" and fails on the first category.
        assertThrows(SQLiteException.class, () -> MediaFileQuery.getInstance().getFileTypes());
    }

    @Test
    public void withoutStoragePermission_pageAndCategoryTapAskForIt() {
        // No permissions are granted in this test, so opening the page makes it request them.
        HomeActivity home = openHome();
        // The visible page asks for the missing permissions first (request 2222).
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        // The page's own request uses 2222 with the full REQUIRED_PERMISSIONS set, and the
        // category tap below uses 111 with only STORAGE_PERMISSIONS, so the two requests can be
        // told apart.
        assertEquals(2222, asked.requestCode);
        assertArrayEquals(PermissionHelper.REQUIRED_PERMISSIONS, asked.requestedPermissions);

        // Clearing the queue drops any intent started while the page opened, so a null result
        // below means the tap itself started nothing.
        shadowOf(home).clearNextStartedActivities();
        RecyclerView grid = home.findViewById(R.id.rv_main_functions);
        // The tap on this category cell must start no screen and must instead request the storage
        // permissions.
        grid.getChildAt(2).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(111, asked.requestCode);
        assertArrayEquals(PermissionHelper.STORAGE_PERMISSIONS, asked.requestedPermissions);
    }

    @Test
    public void toolsShowSixEntries_tapOpensTheToolScreen() {
        HomeActivity home = openHome();
        RecyclerView tools = home.findViewById(R.id.list_tools);
        ToolType[] types = ToolType.values();
        // Six tool rows are expected, one for each ToolType in declaration order.
        assertEquals(6, tools.getChildCount());
        for (int i = 0; i < types.length; i++) {
            View cell = tools.getChildAt(i);
            assertEquals(home.getString(types[i].getNameRes()),
                    ((TextView) cell.findViewById(R.id.txt_tools)).getText().toString());
            ImageView icon = cell.findViewById(R.id.image_tools);
            assertEquals(types[i].getIconRes(), shadowOf(icon.getDrawable()).getCreatedFromResId());
            // The tap goes to the tool_wrapper view inside the row, and the started intent must
            // name the class that getTargetActivity returns for that ToolType.
            cell.findViewById(R.id.tool_wrapper).performClick();
            assertEquals(types[i].getTargetActivity().getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
