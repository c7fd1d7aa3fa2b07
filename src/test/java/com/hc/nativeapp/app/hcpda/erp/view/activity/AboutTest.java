/*
 * Logs into the ERP home with a stored authorization and goes home, then setup, then about by
 * clicking each entry. The first test checks the version text, then opens the agreement and checks
 * the content loaded into its web view and that its return button finishes the screen. The second
 * test taps the navigation title ten times, idling the main looper after each tap. It then checks
 * that the test-code dialog refuses an empty and a wrong code with toasts, stays open and leaves
 * testMode off. findEditText locates the code box in the dialog.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.hc.nativeapp.AppTestSupport;
import com.hc.nativeapp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.util.AppSession;

/** ERP: the about screen shows the version line and opens the user agreement. */
public class AboutTest extends AppTestSupport {

    private AboutActivity openAbout() {
        // the user has granted the storage permission the home asks for
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        storeAuthorization();
        // The home is reached through a real login with these credentials, so the about screen
        // opens inside a full ERP session.
        MainActivity home = loginErp("zhang", "123456");
        home.findViewById(R.id.btn_setup).performClick();
        SetupActivity setup = nextActivity(home, SetupActivity.class);
        setup.findViewById(R.id.ll_about).performClick();
        return nextActivity(setup, AboutActivity.class);
    }

    @Test
    public void aboutShowsVersionAndOpensAgreement() {
        AboutActivity about = openAbout();
        // The version text joins the app version, build number, ERP version and a label into one
        // line that must match exactly.
        assertEquals("PDA v1.0.0-11-ERP-9.10.2-TESTPDA",
                ((TextView) about.findViewById(R.id.version_text)).getText().toString());

        about.findViewById(R.id.xieyi).performClick();
        AgreementActivity agreement = nextActivity(about, AgreementActivity.class);
        // The agreement is loaded as HTML data into the web view, so the check reads the data of
        // the last loadDataWithBaseURL call, not a URL.
        assertTrue(shadowOf(agreement.xieyi).getLastLoadDataWithBaseURL().data.contains("用户协议"));
        agreement.findViewById(R.id.return_click).performClick();
        // The return button finishes the agreement screen rather than starting another one.
        assertTrue(agreement.isFinishing());
    }

    @Test
    public void tenTitleTapsAskForTestCodeAndRefuseEmptyOrWrongCode() {
        AboutActivity about = openAbout();
        // Idling after each tap runs any work the tap posted before the next tap, so all ten taps
        // are counted in order.
        for (int i = 0; i < 10; i++) {
            about.findViewById(R.id.tv_navTitle).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // a late answer of the ERP home (its goods or upgrade prompt) may show a plain dialog after this one
        AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The first EditText in the dialog's view tree is taken as the test-code field.
        EditText code = findEditText(dialog.getWindow().getDecorView());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Pressing the button with the field still empty must give the empty-code toast.
        assertEquals("内测授权码不能为空", ShadowToast.getTextOfLatestToast());
        code.setText("123456");
        // "123456" is taken as a wrong code: the dialog stays open and testMode stays false.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("内测授权码错误!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(AppSession.getInstance().testMode);
    }

    private static EditText findEditText(android.view.View view) {
        // Pre-order depth-first search returns the first EditText found, or null when the tree
        // holds none.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
