/*
 * Screens built on this class close with transition 8 on the back key, open other screens with a
 * chosen transition, and check and request runtime permissions. The real work sits in
 * setStatusBarColor, startActivityWithAnim, closePage, overrideTransition and checkPermissions;
 * the many one-line members only forward to one of them, so a behaviour change belongs there.
 * Granted permissions, whether already held or granted in answer to a request, go through
 * dispatchGranted to one of two hook methods. Each hook calls every empty per-name hook in turn,
 * so a subclass overriding any of those names is reached.
 */
package base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import app.util.DialogUtil;
import app.util.StatusBarUtils;

/**
 * Base of every screen (also imported as app.base.BaseActivity). The subclasses reach its members
 * under several per-file names; each alias below forwards to the one member it stands for.
 * Animation codes: 4 = open (push in), 8 = close (push out), 0 = none.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /** Log tag and prefix of per-screen settings keys (other names: logTag, TAG, pageTag, userCode, billNo). */
    public String tag = getClass().getSimpleName();
    /**
     * Each copy is taken once when the object is built, after tag is set; later changes to tag or
     * to any copy reach no other field.
     */
    public String logTag = tag;
    public String TAG = tag;
    public String pageTag = tag;
    public String userCode = tag;
    public String billNo = tag;

    /** Cleared by screens that set their own result before closing (other names: needsDefaultResult, pendingResult). */
    public boolean applyDefaultResult = true;
    /**
     * Independent fields, each starting true; clearing one leaves the others as they are.
     */
    public boolean needsDefaultResult = true;
    public boolean pendingResult = true;

    /** Blocks a second submit while one is running. */
    public boolean isRequesting;

    /**
     * Marks a check made without a request code so that its grant goes to the no-argument hook; a
     * caller passing this same value as its own code is routed there too.
     */
    private static final int REQUEST_NO_CODE = 0x7F00;

    // ---------------------------------------------------------------- status bar

    public static void setStatusBarColor(Activity activity, int color) {
        StatusBarUtils.setStatusBarColor(activity, color);
    }

    public static void setStatusBarColor(Activity activity, int color, boolean darkText) {
        // Sets the color first, then the text colour of the status bar from darkText.
        StatusBarUtils.setStatusBarColor(activity, color);
        StatusBarUtils.setStatusBarDarkMode(activity, darkText, true);
    }

    /**
     * These four take only a color and set the status bar color.
     */
    public static void initStatusBar(Activity activity, int color) { setStatusBarColor(activity, color); }
    public static void intTop(Activity activity, int color) { setStatusBarColor(activity, color); }
    public static void setTranslucentStatus(Activity activity, int color) { setStatusBarColor(activity, color); }
    public static void setNavigationBarColor(Activity activity, int color) { setStatusBarColor(activity, color); }

    // ---------------------------------------------------------------- keys

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed after closePage, so the default back handling does not finish
        // the screen a second time.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closePage(8);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Empty so that screens registering themselves as click listener need only override it.
     */
    @Override
    public void onClick(View v) {
    }

    // ---------------------------------------------------------------- opening screens

    /** Plain start (the flag FLAG_ACTIVITY_FORWARD_RESULT may be set), then the transition. */
    public void startActivityWithAnim(Intent intent, int animType) {
        startActivity(intent);
        // overridePendingTransition has to follow startActivity or finish directly to apply to
        // that switch.
        applyOpenTransition(animType);
    }

    /** Start for a result, then the transition. */
    public void startActivityWithAnim(Intent intent, int requestCode, int animType) {
        startActivityForResult(intent, requestCode);
        applyOpenTransition(animType);
    }

    /**
     * Every alias with (intent, anim) starts without a result, including openActivityForResult,
     * launchForResult and startActivityForResultAnimated; only the three-argument forms pass a
     * request code.
     */
    public void startPage(Intent i, int anim) { startActivityWithAnim(i, anim); }
    public void startPage(Intent i, int code, int anim) { startActivityWithAnim(i, code, anim); }
    public void startActivityWithAnimation(Intent i, int anim) { startActivityWithAnim(i, anim); }
    public void startActivityWithAnimation(Intent i, int code, int anim) { startActivityWithAnim(i, code, anim); }
    public void openActivity(Intent i, int anim) { startActivityWithAnim(i, anim); }
    public void openActivity(Intent i, int code, int anim) { startActivityWithAnim(i, code, anim); }
    public void openActivityForResult(Intent i, int anim) { startActivityWithAnim(i, anim); }
    public void openActivityForResult(Intent i, int code, int anim) { startActivityWithAnim(i, code, anim); }
    public void launchActivity(Intent i, int anim) { startActivityWithAnim(i, anim); }
    public void launchActivity(Intent i, int code, int anim) { startActivityWithAnim(i, code, anim); }
    public void launchActivityForResult(Intent i, int anim) { startActivityWithAnim(i, anim); }
    public void launchActivityForResult(Intent i, int code, int anim) { startActivityWithAnim(i, code, anim); }
    public void launchForResult(Intent i, int anim) { startActivityWithAnim(i, anim); }
    public void openForResult(Intent i, int anim) { startActivityWithAnim(i, anim); }
    public void openForResult(Intent i, int code, int anim) { startActivityWithAnim(i, code, anim); }
    public void startActivityAnimated(Intent i, int anim) { startActivityWithAnim(i, anim); }
    public void startActivityAnimated(Intent i, int code, int anim) { startActivityWithAnim(i, code, anim); }
    public void startActivityForResultAnimated(Intent i, int anim) { startActivityWithAnim(i, anim); }
    public void startActivityWithCode(Intent i, int anim) { startActivityWithAnim(i, anim); }
    public void startPageForResult(Intent i, int code, int anim) { startActivityWithAnim(i, code, anim); }
    /**
     * An overload beside Activity's startActivityForResult(Intent, int): the same start plus a
     * transition.
     */
    public void startActivityForResult(Intent i, int code, int anim) { startActivityWithAnim(i, code, anim); }
    public void startForResult(Intent i, int code, int anim) { startActivityWithAnim(i, code, anim); }
    public void startActivityForResultSafe(Intent i, int code, int anim) { startActivityWithAnim(i, code, anim); }
    public void openPage(Intent i, int code, int anim) { startActivityWithAnim(i, code, anim); }
    public void startActivityForResultWithAnim(Intent i, int code, int anim) { startActivityWithAnim(i, code, anim); }
    public void startActivityWithFlags(Intent i, int code, int anim) { startActivityWithAnim(i, code, anim); }

    // ---------------------------------------------------------------- closing

    /**
     * Finishes, then the transition. A result set by the screen is kept; otherwise the caller gets
     * the default result (RESULT_CANCELED), which is what the applyDefaultResult flag stands for.
     */
    public void closePage(int animType) {
        // Finishing first and then setting the transition makes the transition apply to this
        // screen's exit.
        finish();
        applyCloseTransition(animType);
    }

    /**
     * All of these close the screen whatever their names say: setVisibility(0) or
     * dismissLoadingDialog(0) finishes it with no transition, and backToMenu(8) finishes it with
     * the slide.
     */
    public void finishWithAnim(int anim) { closePage(anim); }
    public void finishPage(int anim) { closePage(anim); }
    public void finishWithCode(int anim) { closePage(anim); }
    public void finishWithAnimation(int anim) { closePage(anim); }
    public void finish(int anim) { closePage(anim); }
    public void closeActivity(int anim) { closePage(anim); }
    public void exitPage(int anim) { closePage(anim); }
    public void setContentVisibility(int anim) { closePage(anim); }
    public void setPageVisibility(int anim) { closePage(anim); }
    public void setPageState(int anim) { closePage(anim); }
    public void btn_confirm_hide(int anim) { closePage(anim); }
    public void backToMenu(int anim) { closePage(anim); }
    public void setBottomVisibility(int anim) { closePage(anim); }
    public void finishWithFlag(int anim) { closePage(anim); }
    public void dismissLoadingDialog(int anim) { closePage(anim); }
    public void setVisibility(int anim) { closePage(anim); }
    public void setTransition(int anim) { closePage(anim); }
    public void exitWithCode(int anim) { closePage(anim); }
    public void applyTransition(int anim) { closePage(anim); }
    public void closeWithAnim(int anim) { closePage(anim); }
    public void finishWithResult(int anim) { closePage(anim); }
    public void exitActivity(int anim) { closePage(anim); }
    public void setTopBarVisibility(int anim) { closePage(anim); }

    private void applyOpenTransition(int animType) {
        // Open and close use the same codes, so 8 on open slides the new screen in from the left.
        overrideTransition(this, animType);
    }

    private void applyCloseTransition(int animType) {
        overrideTransition(this, animType);
    }

    /** 4: the new screen comes in; 8: the closing screen goes out to the right; 0 or other: none. */
    static void overrideTransition(Activity activity, int animType) {
        if (animType == 4) {
            // Code 4 fades the new screen in and the old one out.
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else if (animType == 8) {
            // Code 8 brings the screen below in from the left while this one slides out to the
            // right.
            activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        } else {
            // 0 for both resources turns off the default window animation.
            activity.overridePendingTransition(0, 0);
        }
    }

    // ---------------------------------------------------------------- permissions

    /** Calls onPermissionsGranted() at once when all are granted, otherwise asks for them. */
    public void checkPermissions(String[] permissions) {
        checkPermissions(permissions, REQUEST_NO_CODE);
    }

    /** Calls onPermissionsGranted(requestCode) at once when all are granted, otherwise asks for them. */
    public void checkPermissions(String[] permissions, int requestCode) {
        // Only permissions not yet granted are requested; an empty array counts as all granted and
        // the hook runs at once.
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            dispatchGranted(requestCode);
        } else {
            // The answer comes back to onRequestPermissionsResult with the same request code.
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // One denial is enough to show the warning and skip the hook: camera granted but storage
        // denied gives only the warning.
        for (int r : grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) {
                DialogUtil.showWarningMessage("权限被拒绝，无法使用该功能");
                return;
            }
        }
        // An empty result, as when the request is interrupted, runs no hook and shows nothing.
        if (grantResults.length > 0) {
            // Results for any request code arrive here, also ones not started by checkPermissions,
            // and are passed to the coded hook.
            dispatchGranted(requestCode);
        }
    }

    private void dispatchGranted(int requestCode) {
        // The marker code picks the no-argument hook; every other code goes to the coded hook.
        if (requestCode == REQUEST_NO_CODE) {
            onPermissionsGranted();
        } else {
            onPermissionsGranted(requestCode);
        }
    }

    /**
     * These aliases differ only in name; with one argument they use the marker code, with two they
     * pass the code on.
     */
    public void requestAppPermissions(String[] p) { checkPermissions(p); }
    public void requestAppPermissions(String[] p, int code) { checkPermissions(p, code); }
    public void requestPermission(String[] p) { checkPermissions(p); }
    public void requestPermission(String[] p, int code) { checkPermissions(p, code); }
    public void requestPermissions(String[] p) { checkPermissions(p); }
    public void checkAndRequestPermissions(String[] p) { checkPermissions(p); }
    public void checkAndRequestPermissions(String[] p, int code) { checkPermissions(p, code); }
    public void requestPermissionsIfNeeded(String[] p) { checkPermissions(p); }
    public void requestPermissionsIfNeeded(String[] p, int code) { checkPermissions(p, code); }
    public void requestRuntimePermissions(String[] p) { checkPermissions(p); }
    public void requestRuntimePermissions(String[] p, int code) { checkPermissions(p, code); }
    public void doPermission(String[] p, int code) { checkPermissions(p, code); }
    public void requestScanPermissions(String[] p, int code) { checkPermissions(p, code); }

    /**
     * Hook run when the permissions of checkPermissions(String[]) are granted. Subclasses override
     * it under one of its per-file names, which are called from here (each is empty by default).
     */
    public void onPermissionsGranted() {
        // All five names are called in this order, so a subclass that overrides two of them gets
        // both.
        startScan();
        onScanClick();
        openScanner();
        onScanRequested();
        onPermissionGranted();
    }

    public void startScan() {}
    public void onScanClick() {}
    public void openScanner() {}
    public void onScanRequested() {}
    public void onPermissionGranted() {}

    /** Hook run when the permissions of checkPermissions(String[],int) are granted (same scheme). */
    public void onPermissionsGranted(int requestCode) {
        // The same scheme with six names, each getting the request code.
        startScan(requestCode);
        startScanActivity(requestCode);
        onPermissionGranted(requestCode);
        startScanner(requestCode);
        openScanner(requestCode);
        startScanCapture(requestCode);
    }

    public void startScan(int requestCode) {}
    public void startScanActivity(int requestCode) {}
    public void onPermissionGranted(int requestCode) {}
    public void startScanner(int requestCode) {}
    public void openScanner(int requestCode) {}
    public void startScanCapture(int requestCode) {}
}
