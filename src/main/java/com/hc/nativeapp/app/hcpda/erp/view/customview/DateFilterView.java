/*
 * Shows a title bar with the current date filter and left and right arrows, plus a drop-down popup
 * for choosing the filter. A filter is a filterType (custom day range, day, week, month or year)
 * plus a periodOffset from the current period. Quick buttons, the custom day/month/year tabs and
 * the arrows all go through selectItem, which maps an index to those two values, rehighlights the
 * buttons and rebuilds the title. Building the title text is also what recomputes startDate and
 * endDate, which the getters return. The popup, its tabs and its pickers are built on the first
 * title tap, so tab and button state exists only after that.
 */
package com.hc.nativeapp.app.hcpda.erp.view.customview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;

import com.hc.nativeapp.R;

import app.util.DateUtil;
import app.util.DeviceInfo;
import app.util.DialogUtil;
import app.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

/**
 * 日期筛选器
 */
@SuppressLint("NewApi")
public class DateFilterView extends LinearLayout {


    private LinearLayout dayRow;
    private Button quickButton;
    private Button commonRangeButton;
    private Button weekButton;
    private Button lastWeekButton;
    private LinearLayout monthRow;
    private Button currentMonthButton;
    private Button monthButton;
    private LinearLayout yearRow;
    private Button currentYearButton;
    private Button yearButton;
    /**
     * Read when the popup is first built, by setupTabs and by refreshTitle; changing a flag after
     * the popup exists does not rehide its rows.
     */
    private boolean hideWeekCalendar;
    private boolean hideYearCalendar;
    private boolean hideMonthCalendar;
    private boolean hideDayCalendar;

