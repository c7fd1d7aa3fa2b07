/*
 * A screen listing recorded log entries, plus a draggable overlay button that opens it.
 * addFloatView attaches a 200x200 overlay window and turns LogRecorder on; removeFloatView
 * detaches it and turns recording off, so a non-null float_view and LogRecorder.enabled move
 * together. onCreate copies the current entries into a LogAdapter, registers a listener that posts
 * each new entry through a main-looper Handler, and filters the list by the level chosen in a
 * spinner; tapping an entry opens LogViewDetailActivity. The per_button asks for overlay
 * permission on API 23 and above before adding the overlay, and onActivityResult adds it once
 * permission is granted.
 */
package com.hc.nativeapp.utils.logView;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;

import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResourceIds;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import logdata.LogAdapter;
import logdata.LogEntry;

public class LogViewActivity extends AppCompatActivity implements View.OnClickListener{

    public View bottom_bar;
    public TextView clear_button;
    public TextView per_button;
    public ListView list;
    /**
     * Set in onStart and cleared in onDestroy, so it stays true after onStop; the overlay's tap
     * checks it to avoid opening another copy of this screen.
     */
    public static boolean isStart = false;
    public LogAdapter adapter;
    /**
     * The order matches the spinner positions: position i filters by levelNames[i].
     */
    public String[] levelNames = {
            "V", "D", "I", "W", "E", "F"
    };

    /**
     * LogRecorder calls its listener on the logging thread, so entries are handed to the adapter
     * here on the main thread. A null obj (sent by clear) is ignored because onClick already
     * empties the adapter.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if(msg.obj != null){
                if(msg.obj instanceof LogEntry) {
                    adapter.addEntry((LogEntry) msg.obj);
                }
            }
        }
    };

    /**
     * Static and shared with LogRecorder; non-null means the overlay is attached to the window
     * manager.
     */
    public static LinearLayout float_view = null;

    public static boolean isActivityStarted() {
        return isStart;
    }

    public static LinearLayout getFloatView() {
        return float_view;
    }

    public static String[] getLevelNames(LogViewActivity activity) {
        return activity.levelNames;
    }

    public static LogAdapter getLogAdapter(LogViewActivity activity) {
        return activity.adapter;
    }

