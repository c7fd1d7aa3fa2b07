/*
 * Shows one log entry in full and lets the user copy it to the clipboard. open passes the entry
 * through the static pending_entry rather than Intent extras, then starts the screen in a new
 * task. onCreate reads that entry, joins its time, priority, tag, optional summary and content
 * into one text block, and closes at once if no entry was set.
 */
package com.hc.nativeapp.utils.logView;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResourceIds;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Locale;

import logdata.LogEntry;

public class LogViewDetailActivity extends AppCompatActivity {

    /**
     * Set by open before the activity starts and read in onCreate, which closes the screen
     * when it is null. A later open replaces it.
     */
    public static LogEntry pending_entry = null;

    /**
     * Shared by every instance; "hh" is the 12-hour clock with no AM/PM marker, so 13:05 prints as
     * 01:05.
     */
    public static final SimpleDateFormat df = new SimpleDateFormat("MM-dd hh:mm:ss.SSS", Locale.getDefault());
    public static void open(Context context, LogEntry entry) {
        pending_entry = entry;
        Intent intent = new Intent(context, LogViewDetailActivity.class);
        // NEW_TASK lets non-activity contexts start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window win = getWindow();
        win.setNavigationBarColor(getResources().getColor(ColorRes.main_color));
        setContentView(LayoutRes.activity_log_view_detail);
        Toolbar toolbar = findViewById(ResourceIds.toolbar);
        toolbar.setTitle("日志详情");
        final TextView detail_view = findViewById(ResourceIds.detail_text);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The entry is read but not cleared, so a recreated screen shows the same entry again.
        LogEntry entry = pending_entry;
        if (entry == null) {
            finish();
            return;
        }
        StringBuilder detail = new StringBuilder();
        detail.append("Time：").append(df.format(entry.time)).append("\n")
                .append("Priority：").append(entry.priority).append("\n")
                .append("Tag：").append(entry.tag).append("\n\n")
                .append((TextUtils.isEmpty(entry.summary) ? "" : entry.summary + "\n"))
                .append(entry.content);
        detail_view.setText(detail.toString());

        findViewById(ResourceIds.copy_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies the whole displayed block, header lines included; "rechargeCode" is only
                // the clip's label.
                cmb.setPrimaryClip(ClipData.newPlainText("rechargeCode", detail_view.getText()));
                Toast.makeText(LogViewDetailActivity.this, "已复制",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's up arrow closes this screen and returns to the list.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
