package com.hc.nativeapp.app.hcpda.wms.view.activity;

import static org.junit.Assert.fail;

import android.widget.GridView;

import com.hc.nativeapp.AppTestSupport;
import com.hc.nativeapp.common.widget.ListPickerDialog;

import java.lang.reflect.Field;

import app.menu.BadgeInfo;

/** Ways into the WMS operate screens (home → submenu → bill list → row) and taps on what they show. */
public abstract class WmsOperateTestSupport extends AppTestSupport {

    /** Each test changes bills: it starts from the seed data. */
    @org.junit.Before
    public void freshStandIn() throws java.io.IOException {
        restartServer();
        com.hc.nativeapp.app.hcpda.wms.view.activity.printer.PrinterTestSupport.forgetPrinters();
    }

    /** Logs in as wang in 华东一号仓, opens the home item, picks the work area (if asked) and the submenu item. */
    protected static CommonBillsSearchActivity openBillList(String homeItem, String workAreaPrefix, String submenuItem) {
        MainActivity home = loginWms("wang", "123456", "华东一号仓");
        tapGrid(home.gridView, homeItem);
        MainSubmenuActivity submenu = nextActivity(home, MainSubmenuActivity.class);
        if (workAreaPrefix != null) {
            ListPickerDialog<?> picker = waitForListPicker();
            for (String item : picker.items) {
                if (item.startsWith(workAreaPrefix)) {
                    pickListItem(item);
                    break;
                }
            }
            waitUntil(() -> submenu.tv_workArea.getText().toString().startsWith(workAreaPrefix));
        }
        waitUntil(() -> !submenu.menuItems.isEmpty());
        tapGrid(submenu.gridView, submenuItem);
        CommonBillsSearchActivity bills = nextActivity(submenu, CommonBillsSearchActivity.class);
        waitUntil(() -> !bills.billList.isEmpty());
        return bills;
    }

    protected static void tapGrid(GridView grid, String name) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((BadgeInfo) grid.getAdapter().getItem(i)).badgeName)) {
                grid.getAdapter().getView(i, null, grid).performClick();
                return;
            }
        }
        fail(name + " not in the grid");
    }

    /** Taps the list row whose bill number is billNo and builds the screen it opens. */
    protected static <T extends android.app.Activity> T openRow(CommonBillsSearchActivity bills, String billNo, Class<T> screen) {
        for (int i = 0; i < bills.billList.size(); i++) {
            if (billNo.equals(field(bills.billList.get(i), "billNo"))) {
                bills.listView.performItemClick(null, i, i);
                return nextActivity(bills, screen);
            }
        }
        fail(billNo + " not listed");
        return null;
    }

    protected static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getField(name);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Types text into the latest AlertDialog's input field and taps its positive button. */
    protected static void answerInputDialog(String text) {
        // the "提交中..." loading dialog is an AlertDialog (ProgressDialog) too: wait for one with an input
        waitUntil(() -> latestDialog() instanceof android.app.AlertDialog && latestDialog().isShowing()
                && firstEditText(latestDialog().getWindow().getDecorView()) != null);
        android.app.AlertDialog dialog = (android.app.AlertDialog) latestDialog();
        firstEditText(dialog.getWindow().getDecorView()).setText(text);
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
    }

    protected static android.widget.EditText firstEditText(android.view.View view) {
        if (view instanceof android.widget.EditText) {
            return (android.widget.EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.EditText found = firstEditText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