    public static void addFloatView(Context context) {
        // The application context is used because the overlay outlives any single activity.
        final Context c = context.getApplicationContext();


        // Calling this while the overlay exists removes it instead, so it works as a toggle.
        if(float_view != null){
            removeFloatView(c);
            return;
        }
        // 获取WindowManager服务
        WindowManager wm = (WindowManager)c.getSystemService(Context.WINDOW_SERVICE);

        if(wm == null){
            return;
        }

        WindowManager.LayoutParams windowParams;
        // From API 26 on, app overlays must use TYPE_APPLICATION_OVERLAY; earlier versions use
        // TYPE_SYSTEM_ALERT. NOT_FOCUSABLE keeps key input with the app's own windows, and
        // NOT_TOUCH_MODAL passes touches outside the box to the windows behind it.
        if (Build.VERSION.SDK_INT >= 26) {
            windowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
        } else {
            windowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
        }
        windowParams.alpha = 1.f;
        windowParams.dimAmount = 0.f;
        windowParams.gravity = Gravity.CENTER;
        windowParams.windowAnimations = android.R.style.Animation_Dialog;

        // These are raw pixels, not density-scaled units.
        windowParams.width = 200;
        windowParams.height = 200;

        float_view = new LinearLayout(c);
        float_view.setBackgroundColor(c.getResources().getColor(ColorRes.main_color));
        float_view.setGravity(Gravity.CENTER);
        TextView text = new TextView(c);
        text.setTextColor(0xffffffff);
        text.setTextSize(12.f);
        text.setText("logView");
        float_view.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // 将悬浮视图添加到窗口上
        wm.addView(float_view, windowParams);
        // Recording starts only after the view is attached, which keeps enabled tied to the
        // overlay.
        LogRecorder.setEnabled(true);
        float_view.setOnTouchListener(new View.OnTouchListener() {
            // These fields persist between events, so they carry state across one gesture.
            int downX, downY;
            int lastX, lastY;
            boolean have_move = false;
            int touchSlop;

            {
                ViewConfiguration viewConfiguration = ViewConfiguration.get(c.getApplicationContext());
                touchSlop = viewConfiguration.getScaledTouchSlop();
            }

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // These come from the previous event's positions, so the first move past the slop
                // still does not drag. With slop 8 and a down at x 100, a move to 110 sees offset
                // 0 and only updates lastX; a next move to 112 sees offset 10 and drags by 2.
                int mOffsetXAfterDown = downX - lastX;
                int mOffsetYAfterDown = downY - lastY;
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN: // 按下
                        downX = (int) event.getRawX();
                        downY = (int) event.getRawY();
                        lastX = downX;
                        lastY = downY;
                        break;
                    case MotionEvent.ACTION_MOVE: // 移动
                        int dx = (int) event.getRawX() - lastX;
                        int dy = (int) event.getRawY() - lastY;
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        if (Math.abs(mOffsetXAfterDown) < touchSlop && Math.abs(mOffsetYAfterDown) < touchSlop) {
                            have_move = false;
                            break;
                        }
                        // Only a one-finger move drags the window; x and y are offsets from the
                        // centre, because gravity is CENTER.
                        if (event.getPointerCount() == 1) {
                            windowParams.x += dx;
                            windowParams.y += dy;
                            have_move = true;
                            wm.updateViewLayout(getFloatView(), windowParams);
                        } else {
                            have_move = false;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // A touch that never dragged counts as a tap and opens the log screen,
                        // unless it has already started.
                        if (!have_move && !isActivityStarted()) {
                            openLogView(c);
                        }
                        have_move = false;
                        break;
                    default:
                        break;
                }
                // The event is reported as consumed only while a drag is moving the window.
                return have_move;
            }
        });
    }
    
    public static void removeFloatView(Context context) {
        if(float_view == null)
            return;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return;
        }

        // The view is detached synchronously and the static is cleared, so the next addFloatView
        // builds a new one.
        wm.removeViewImmediate(float_view);
        float_view = null;
        LogRecorder.setEnabled(false);
    }

    private final static int REQUEST_PERMISSION = 23453;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_PERMISSION == requestCode) {
            if (Build.VERSION.SDK_INT >= 23) {
                // The settings screen's result code is not used; the permission is checked again
                // directly.
                if (Settings.canDrawOverlays(getApplicationContext())) {
                    addFloatView(this);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceIds.clear_button) {
            LogRecorder.clear();
            adapter.clearEntries();
        } else if (view.getId() == ResourceIds.per_button) {
            Context context = getApplicationContext();
            // Below API 23 there is no runtime overlay check, so the overlay is added at once.
            if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(context)) {
                Intent intent = new Intent(
                        "android.settings.action.MANAGE_OVERLAY_PERMISSION",
                        Uri.parse("package:" + getPackageName()));
                PackageManager packageManager = getPackageManager();
                List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
                // Some devices have no screen for this settings action, so a message saying it is
                // not supported is shown instead.
                if(list.isEmpty() ) {
                    Snackbar.make(bottom_bar, "此设备不支持", Snackbar.LENGTH_SHORT).show();
                } else {
                    this.startActivityForResult(intent, REQUEST_PERMISSION);
                }
            } else {
                // Also reached when permission is already granted; since addFloatView toggles,
                // this removes an overlay that is already showing.
                addFloatView(this);
            }
        }
    }

    public static void openLogView(Context context) {
        Intent intent = new Intent(context, LogViewActivity.class);
        // NEW_TASK is needed because the caller may be the application context from the overlay.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window win = getWindow();
        win.setNavigationBarColor(getResources().getColor(ColorRes.main_color));
        setContentView(LayoutRes.activity_log_view);

        bottom_bar = findViewById(ResourceIds.bottom_bar);
        Toolbar toolbar = findViewById(ResourceIds.toolbar);
        Spinner spinner = findViewById(ResourceIds.level_spinner);
        clear_button = bottom_bar.findViewById(ResourceIds.clear_button);
        per_button = bottom_bar.findViewById(ResourceIds.per_button);
        clear_button.setOnClickListener(this);
        per_button.setOnClickListener(this);
        list = findViewById(ResourceIds.log_list);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        spinner.setAdapter(new ArrayAdapter<String>(this, LayoutRes.log_level_item, levelNames));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String selected = getLevelNames(LogViewActivity.this)[i];
                getLogAdapter(LogViewActivity.this).getFilter().filter(selected);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The adapter starts with a copy of the current buffer; later entries arrive through the
        // listener below.
        adapter = new LogAdapter(new ArrayList<LogEntry>(LogRecorder.getEntries()));
        LogRecorder.setListener(new LogRecorder.LogListener() {
            @Override
            public void onLogEntry(LogEntry entry) {
                Message msg =  new Message();
                msg.obj = entry;
                // Copied to a local because onDestroy nulls the handler; entries logged after that
                // are dropped.
                Handler h = handler;
                if (h != null) {
                    h.sendMessage(msg);
                }
            }
        });
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                LogEntry entry = getLogAdapter(LogViewActivity.this).getItem(i);
                LogViewDetailActivity.open(LogViewActivity.this, entry);
            }
        });


        // With no overlay yet, opening the screen acts like pressing per_button: it asks for
        // permission or adds the overlay, which turns recording on.
        if(float_view == null) {
            per_button.callOnClick();
        }
    }

    @Override
    public void onDestroy() {
        isStart = false;
        // Detaching the listener stops LogRecorder from posting entries to this destroyed screen.
        LogRecorder.setListener(null);
        if(handler != null){
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        isStart = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