    private Button customButton;
    private LinearLayout shortcutPanel;
    private Button customRangeButton;
    private LinearLayout customPanel;
    private TabLayout tabLayout;
    private LinearLayout dayPanel;
    private TextView dayStartView;
    private TextView dayEndView;
    private TextView monthView;
    private TextView yearView;
    private LinearLayout monthYearPanel;
    private LinearLayout monthPanel;
    private LinearLayout yearPanel;
    /**
     * Tag of the active custom tab (0 day range, 1 month, 2 year), which decides what
     * confirmSelection commits; -1 when no tab could be added.
     */
    private int selectedTab;
    /**
     * At most one picker is open: showPicker dismisses any previous one first, and the picker's
     * dismiss listener clears this field.
     */
    private TimePickerView datePicker;
    private LinearLayout pickerAnchor;
    private TextView cancelView;
    private TextView confirmView;
    /**
     * The range returned by the getters, rewritten as a side effect of formatToday and the
     * format*Range methods whenever the title is rebuilt.
     */
    private Date startDate;
    private Date endDate;
    /**
     * Committed custom values, taken from the picked values below only when the user confirms.
     */
    private Date rangeStartDate;
    private Date rangeEndDate;
    private Date rangeMonth;
    private Date rangeYear;
    /**
     * Values chosen in the pickers but not yet confirmed; cancelling leaves the committed range
     * values untouched.
     */
    private Date pickedStartDate;
    private Date pickedEndDate;
    private Date pickedMonth;
    private Date pickedYear;
    /**
     * The list order defines the index used by setFilterFromIndex: for filterType t, index 2*t is
     * the current period and 2*t+1 the previous one; index 8 is the single-day custom choice.
     */
    private List<Button> quickButtons = new ArrayList<>();
    private Context context;
    private int xOffsetInDp;
    private PopupWindow popupWindow;
    private boolean popupShowing;
    /**
     * Index of the highlighted quick button, or -1 for none.
     */
    private int selectedIndex;
    /**
     * -1 custom day range, 0 day, 1 week, 2 month, 3 year.
     */
    private int filterType;
    /**
     * Number of periods away from the current one in units of filterType (0 current, -1 previous);
     * for a custom range it is the number of days both ends are shifted.
     */
    private int periodOffset;
    private int yOffsetInDp;



    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.iv_right)
    ImageView iv_right;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;

    protected DateFilterView() {
        super(null);
    }

    private void selectItem(int index) {
        applySelection(index, true);
    }

    /**
     * Filter values are set first because highlightQuickItem and updateTitle both read filterType
     * and periodOffset, and updateTitle is what recomputes startDate and endDate before the popup
     * closes.
     */
    private void applySelection(int index, boolean notify) {
        setFilterFromIndex(index);
        highlightQuickItem();
        updateTitle();
        dismissPopup();
        if (notify) {
            onSelectionApplied();
        }
    }

    private void onSelectionApplied() {

    }

    private void cancelSelection() {
        dismissPopup();
    }

    /**
     * Only the active tab's value is committed. On the day tab, a start later than the end shows a
     * message and leaves the popup open; otherwise a range whose two displayed days are equal
     * becomes a single-day filter (index 8) and anything else a custom range (index -1).
     */
    private void confirmSelection() {

        if (selectedTab == 0) {

            long st = pickedStartDate.getTime();
            long ed = pickedEndDate.getTime();

            // Compares full timestamps, so a start and end on the same displayed day are still
            // rejected when the start time is later.
            if (st > ed) {

                DialogUtil.showSuccessMessage("开始日期不能大于结束日期");

            } else {

                rangeStartDate = pickedStartDate;

                rangeEndDate = pickedEndDate;

                String sd = dayStartView.getText().toString();
                String ed1 = dayEndView.getText().toString();
                // Equal yyyy.MM.dd texts mean both ends fall on the same day, which is shown as a
                // day filter rather than a one-day range.
                if (sd.contentEquals(ed1)) {
                    selectItem(8);
                } else {
                    selectItem(-1);
                }
            }

        } else if (selectedTab == 1) {

            rangeMonth = pickedMonth;
            selectItem(9);

        } else if (selectedTab == 2) {

            rangeYear = pickedYear;
            selectItem(10);

        }
    }

    /**
     * Opens the custom panel seeded with the range currently in effect: every committed and picked
     * value starts from startDate, and the day range ends at endDate.
     */
    private void resetCustomRange(View view) {

        rangeStartDate = rangeMonth = rangeYear = pickedStartDate = pickedMonth = pickedYear = startDate;
        rangeEndDate = pickedEndDate = endDate;
        // startDate and endDate already hold the arrow shift, so a custom range keeps its
        // period only with the offset cleared.
        if (filterType == -1) {
            periodOffset = 0;
        }

        String dateFormat = "yyyy.MM.dd";
        dayStartView.setText(DateUtil.formatDate(rangeStartDate, dateFormat));
        dayEndView.setText(DateUtil.formatDate(rangeEndDate, dateFormat));

        monthView.setText(DateUtil.formatDate(rangeMonth, "yyyy.MM"));

        yearView.setText(DateUtil.formatDate(rangeYear, "yyyy") + "年");

        shortcutPanel.setVisibility(View.GONE);
        customPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Types 0 to 3 pick the start day, end day, month and year. A pick only updates the matching
     * picked value and its label; nothing is committed until confirm. With no initial value the
     * picker opens at the current time.
     */
    private void showPicker(int type) {
        baseReleasePicker();
        Date initialDate;
        boolean showDay = true;
        boolean showMonth = true;
        String label;
        if (type == 0) {
            initialDate = pickedStartDate;
            label = "请选择开始日期";
            showDay = true;
            showMonth = true;
        } else if (type == 1) {
            initialDate = pickedEndDate;
            label = "请选择结束日期";
            showDay = true;
            showMonth = true;
        } else if (type == 2) {
            initialDate = pickedMonth;
            label = "请选择月份";
            showDay = false;
            showMonth = true;
        } else if (type == 3) {
            initialDate = pickedYear;
            label = "请选择年份";
            showDay = false;
            showMonth = false;
        } else {
            label = "";
            initialDate = null;
        }
        if (initialDate == null) {
            initialDate = new Date();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(initialDate);
        // The picker is drawn inside the popup's content view, so it appears within the popup
        // rather than over the whole window.
        ViewGroup decorView = (ViewGroup) popupWindow.getContentView();

        TimePickerView picker = new TimePickerBuilder(context,
                new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {

                        if (date != null) {

                            String dateFormat = "yyyy.MM.dd";
                            if (type == 0) {

                                pickedStartDate = date;

                                dayStartView.setText(DateUtil.formatDate(date, dateFormat));

                            } else if (type == 1) {

                                pickedEndDate = date;

                                dayEndView.setText(DateUtil.formatDate(date, dateFormat));

                            } else if (type == 2) {

                                pickedMonth = date;

                                monthView.setText(DateUtil.formatDate(date, "yyyy.MM"));

                            } else if (type == 3) {

                                pickedYear = date;

                                yearView.setText(DateUtil.formatDate(date, "yyyy") + "年");

                            }
                        }
                    }
                })
                .setOutSideCancelable(false)
                .setType(new boolean[]{true, showMonth, showDay, false, false, false})
                .setTitleText(label)
                .setDate(calendar)
                .setContentTextSize(15)
                .setDecorView(decorView)
                .build();
        picker.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object param) {
                datePicker = null;
                pickerAnchor.setVisibility(View.VISIBLE);
            }
        });
        // The anchor area is hidden while the picker is open and shown again by the dismiss
        // listener above.
        pickerAnchor.setVisibility(View.INVISIBLE);
        datePicker = picker;
        picker.show();
    }

    private void baseReleasePicker() {
        if (datePicker != null) {
            datePicker.dismiss();
            datePicker = null;
        }
    }

    /**
     * Tag 0 shows the day-range panel, 1 the month panel and 2 the year panel. Any other value
     * changes no panel but is still stored, so confirmSelection then commits nothing.
     */
    private void onTabChanged(int position) {
        LogUtil.error("onTabSelected", "选中第" + position + "个");
        if (position == 0) {
            dayPanel.setVisibility(VISIBLE);
            monthYearPanel.setVisibility(GONE);
        } else if (position == 1) {
            dayPanel.setVisibility(GONE);
            monthYearPanel.setVisibility(VISIBLE);
            monthPanel.setVisibility(VISIBLE);
            yearPanel.setVisibility(GONE);
        } else if (position == 2) {
            dayPanel.setVisibility(GONE);
            monthYearPanel.setVisibility(VISIBLE);
            monthPanel.setVisibility(GONE);
            yearPanel.setVisibility(VISIBLE);
        }
        selectedTab = position;
    }

    /**
     * Seeds every committed and picked value and the four labels from startDate. When startDate is
     * null, the current time is used and also stored as startDate and endDate.
     */
    private void initDates(int initialTab) {
        Date base = startDate;
        if (base == null) {
            base = new Date();

            endDate = startDate = base;
        }
        rangeStartDate = rangeEndDate = rangeMonth = rangeYear = pickedStartDate = pickedEndDate = pickedMonth = pickedYear = base;
        String format = "yyyy.MM.dd";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String dateText = sdf.format(base);
        dayStartView.setText(dateText);
        dayEndView.setText(dateText);
        monthView.setText(DateUtil.formatDate(base, "yyyy.MM"));
        yearView.setText(DateUtil.formatDate(base, "yyyy") + "年");
        onTabChanged(initialTab);
    }

    /**
     * Builds the popup content only on the first call and reuses it afterwards. Each call reopens
     * on the shortcut panel, dims the activity window to half alpha and drops the popup below the
     * given anchor; the dismiss listener restores full alpha.
     */
    private void showPopup(View anchor) {


        if (popupWindow == null) {
            View content = LayoutInflater.from(context).inflate(R.layout.view_dateselect, null, false);
            dayRow = content.findViewById(R.id.day_row);
            monthRow = content.findViewById(R.id.month_row);
            yearRow = content.findViewById(R.id.year_row);
            quickButton = content.findViewById(R.id.btn_today_full);
            commonRangeButton = content.findViewById(R.id.btn_yesterday);
            weekButton = content.findViewById(R.id.btn_week_full);
            lastWeekButton = content.findViewById(R.id.btn_last_week);
            currentMonthButton = content.findViewById(R.id.btn_current_month);
            monthButton = content.findViewById(R.id.btn_last_month);
            currentYearButton = content.findViewById(R.id.btn_current_year);
            yearButton = content.findViewById(R.id.btn_last_year);
            customButton = content.findViewById(R.id.btn_custom_full);
            quickButtons.add(quickButton);
            quickButtons.add(commonRangeButton);
            quickButtons.add(weekButton);
            quickButtons.add(lastWeekButton);
            quickButtons.add(currentMonthButton);
            quickButtons.add(monthButton);
            quickButtons.add(currentYearButton);
            quickButtons.add(yearButton);
            quickButtons.add(customButton);
            shortcutPanel = content.findViewById(R.id.panel_shortcuts);
            customRangeButton = content.findViewById(R.id.btn_custom);
            customPanel = content.findViewById(R.id.panel_custom);
            tabLayout = content.findViewById(R.id.tabLayout);
            dayPanel = content.findViewById(R.id.panel_day);
            dayStartView = content.findViewById(R.id.tv_day_start);
            dayEndView = content.findViewById(R.id.tv_day_end);
            monthView = content.findViewById(R.id.tv_month);
            yearView = content.findViewById(R.id.tv_year);
            monthYearPanel = content.findViewById(R.id.panel_month_year);
            monthPanel = content.findViewById(R.id.panel_month);
            yearPanel = content.findViewById(R.id.panel_year);
            pickerAnchor = content.findViewById(R.id.date_picker_anchor);
            cancelView = content.findViewById(R.id.tv_cancel);
            confirmView = content.findViewById(R.id.tv_confirm);

            // The hide flags overlap: hiding days, weeks or months each also hides the custom
            // button, and hiding days or weeks also hides the last-week button.
            if (hideDayCalendar) {
                dayRow.setVisibility(View.GONE);
                lastWeekButton.setVisibility(View.GONE);
                customButton.setVisibility(View.GONE);
            }
            if (hideWeekCalendar) {
                weekButton.setVisibility(View.GONE);
                lastWeekButton.setVisibility(View.GONE);
                customButton.setVisibility(View.GONE);
            }
            if (hideMonthCalendar) {
                monthRow.setVisibility(View.GONE);
                weekButton.setVisibility(View.GONE);
                customButton.setVisibility(View.GONE);
            }
            if (hideYearCalendar) {
                yearRow.setVisibility(View.GONE);
            }

            int innerSize = quickButtons.size();
            for (int i = 0; i < innerSize; i++) {
                // Copied into a local so each listener keeps its own index.
                int index = i;
                quickButtons.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectItem(index);
                    }
                });
            }
            // Run now because, before the buttons existed, earlier selections could not highlight
            // anything.
            highlightQuickItem();
            updateCustomButton(tv_title.getText().toString());
            customRangeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetCustomRange(v);
                }
            });
            // setupTabs also calls initDates, so the labels below it already hold text when their
            // click listeners are attached.
            setupTabs();
            dayStartView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPicker(0);
                }
            });
            dayEndView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPicker(1);
                }
            });
            monthView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPicker(2);
                }
            });
            yearView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPicker(3);
                }
            });
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelSelection();
                }
            });
            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmSelection();
                }
            });
            popupWindow = new PopupWindow(content,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(R.style.PopCustomEffect);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setFocusable(true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    baseReleasePicker();
                    DeviceInfo.setWindowAlpha((Activity) context, 1f);
                    popupShowing = false;
                }
            });
        }
        shortcutPanel.setVisibility(View.VISIBLE);
        customPanel.setVisibility(View.GONE);

        DeviceInfo.setWindowAlpha((Activity) context, 0.5f);
        popupWindow.showAsDropDown(anchor, xOffsetInDp, yOffsetInDp);
        popupShowing = true;
    }

    /**
     * Resets the previous button to the normal border, then selects the button for filterType and
     * periodOffset. Example: month (2) with offset -1 gives index 5. A custom range gives -2 and
     * offsets other than 0 or -1 give -1, so nothing is highlighted and selectedIndex keeps its
     * old value.
     */
    private void highlightQuickItem() {
        int size = quickButtons.size();
        if (selectedIndex >= 0 && selectedIndex < size) {
            quickButtons.get(selectedIndex).setBackground(context.getDrawable(R.drawable.btn_date_select_normal_border));
        }

        int targetIndex;

        if (periodOffset == 0)
            targetIndex = filterType * 2;
        else if (periodOffset == -1)
            targetIndex = filterType * 2 + 1;
        else
            targetIndex = -1;

        if (targetIndex >= 0 && targetIndex < size) {
            quickButtons.get(targetIndex).setBackground(context.getDrawable(R.drawable.btn_date_select_selected_border));
            selectedIndex = targetIndex;
        }
    }

    /**
     * Offsets 0 and -1 of a non-custom filter have their own quick button, so the custom button
     * shows a fixed label; otherwise it shows the title text in the other color. Example: month
     * with offset -2 puts the month range text on it.
     */
    private void updateCustomButton(String text) {
        if (customRangeButton != null) {
            if ((periodOffset == 0 || periodOffset == -1) && filterType != -1) {
                customRangeButton.setText("自定义日期范围");
                customRangeButton.setTextColor(context.getResources().getColor(R.color.comprehensive_txt_2));
            } else {
                customRangeButton.setText(text);
                customRangeButton.setTextColor(context.getResources().getColor(R.color.comprehensive_txt_1));
            }
        }
    }

    /**
     * Each branch calls a format method, which also stores startDate and endDate for that period.
     * Offsets 0 and -1 get a named prefix; other offsets show only the range. Weeks and days map
     * to the day tab, months to tab 1 and years to tab 2.
     */
    private void updateTitle() {
        String text = "";
        if (filterType == 0) {
            if (periodOffset == 0) {
                text = "今日（" + formatToday(0) + ")";
            } else if (periodOffset == -1) {
                text = "昨日（" + formatToday(-1) + ")";
            } else {
                text = formatToday(periodOffset);
            }
            setSelectedTab(0);
        } else if (filterType == 1) {
            if (periodOffset == 0) {
                text = "本周 (" + formatWeekRange(0) + ")";
            } else if (periodOffset == -1) {
                text = "上周 (" + formatWeekRange(-1) + ")";
            } else {
                text = formatWeekRange(periodOffset);
            }
            setSelectedTab(0);
        } else if (filterType == 2) {
            if (periodOffset == 0) {
                text = "本月 (" + formatMonthRange(null, 0) + ")";
            } else if (periodOffset == -1) {
                text = "上月 (" + formatMonthRange(null, -1) + ")";
            } else {
                text = formatMonthRange(null, periodOffset);
            }
            setSelectedTab(1);
        } else if (filterType == 3) {
            if (periodOffset == 0) {
                text = "今年 (" + formatYearRange(null, 0) + ")";
            } else if (periodOffset == -1) {
                text = "去年 (" + formatYearRange(null, -1) + ")";
            } else {
                text = formatYearRange(null, periodOffset);
            }
            setSelectedTab(2);
        } else if (filterType == -1) {
            // The committed range is shifted by periodOffset days, so the arrows move a custom
            // range day by day.
            text = formatDayRange(rangeStartDate, rangeEndDate, periodOffset);
            setSelectedTab(0);
        }

        // An unrecognised filterType leaves the title and custom button as they were.
        if (!TextUtils.isEmpty(text)) {
            updateCustomButton(text);
            tv_title.setText(text);
        }
    }

    // 根据快捷选项序号设置筛选类型与偏移量
    private void setFilterFromIndex(int index) {
        switch (index) {
            case -1:
                filterType = -1;
                periodOffset = 0;
                break;
            case 0:
                filterType = 0;
                periodOffset = 0;
                break;
            case 1:
                filterType = 0;
                periodOffset = -1;
                break;
            case 2:
                filterType = 1;
                periodOffset = 0;
                break;
            case 3:
                filterType = 1;
                periodOffset = -1;
                break;
            case 4:
                filterType = 2;
                periodOffset = 0;
                break;
            case 5:
                filterType = 2;
                periodOffset = -1;
                break;
            case 6:
                filterType = 3;
                periodOffset = 0;
                break;
            case 7:
                filterType = 3;
                periodOffset = -1;
                break;
            case 8: {
                filterType = 0;
                // The offset is worked out by DateUtil from now and rangeStartDate; updateTitle
                // then hands it to formatToday, which adds it as days to the current date.
                Date now = new Date();
                periodOffset = DateUtil.dayOfMonthDifference(now, rangeStartDate);
            }
            break;
            case 9: {
                filterType = 2;
                Date now = new Date();
                periodOffset = DateUtil.monthsBetween(now, rangeMonth);
            }
            break;
            case 10: {
                filterType = 3;
                Date now = new Date();
                periodOffset = DateUtil.yearsBetween(now, rangeYear);
            }
            break;
            // Any other index, such as 11 from the arrows, keeps filterType and periodOffset as
            // already set.
            default:
                break;
        }
    }

    /**
     * Dismissing runs the popup's dismiss listener, which also closes any open picker and restores
     * window alpha.
     */
    public void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Despite its name the argument is a tab tag (0 day, 1 month, 2 year). Selecting the tab fires
     * the tab listener, which updates the panels; does nothing before the popup has been built or
     * when no tab has that tag.
     */
    private void setSelectedTab(int filterType) {
        if (tabLayout != null) {
            int count = tabLayout.getTabCount();
            for (int i = 0; i < count; i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                Object tag = tab.getTag();
                if (tag != null && (Integer) tag == filterType) {
                    tab.select();
                    return;
                }
            }
        }
    }

    /**
     * Adds only the tabs that are not hidden, each tagged with its panel number, and starts on the
     * first one added; with all three hidden the start position stays -1.
     */
    private void setupTabs() {
        if (tabLayout == null) {
            return;
        }
        int selectPosition = -1;
        if (!hideDayCalendar) {
            addTab("日历", 0);
            selectPosition = 0;
        }
        if (!hideMonthCalendar) {
            if (selectPosition == -1) selectPosition = 1;
            addTab("月历", 1);
        }
        if (!hideYearCalendar) {
            if (selectPosition == -1) selectPosition = 2;
            addTab("年历", 2);
        }

        // Attached after the tabs are added, so the automatic selection of the first added tab
        // does not call onTabChanged; initDates sets the panels explicitly instead.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Object tag = tab.getTag();
                if (tag != null) {
                    int position = (int) tag;
                    onTabChanged(position);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        initDates(selectPosition);
    }

    private void addTab(String title, int position) {
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setTag(position);
        tab.setText(title);
        tabLayout.addTab(tab);
    }

    /**
     * Keeps the current time of day and only moves the date, so startDate and endDate are the same
     * instant.
     */
    private String formatToday(int offsetDays) {
        Calendar calendar = Calendar.getInstance();
        if (offsetDays != 0) {
            calendar.add(Calendar.DAY_OF_MONTH, offsetDays);
        }
        endDate = startDate = calendar.getTime();
        String format = "yyyy.MM.dd";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(startDate);
    }

    /**
     * Works by setting the day of month past its range and relying on the default lenient Calendar
     * to roll over; for example day 31 plus 1 becomes the first day of the next month.
     */
    private Date addDays(Date date, int offsetDays) {
        if (date == null) {
            return null;
        }
        if (offsetDays == 0) {
            return date;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, day + offsetDays);
        return calendar.getTime();
    }

    /**
     * The displayed ends are both shifted by offsetDays, and startDate and endDate are stored
     * shifted the same way.
     */
    public String formatDayRange(Date start, Date end, int offsetDays) {
        // The same Calendar is reused for both ends; each end keeps its own time of day.
        Calendar calendar = Calendar.getInstance();
        startDate = start;
        calendar.setTime(startDate);
        calendar.add(Calendar.DAY_OF_MONTH, offsetDays);
        String format = "yyyy.MM.dd";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        startDate = calendar.getTime();
        String startStr = sdf.format(calendar.getTime());
        endDate = end;
        calendar.setTime(endDate);
        calendar.add(Calendar.DAY_OF_MONTH, offsetDays);
        endDate = calendar.getTime();
        String endStr = sdf.format(calendar.getTime());
        return startStr + "~" + endStr;
    }

    /**
     * Starts from baseDate, or the current time when null, moves by offsetMonths and takes day 1
     * as the start. Setting day 0 of the following month makes a lenient Calendar land on the last
     * day of the target month; offset -1 gives the whole previous month.
     */
    public String formatMonthRange(Date baseDate, int offsetMonths) {
        Calendar calendar = Calendar.getInstance();
        if (baseDate != null) {
            calendar.setTime(baseDate);
        }
        String format = "yyyy.MM.dd";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        calendar.add(Calendar.MONTH, offsetMonths);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        startDate = calendar.getTime();
        String startStr = sdf.format(startDate);

        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, 0);
        endDate = calendar.getTime();
        String endStr = sdf.format(endDate);
        return startStr + "~" + endStr;
    }

    /**
     * With a Sunday-first calendar, setting the day of week to Sunday and adding one day gives
     * Monday, and setting it to Saturday (first day + 6) and adding one day gives Sunday, so the
     * range runs Monday to Sunday.
     */
    private String formatWeekRange(int offsetWeeks) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offsetWeeks * 7);
        int firstDay = calendar.getFirstDayOfWeek();
        String format = "yyyy.MM.dd";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // A Sunday belongs to the Monday-to-Sunday week that ends on it.
        if (firstDay == Calendar.SUNDAY && calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            // Example: on a Sunday, stepping back 7 days lands in the previous Sunday-first week,
            // whose Monday-to-Sunday span ends on today.
            calendar.add(Calendar.DAY_OF_MONTH, -7);
        }
        calendar.set(Calendar.DAY_OF_WEEK, firstDay);
        Date date = calendar.getTime();
        date = addDays(date, 1);
        startDate = date;
        String startStr = sdf.format(date);
        calendar.set(Calendar.DAY_OF_WEEK, firstDay + 6);
        date = calendar.getTime();
        date = addDays(date, 1);
        endDate = date;
        String endStr = sdf.format(date);
        return startStr + "~" + endStr;
    }

    /**
     * Like formatMonthRange but by year: day 1 of the year is the start, and day 0 of the
     * following year rolls back to the last day of the target year.
     */
    public String formatYearRange(Date baseDate, int offsetYears) {
        Calendar calendar = Calendar.getInstance();
        if (baseDate != null) {
            calendar.setTime(baseDate);
        }
        String format = "yyyy.MM.dd";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        calendar.add(Calendar.YEAR, offsetYears);
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        startDate = calendar.getTime();
        String startStr = sdf.format(startDate);
        calendar.add(Calendar.YEAR, 1);
        calendar.set(Calendar.DAY_OF_YEAR, 0);
        endDate = calendar.getTime();
        String endStr = sdf.format(endDate);
        return startStr + "~" + endStr;
    }

    /**
     * If the hidden filter was the selected one, refreshTitle picks a new default.
     */
    public void setHideDateCalendar(boolean hide_date_calendar) {
        this.hideDayCalendar = hide_date_calendar;
        if (hide_date_calendar) {
            if (selectedIndex == 0) {
                selectedIndex = -1;
                refreshTitle();
            }
        }
    }

    public interface DateFilterListener {

    }


    /**
     * Falls back to the first period type still shown: today (index 0), this month (4) or this
     * year (6). With all three hidden, selectedIndex stays -1, the title is today's date and the
     * filter becomes a custom range with offset 0.
     */
    private void refreshTitle() {
        if (!hideDayCalendar) {
            selectedIndex = 0;
            tv_title.setText("今日（" + formatToday(0) + ")");
        } else if (!hideMonthCalendar) {
            selectedIndex = 4;
            tv_title.setText("本月 (" + formatMonthRange(null, 0) + ")");
        } else if (!hideYearCalendar) {
            selectedIndex = 6;
            tv_title.setText("今年 (" + formatYearRange(null, 0) + ")");
        }
        if (selectedIndex == -1) {
            tv_title.setText(formatToday(0));
        }
        setFilterFromIndex(selectedIndex);
    }


    /**
     * Holds the end set by the last title or range formatting, not necessarily the committed
     * custom end.
     */
    public Date getEndDate() {

        return endDate;
    }

    public Date getStartDate() {

        return startDate;
    }

    /**
     * -1 custom day range, 0 day, 1 week, 2 month, 3 year.
     */
    public int getDateFilterType() {

        return filterType;
    }

    public void setDateFilterViewListener(DateFilterListener dateFilterViewInterface) {

    }

    /**
     * Index 11 keeps filterType, so only the offset changes. Example: this month (offset 0)
     * becomes last month (-1), and a second tap gives offset -2 with no quick button highlighted.
     */
    @OnClick(R.id.iv_left)
    public void ll_left() {
        periodOffset = periodOffset - 1;
        selectItem(11);
    }

    @OnClick(R.id.iv_right)
    public void ll_right() {
        periodOffset = periodOffset + 1;
        selectItem(11);
    }

    /**
     * Toggles the popup, dropping it below this view.
     */
    @OnClick(R.id.ll_title)
    public void ll_title() {
        if (popupShowing) {
            dismissPopup();
        } else {
            showPopup(DateFilterView.this);
        }

    }

    public void setHideMonthCalendar(boolean hide_month_calendar) {
        this.hideMonthCalendar = hide_month_calendar;
        if (hide_month_calendar) {
            if (selectedIndex == 4) {
                selectedIndex = -1;
                refreshTitle();
            }
        }
    }

    public void setHideWeekCalendar(boolean hide_week_calendar) {

        this.hideWeekCalendar = hide_week_calendar;
    }

    public void setHideYearCalendar(boolean hide_year_calendar) {

        this.hideYearCalendar = hide_year_calendar;
        if (hide_year_calendar) {
            if (selectedIndex == 6) {
                selectedIndex = -1;
                refreshTitle();
            }
        }
    }
}
