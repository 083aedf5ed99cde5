/*
 * Checks that a debug build on a fresh install shows every tool on the home grid in ToolEnum
 * order. It also checks that clearing the debuggable flag makes the home screen finish at once.
 */
package com.alvenor.mlzxing;

import android.content.pm.ApplicationInfo;
import android.widget.GridView;

import com.alvenor.mlzxing.Activity.MainActivity;
import com.alvenor.mlzxing.ZxingTool.ToolEnum;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HomeScreenTest extends AppTestBase {

    @Test
    public void debugBuildShowsEveryToolOnAFreshInstall() {
        MainActivity home = home();
        GridView grid = home.findViewById(R.id.id_gridview);
        assertEquals(15, grid.getAdapter().getCount());
        for (int i = 0; i < 15; i++) {
            assertEquals(ToolEnum.values()[i].getActionName(),
                    texts(grid.getAdapter().getView(i, null, grid)).trim());
        }
        assertFalse(home.isFinishing());
    }

    @Test
    public void releaseBuildClosesBecauseTheSignatureCheckRefuses() {
        // AppTestBase sets FLAG_DEBUGGABLE, and clearing it before launch makes the signature
        // check run and refuse.
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue(home().isFinishing());
    }
}
