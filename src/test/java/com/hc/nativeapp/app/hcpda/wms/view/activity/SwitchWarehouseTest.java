/*
 * Checks that switching warehouse from the user centre starts a fresh home screen. The new
 * MainActivity intent carries FLAG_ACTIVITY_CLEAR_TASK, the user centre finishes, the session's
 * warehouse id changes, and the grid shows the second warehouse's menus.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.hc.nativeapp.AppTestSupport;

import org.junit.Test;

import java.util.Arrays;

import app.util.AppSession;

/** Switching the warehouse from the user centre reloads the menus and restarts the home. */
public class SwitchWarehouseTest extends AppTestSupport {

    @Test
    public void switchWarehouseRestartsHomeWithThatWarehousesMenus() {
        MainActivity home = loginWms("wang", "123456", "华东一号仓");
        home.btn_setup();
        MineActivity mine = nextActivity(home, MineActivity.class);
        assertEquals("华东一号仓", mine.tv_warehouseName.getText().toString());
        assertEquals("小王", mine.tv_username.getText().toString());

        mine.btn_switchWarehouse.performClick();
        pickListItem("华东二号仓");
        MainActivity again = nextActivity(mine, MainActivity.class);
        // Uses a bitwise test because the intent may carry other flags besides clear-task.
        assertTrue((again.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(mine.isFinishing());
        assertEquals("WH2", AppSession.getInstance().accountInfo.warehouseId);
        assertEquals("华东二号仓", again.tv_warehouseName.getText().toString());
        assertEquals(Arrays.asList("收货", "库存查询"), WmsLoginTest.menuNames(again));
    }
}
