/*
 * Backs a list view of log entries and hides those below a chosen priority. New entries go into
 * the full list and, if they pass the current level, into the shown list; getFilter recomputes the
 * shown list for a new level. The full list is the caller's own list, and reads and writes of it
 * lock on that list, so filtering can copy it while entries are added.
 */
package logdata;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 日志列表适配器；按级别过滤（V/D/I/W/E/F，显示所选级别及以上）
 */
public class LogAdapter extends BaseAdapter implements Filterable {
    /**
     * The position of a letter is its rank, so comparing indexOf values compares severity.
     */
    private static final String LEVELS = "VDIWEF";
    private final List<LogEntry> allEntries;
    private List<LogEntry> shownEntries;
    /**
     * Current minimum level; addEntry tests against it, and publishResults replaces it.
     */
    private String level = "V";
    private final SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault());

    public LogAdapter(List<LogEntry> entries) {
        this.allEntries = entries;
        // Starts with every entry shown, matching the initial level "V".
        this.shownEntries = new ArrayList<>(entries);
    }

    public void addEntry(LogEntry entry) {
        synchronized (allEntries) {
            allEntries.add(entry);
        }
        // An entry below the current level stays in allEntries, so a later filter to a lower level
        // can show it.
        if (accept(entry, level)) {
            shownEntries.add(entry);
        }
        notifyDataSetChanged();
    }

    public void clearEntries() {
        synchronized (allEntries) {
            allEntries.clear();
        }
        shownEntries.clear();
        notifyDataSetChanged();
    }

    /**
     * Example: priority "E" (index 4) against level "W" (index 3) passes; "D" (1) does not. A
     * priority not in LEVELS gives -1 and fails unless the level is also unknown.
     */
    private static boolean accept(LogEntry entry, String level) {
        return LEVELS.indexOf(entry.priority) >= LEVELS.indexOf(level);
    }

    @Override
    public int getCount() {
        return shownEntries.size();
    }

    @Override
    public LogEntry getItem(int position) {
        return shownEntries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row only when it is a TextView, since every row here is one.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        // 8 dp in pixels: at density 2.0 this is 16 px on the sides and 8 px above and below.
        int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding / 2, padding, padding / 2);
        tv.setMaxLines(3);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        LogEntry entry = getItem(position);
        tv.setTextColor("E".equals(entry.priority) || "F".equals(entry.priority) ? Color.RED : Color.DKGRAY);
        // The summary replaces the content unless it is null or empty.
        String text = df.format(entry.time) + " " + entry.priority + "/" + entry.tag + ": "
                + (TextUtils.isEmpty(entry.summary) ? entry.content : entry.summary);
        tv.setText(text);
        return tv;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null constraint means level "V", so every known priority passes.
                String selected = constraint == null ? "V" : constraint.toString();
                List<LogEntry> result = new ArrayList<>();
                List<LogEntry> snapshot;
                // Copies under the lock so that the loop below runs on a snapshot while other
                // threads may add entries.
                synchronized (allEntries) {
                    snapshot = new ArrayList<>(allEntries);
                }
                for (LogEntry entry : snapshot) {
                    if (accept(entry, selected)) {
                        result.add(entry);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = result;
                results.count = result.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Rebuilds the shown list from allEntries under the lock using the level just
                // stored, and does not read the list computed in performFiltering.
                level = constraint == null ? "V" : constraint.toString();
                List<LogEntry> filtered = new ArrayList<>();
                synchronized (allEntries) {
                    for (LogEntry entry : allEntries) {
                        if (accept(entry, level)) {
                            filtered.add(entry);
                        }
                    }
                }
                shownEntries = filtered;
                notifyDataSetChanged();
            }
        };
    }
}
