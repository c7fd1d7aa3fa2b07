/*
 * A date filter bar whose arrows step the current period back or forward and whose title opens a
 * drop-down popup with quick-choice buttons, an all-dates entry and tabbed day, month and year
 * pickers. Every choice becomes an index, which applyIndex turns into a period type and an offset
 * from now. highlightSelected then paints the matching button, and updateDisplayFromIndex computes
 * the range through the format methods, which write startDate, endDate and the bar title as a side
 * effect. Picker edits stay in the picker fields until confirmPicker copies them into the temp
 * fields that indices 8, 9, 10 and -1 read. The popup is built on the first showPopup call, so the
 * hide flags must be set before then to shape it.
 */
package com.hc.nativeapp.app.hcpda.erp.view.customview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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

import app.res.ColorRes;
import app.res.DrawableIds;
import app.res.ResourceIds;
import app.res.LayoutRes;
import app.res.StyleRes;

import app.util.DateUtil;
import app.util.DeviceInfo;
import app.util.DialogUtil;
import app.util.LogUtil;

import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import com.bigkoo.pickerview.view.TimePickerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@SuppressLint("NewApi")
public class DateFilterView1 extends LinearLayout {

    protected DateFilterView1() {
        super(null);
    }


    // 日期显示 日/周/月/年
    public int dateFilterType;
    // 中间日期 上周、下月等
    public int dateOffset = 0;

    /**
     * Last text built by updateDisplayFromIndex or refreshSelection; the first showPopup passes it
     * to updateCustomButton.
     */
    public String dateText;
    /**
     * The hide flags are read by refreshSelection through the setters below, by setupTabs and by
     * the first popup build; changing them after the popup exists does not re-hide its buttons or
     * tabs.
     */
    public boolean hideDateCalendar = false;
    public boolean hideWeekCalendar = false;
    public boolean hideMonthCalendar = false;
    public boolean hideYearCalendar = false;
    /**
     * The views bound here form the bar itself: updateTitle switches between tv_title for a single
     * text and ll_range holding the start and end texts.
     */
    @BindView(ResourceIds.iv_left)
    ImageView iv_left;
    @BindView(ResourceIds.iv_right)
    ImageView iv_right;
    @BindView(ResourceIds.tv_title)
    TextView tv_title;
    @BindView(ResourceIds.ll_range)
    LinearLayout ll_range;
    @BindView(ResourceIds.tv_startDateTitle)
    TextView tv_startDateTitle;
    @BindView(ResourceIds.tv_endDateTitle)
    TextView tv_endDateTitle;
    @BindView(ResourceIds.ll_title)
    LinearLayout ll_title;

    /**
     * Steps back one period of the current type. Index 12 has no case in applyIndex, so the type
     * and the shifted offset survive and the rest of applySelection redraws with them. Example:
     * this month (type 2, offset 0) becomes offset -1, shown as last month with button 5
     * highlighted.
     */
    @OnClick
    public void ll_left(){
        dateOffset--;
        applySelection(12,true);
    }

    /**
     * Mirror of ll_left. From this year at offset 0, one tap gives offset 1, which
     * updateDisplayFromIndex shows as the bare range of next year, since no label or button exists
     * for it.
     */
    @OnClick
    public void ll_right(){
        dateOffset++;
        applySelection(12,true);
    }
    /**
     * Toggles the popup; it drops below popView when one was set, otherwise below this bar.
     */
    @OnClick
    public void ll_title(){
        if(popupShowing){
            dismissPopup();
        }else{
            if(popView!=null){
                showPopup(popView);
            }else{
                showPopup(this);
            }
        }
    }

    /**
     * Hiding the day calendar while today (index 0) is selected moves the selection to the first
     * calendar still shown: refreshSelection turns -1 into 4 for month or 6 for year, and keeps
     * -1, a custom single day of today, when all are hidden.
     */
    public void setHideDateCalendar(boolean hide){
        this.hideDateCalendar = hide;
        if(hideDateCalendar&&selectedIndex==0){
            selectedIndex=-1;
            refreshSelection();
        }
    }

    /**
     * Same rule for this month, index 4.
     */
    public void setHideMonthCalendar(boolean hide){
        this.hideMonthCalendar = hide;

        if(hideMonthCalendar&&selectedIndex==4){
            selectedIndex=-1;
            refreshSelection();
        }
    }

    /**
     * Week hiding only decides which quick buttons showPopup hides; the selection is left as it
     * is.
     */
    public void setHideWeekCalendar(boolean hide){
        this.hideWeekCalendar = hide;
    }

    /**
     * Same rule for this year, index 6.
     */
    public void setHideYearCalendar(boolean hide){
        this.hideYearCalendar = hide;
        if(hideYearCalendar&&selectedIndex==6){
            selectedIndex=-1;
            refreshSelection();
        }
    }

    /**
     * Index of the highlighted quick button; refreshSelection also treats 11 as all dates and -1
     * as custom. highlightSelected overwrites it only with an in-range button index, so other
     * choices leave the old value.
     */
    public int selectedIndex = 0;
    /**
     * Passed to showAsDropDown as the popup's shift from its anchor.
     */
    public int xOffset;
    public int yOffset;
    /**
     * Set true on each show and false by the popup's dismiss listener; ll_title reads it to
     * toggle.
     */
    public boolean popupShowing = false;
    public View popView;

    /**
     * Before the first show there is no window and this does nothing; otherwise the window's
     * dismiss listener does the cleanup.
     */
    public void dismissPopup(){
        if(popupWindow!=null){
            popupWindow.dismiss();
        }
    }
    /**
     * Anchor for later shows opened from ll_title.
     */
    public void setPopView(View popView){
        this.popView = popView;
    }

    /**
     * Both range fields point to one Date holding now, so getStartDate and getEndDate return the
     * same object; the title shows the all-dates label.
     */
    public String getDateStrOfAll(){
        endDate = startDate = new Date();
        updateTitle(true,"全部日期",null,null);
        return "全部日期";
    }

    public interface DateFilterViewListener{
    }
    public void setDateFilterViewListener(DateFilterViewListener dateFilterViewListener){
    }
    /**
     * Views of the popup, found by showPopup on its first build and null until then.
     */
    public TextView allDateView;
    /**
     * Holds the nine quick buttons in order, so a button's list position is both the index it
     * selects and the index highlightSelected paints; it stays empty until the popup is built.
     */
    public List<Button> dateButtons = new ArrayList<>();
    public LinearLayout dayLayout, monthLayout, yearLayout, calendarPanel, quickPanel;
    public Button dateButton0, dateButton1, dateButton2, dateButton3, dateButton4, dateButton5, dateButton6, dateButton7, dateButton8;
    public Button customButton;
    public PopupWindow popupWindow;
    public TabLayout tabLayout;
    public TextView dayView;
    public TextView startDateView;
    public TextView endDateView;
    public TextView monthView;
    public TextView yearView;
    public LinearLayout dayPanel;
    public LinearLayout weekMonthPanel;
    public LinearLayout weekPanel;
    public LinearLayout monthPanel;
    public LinearLayout pickerHolder;
    public TimePickerView picker;
    public TextView cancelView;
    public TextView confirmView;
    /**
     * Logical tab position (0, 1 or 2, or -1 when every calendar is hidden) that confirmPicker
     * uses to decide what to commit.
     */
    public int tabIndex;
    /**
     * Must hold an Activity, because showPopup and the popup's dismiss listener cast it to dim the
     * window.
     */
    public Context context;
    /**
     * Committed custom choices: confirmPicker copies the picker values here, and applyIndex cases
     * 8 to 10 and formatDateRange read them.
     */
    public Date tempStartDate;
    public Date tempEndDate;
    public Date tempMonth;
    public Date tempYear;
    /**
     * Range of the current selection, rewritten by every format method and by getDateStrOfAll.
     */
    public Date startDate;
    public Date endDate;
    /**
     * Values being edited in the pickers; onTimeSelect writes them and only confirmPicker moves
     * them into the temp fields.
     */
    public Date pickerStartDate;
    public Date pickerEndDate;
    public Date pickerMonth;
    public Date pickerYear;

    /**
     * Unless all dates (11) is selected, resets the selection to the first shown calendar: day
     * gives index 0, else month 4, else year 6. Only the type and offset are set through
     * applyIndex; no button is repainted here.
     */
    public final void refreshSelection() {
        if(selectedIndex!=11){
            if (!hideDateCalendar) {
                selectedIndex = 0;
                // formatDayRange also writes startDate, endDate and the title, so the bar shows
                // the new range at once.
                dateText = "今日（" + formatDayRange(0) + ")";
            }else if(!hideMonthCalendar){
                selectedIndex = 4;
                dateText = "本月 (" + formatMonthRange(null,0) + ")";
            }else if(!hideYearCalendar){
                selectedIndex = 6;
                dateText = "今年 (" + formatYearRange(null,0) + ")";
            }
        }
        if(selectedIndex ==- 1){
            dateText = formatDayRange(0);
        }

        if(selectedIndex ==11){
            dateText = getDateStrOfAll();
        }
        applyIndex(selectedIndex);
    }

    /**
     * Adds a tab only for each shown calendar, tagged with its fixed position 0, 1 or 2, so tab
     * indices shift when one is hidden while tags do not. currentTab becomes the first shown
     * position, or -1 when all are hidden, and initDates opens that panel. A second call would add
     * the tabs and the listener again.
     */
    public final void setupTabs() {
        if (tabLayout == null) return;
        int currentTab = -1;
        if(!hideDateCalendar){
            currentTab = 0;
            addTab("日历", 0);
        }
        if(!hideMonthCalendar){
            if(currentTab==-1){
                currentTab = 1;
            }
            addTab("月历", 1);
        }
        if(!hideYearCalendar){
            if(currentTab==-1){
                currentTab = 2;
            }
            addTab("年历", 2);
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab t) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Dispatch by tag rather than tab index, so a hidden day calendar does not move
                // month to position 0.
                Object tag = tab.getTag();
                if (tag != null) {
                    int position = (Integer) tag;
                    DateFilterView1.this.onTabSelected(position);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab t) {
            }
        });

        initDates(currentTab);
    }


    /**
     * Looks the tab up by tag, since tags and tab indices differ when tabs are hidden; select()
     * fires the listener, which switches panels. Does nothing before the popup is built or when
     * that calendar is hidden.
     */
    private void setSelectedTab(int position) {
        if (tabLayout == null) return;

        int count = tabLayout.getTabCount();
        for (int i = 0; i < count; i++) {

            TabLayout.Tab tab = tabLayout.getTabAt(i);

            Object tag = tab.getTag();

            if (tag != null && ((Integer) tag) == position) {
                tab.select(); // select tab
                return;
            }
        }
    }

    /**
     * Order matters: applyIndex sets type and offset, highlightSelected derives the button from
     * them, and updateDisplayFromIndex computes the range and texts from the same pair; the popup
     * closes last.
     */
    public final void applySelection(int index,boolean showMsg) {
        applyIndex(index);
        highlightSelected();
        updateDisplayFromIndex();
        dismissPopup();
        if (showMsg) {
            onSelectionApplied();
        }
    }

    public final void onSelectionApplied() {
    }

    /**
     * Dismissing also runs the picker's own dismiss listener, which clears the field and shows
     * pickerHolder again.
     */
    public final void releasePickerRef() {
        if (picker != null) {
            picker.dismiss();
            picker = null;
        }
    }

    /**
     * Closes the popup without touching the temp fields, so the committed selection stays; edited
     * picker values remain until resetDates or initDates overwrite them.
     */
    public final void cancelPicker() {
        dismissPopup();
    }

    /**
     * Commits the picker values of the open tab and applies them as an index: a day range with
     * equal start and end texts becomes single day 8, any other range custom range -1, a month 9
     * and a year 10. Comparing texts makes two picks on the same day count as one even if their
     * times differ. A start after its end only shows a message and keeps the popup open; tabIndex
     * -1 does nothing.
     */
    public final void confirmPicker() {
        if (tabIndex == 0) {
            if(pickerStartDate.getTime()>pickerEndDate.getTime()){
                DialogUtil.showMessage("开始日期不能大于结束日期");
                return;
            }
            tempStartDate = pickerStartDate;
            tempEndDate = pickerEndDate;
            // if same date =8 else-1
            if(startDateView.getText().toString().contentEquals(endDateView.getText().toString())){
                selectIndex(8);
            }else{
                selectIndex(-1);
            }
        } else if (tabIndex == 1) {
            tempMonth = pickerMonth;
            selectIndex(9);
        } else if (tabIndex == 2) {
            tempYear = pickerYear;
            selectIndex(10);
        }
    }

    /**
     * Runs when customButton is clicked: copies the committed range into the temp and picker
     * fields and their texts, takes month and year from the start date, and swaps calendarPanel
     * for quickPanel.
     */
    public final void resetDates(View popupView) {
        tempStartDate = startDate;
        tempEndDate = endDate;
        // startDate and endDate already hold the arrow shift, so a custom range keeps its
        // period only with the offset cleared.
        if (dateFilterType == -1) {
            dateOffset = 0;
        }
        tempMonth = startDate;
        tempYear = startDate;
        pickerStartDate = startDate;
        pickerEndDate = endDate;
        pickerMonth = startDate;
        pickerYear = startDate;
        startDateView.setText(DateUtil.formatDate(startDate, "yyyy-MM-dd"));
        endDateView.setText(DateUtil.formatDate(endDate, "yyyy-MM-dd"));
        monthView.setText(DateUtil.formatDate(tempMonth, "yyyy.MM"));
        yearView.setText(DateUtil.formatDate(tempYear, "yyyy") + "年");
        calendarPanel.setVisibility(View.GONE);
        quickPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Types 0 and 1 edit the start and end date, 2 a month and 3 a year. The setType flags always
     * show the year column, the month unless type is 3 and the day only for types 0 and 1, and
     * never time columns. Any earlier picker is released first, so only one exists at a time; a
     * null value or an unknown type starts at now.
     */
    public final void showPicker(int pickerType) {
        releasePickerRef();
        Date initDate = null;
        String pickerTitle = "";
        boolean showDay = true;
        boolean showMonth = true;
        if (pickerType == 0) {
            initDate = pickerStartDate;
            pickerTitle = "请选择开始日期";
            showDay = true;
            showMonth = true;
        } else if (pickerType == 1) {
            initDate = pickerEndDate;
            pickerTitle = "请选择结束日期";
            showDay = true;
            showMonth = true;
        } else if (pickerType == 2) {
            initDate = pickerMonth;
            pickerTitle = "请选择月份";
            showDay = false;
            showMonth = true;
        } else if (pickerType == 3) {
            initDate = pickerYear;
            pickerTitle = "请选择年份";
            showDay = false;
            showMonth = false;
        }
        if (initDate == null) initDate = new Date();
        Calendar selectedCal = Calendar.getInstance();
        selectedCal.setTime(initDate);
        // The picker is attached to the popup's content view, so it appears inside the popup
        // window; pickerHolder is hidden while it shows and restored by its dismiss listener.
        ViewGroup dridViewParent = (ViewGroup) popupWindow.getContentView();
        picker = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // A pick only updates the picker field and its text; nothing is committed until
                // confirmPicker.
                if (date == null) return;
                if (pickerType == 0) {
                    pickerStartDate = date;
                    startDateView.setText(DateUtil.formatDate(pickerStartDate, "yyyy-MM-dd"));
                } else if (pickerType == 1) {
                    pickerEndDate = date;
                    endDateView.setText(DateUtil.formatDate(pickerEndDate, "yyyy-MM-dd"));
                } else if (pickerType == 2) {
                    pickerMonth = date;
                    monthView.setText(DateUtil.formatDate(pickerMonth, "yyyy.MM"));
                } else if (pickerType == 3) {
                    pickerYear = date;
                    yearView.setText(DateUtil.formatDate(pickerYear, "yyyy") + "年");
                }
            }
        })
                .setOutSideCancelable(false)
                .setType(new boolean[]{true, showMonth, showDay, false, false, false})
                .setTitleText(pickerTitle)
                .setDate(selectedCal)
                .setContentTextSize(15)
                .setDecorView(dridViewParent)
                .build();
        picker.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(Object o) {
                picker = null;
                pickerHolder.setVisibility(View.VISIBLE);
            }
        });
        pickerHolder.setVisibility(View.INVISIBLE);
        picker.show();
    }

    /**
     * Position 0 shows dayPanel; 1 and 2 both show weekMonthPanel, with weekPanel for 1 and
     * monthPanel for 2. Any other position changes no panel but is still stored in tabIndex.
     */
    public final void onTabSelected(int position) {
        LogUtil.debug("onTabSelected","选中第"+position+"个");
        if (position == 0) {
            dayPanel.setVisibility(View.VISIBLE);
            weekMonthPanel.setVisibility(View.GONE);
        } else if (position == 1) {
            dayPanel.setVisibility(View.GONE);
            weekMonthPanel.setVisibility(View.VISIBLE);
            weekPanel.setVisibility(View.VISIBLE);
            monthPanel.setVisibility(View.GONE);
        } else if (position == 2) {
            dayPanel.setVisibility(View.GONE);
            weekMonthPanel.setVisibility(View.VISIBLE);
            weekPanel.setVisibility(View.GONE);
            monthPanel.setVisibility(View.VISIBLE);
        }
        tabIndex = position;
    }

    /**
     * Fills every temp and picker field and the four texts from one base day: startDate when a
     * range exists, else now, which then also fills startDate and endDate so the getters return a
     * day once the popup is built.
     */
    public final void initDates(int currentTab) {
        Date base = startDate == null ? new Date() : startDate;
        if(startDate==null){
            startDate = base;endDate = base;
        }
        tempStartDate = base;
        tempEndDate = base;
        tempMonth = base;
        tempYear = base;
        pickerStartDate = base;
        pickerEndDate = base;
        pickerMonth = base;
        pickerYear = base;
        String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(base);
        startDateView.setText(dateStr);
        endDateView.setText(dateStr);
        monthView.setText(DateUtil.formatDate(base, "yyyy.MM"));
        yearView.setText(DateUtil.formatDate(base, "yyyy") + "年");
        onTabSelected(currentTab);
    }
    /**
     * Resets the old button's background, then maps type and offset back to a button: offset 0
     * gives type*2, offset -1 gives type*2+1, other offsets none. Example: week (1) at offset -1
     * paints button 3; custom range (-1) gives -2 or -1, so no button is painted and selectedIndex
     * keeps its value. Does nothing while dateButtons is empty.
     */
    public final void highlightSelected() {
        int size = dateButtons.size();
        int prevIndex = selectedIndex;
        if (prevIndex >= 0 && prevIndex < size) {
            dateButtons.get(prevIndex).setBackground(context.getDrawable(DrawableIds.layer_list_solid_4eb5ff_x20));
        }
        int index = - 1;
        if (dateOffset == 0) {
            index  = dateFilterType * 2;
        } else if (dateOffset == -1) {
            index  = dateFilterType  * 2 + 1;
        }
        if (index >= 0 && index < size) {
            dateButtons.get(index).setBackground(context.getDrawable(DrawableIds.layer_list_solid_BE4EFF_order));
            selectedIndex = index;
        }
    }

    /**
     * Maps a selection index to a type code (0 day, 1 week, 2 month, 3 year, 4 all dates, -1
     * custom range) and an offset in periods from now. Indices 0 to 7 pair each of the four
     * periods with offset 0 or -1; an index with no case, such as the arrows' 12, changes nothing.
     */
    public final void applyIndex(int index) {
        switch (index) {
            case 0:
                dateOffset = 0;
                dateFilterType = 0;
                break;
            case 1:
                dateOffset = -1;
                dateFilterType = 0;
                break;
            case 2:
                dateOffset = 0;
                dateFilterType = 1;
                break;
            case 3:
                dateOffset = -1;
                dateFilterType = 1;
                break;
            case 4:
                dateOffset = 0;
                dateFilterType = 2;
                break;
            case 5:
                dateOffset = -1;
                dateFilterType = 2;
                break;
            case 6:
                dateOffset = 0;
                dateFilterType = 3;
                break;
            case 7:
                dateOffset = -1;
                dateFilterType = 3;
                break;
            case 8:
                // The offset is the DateUtil day count between now and the committed start day;
                // formatDayRange later adds it to today, and highlightSelected finds a button only
                // when it is 0 or -1.
                dateOffset =DateUtil.daysBetween(new Date(),tempStartDate);
                dateFilterType = 0;
                break;
            case 9:
                dateOffset = DateUtil.monthsBetween(new Date(),tempMonth);
                dateFilterType = 2;
                break;

            case 10:
                dateOffset = DateUtil.yearsBetween(new Date(),tempYear);
                dateFilterType = 3;
                break;
            // All dates gets type 4, which updateDisplayFromIndex sends to getDateStrOfAll.
            case 11:
                dateOffset = 0;
                dateFilterType = 4;
                break;

            case -1:
                dateOffset = 0;
                dateFilterType = -1;
                break;
            default:
        }
    }

    /**
     * The first call inflates the popup, collects its views, hides parts by the hide flags and
     * wires every click; later calls reuse it. Each show puts calendarPanel in front of
     * quickPanel, dims the activity window to half and drops the popup below the anchor by xOffset
     * and yOffset.
     */
    public final void showPopup(View anchor) {
        if (popupWindow == null) {
            View popupView = LayoutInflater.from(context).inflate(LayoutRes.drid_popwindow_custom_expandablelist, null, false);
            allDateView = popupView.findViewById(ResourceIds.allDate);
            dayLayout = popupView.findViewById(ResourceIds.ll_day);
            monthLayout = popupView.findViewById(ResourceIds.ll_month);
            yearLayout = popupView.findViewById(ResourceIds.ll_year);
            dateButton0 = popupView.findViewById(ResourceIds.dateButton0);
            dateButton1 = popupView.findViewById(ResourceIds.dateButton1);
            dateButton2 = popupView.findViewById(ResourceIds.dateButton2);
            dateButton3 = popupView.findViewById(ResourceIds.dateButton3);
            dateButton4 = popupView.findViewById(ResourceIds.dateButton4);
            dateButton5 = popupView.findViewById(ResourceIds.dateButton5);
            dateButton6 = popupView.findViewById(ResourceIds.dateButton6);
            dateButton7 = popupView.findViewById(ResourceIds.dateButton7);
            dateButton8 = popupView.findViewById(ResourceIds.dateButton8);
            dateButtons.add(dateButton0);
            dateButtons.add(dateButton1);
            dateButtons.add(dateButton2);
            dateButtons.add(dateButton3);
            dateButtons.add(dateButton4);
            dateButtons.add(dateButton5);
            dateButtons.add(dateButton6);
            dateButtons.add(dateButton7);
            dateButtons.add(dateButton8);
            calendarPanel = popupView.findViewById(ResourceIds.ll_calendar);
            customButton = popupView.findViewById(ResourceIds.button_custom);
            quickPanel = popupView.findViewById(ResourceIds.ll_quick);
            tabLayout = popupView.findViewById(ResourceIds.tabLayout);
            dayPanel = popupView.findViewById(ResourceIds.ll_day_panel);
            startDateView = popupView.findViewById(ResourceIds.tv_start_date);
            endDateView = popupView.findViewById(ResourceIds.tv_end_date);
            monthView = popupView.findViewById(ResourceIds.tv_month);
            yearView = popupView.findViewById(ResourceIds.tv_year);
            weekMonthPanel = popupView.findViewById(ResourceIds.ll_week_month);
            weekPanel = popupView.findViewById(ResourceIds.ll_week);
            monthPanel = popupView.findViewById(ResourceIds.ll_month_panel);
            pickerHolder = popupView.findViewById(ResourceIds.ll);
            cancelView = popupView.findViewById(ResourceIds.tv_cancel);
            confirmView = popupView.findViewById(ResourceIds.tv_confirm);
            // Buttons are hidden by fixed list position, so one button can be hidden by several
            // flags and a hidden button keeps its index.
            if (hideDateCalendar) {
                dayLayout.setVisibility(View.GONE);
                dateButton3.setVisibility(View.GONE);
                dateButton8.setVisibility(View.GONE);
            }
            if (hideWeekCalendar) {
                dateButton2.setVisibility(View.GONE);
                dateButton3.setVisibility(View.GONE);
                dateButton8.setVisibility(View.GONE);
            }
            if (hideMonthCalendar) {
                monthLayout.setVisibility(View.GONE);
                dateButton2.setVisibility(View.GONE);
                dateButton8.setVisibility(View.GONE);
            }
            if (hideYearCalendar) {
                yearLayout.setVisibility(View.GONE);
            }

            int size = dateButtons.size();
            for (int i = 0; i < size; i++) {
                // A copy of i is captured so each listener selects its own index.
                int dIndex = i;
                dateButtons.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectIndex(dIndex);
                    }
                });
            }
            // Paints the current choice now, since dateButtons was empty on any earlier call.
            highlightSelected();
            allDateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectIndex(11);
                }
            });
            updateCustomButton(dateText);
            customButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetDates(v);
                }
            });
            // setupTabs needs tabLayout and the date views found above, and its initDates fills
            // the picker fields the listeners below read.
            setupTabs();
            startDateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPicker(0);
                }
            });
            endDateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPicker(1);
                }
            });
            monthView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPicker(2);
                }
            });
            yearView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPicker(3);
                }
            });
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelPicker();
                }
            });
            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmPicker();
                }
            });
            // -1 and -2 are the layout constants for full width and content height.
            popupWindow = new PopupWindow(popupView, -1, -2);
            popupWindow.setAnimationStyle(StyleRes.dateChooseAnimation);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setFocusable(true);
            // Every dismissal, including those from ll_title and applySelection, ends here: any
            // picker is released, the window dim is undone and popupShowing cleared.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    releasePickerRef();
                    DeviceInfo.setWindowAlpha((Activity) context, 1.0f);
                    popupShowing = false;
                }
            });
        }
        calendarPanel.setVisibility(View.VISIBLE);
        quickPanel.setVisibility(View.GONE);
        DeviceInfo.setWindowAlpha((Activity) context, 0.5f);
        popupWindow.showAsDropDown(anchor,xOffset,yOffset);
        popupShowing = true;
    }

    /**
     * Shows the custom-range label in black while a quick period at offset 0 or -1 is active, and
     * the given range text in white for a custom range or any offset reached through the arrows.
     * Example: month (2) at offset -3 shows that month's range in white. Does nothing before the
     * popup is built.
     */
    public final void updateCustomButton(String dateText) {
        if(customButton!=null){
            if(dateOffset==0||dateOffset==-1){
                if(dateFilterType==-1){
                    customButton.setText(dateText);
                    customButton.setTextColor(context.getResources().getColor(ColorRes.white));
                }else{
                    customButton.setText("自定义日期范围");
                    customButton.setTextColor(context.getResources().getColor(ColorRes.black));
                }
            }else{
                customButton.setText(dateText);
                customButton.setTextColor(context.getResources().getColor(ColorRes.white));
            }
        }
    }

    /**
     * Builds the text for the current type and offset: a label plus range for offsets 0 and -1,
     * the bare range otherwise. Each format call also rewrites startDate, endDate and the title,
     * then the tab of that calendar is selected, the week type using the day tab. When no type
     * matches, dateText and the button keep their old values.
     */
    public final void updateDisplayFromIndex() {
        String displayText = "";
        if(dateFilterType==0){
                if (dateOffset == 0) {
                    displayText = "今日（" + formatDayRange(0) + ")";
                } else if (dateOffset == -1) {
                    displayText = "昨日（" + formatDayRange(-1) + ")";
                } else {
                    displayText = formatDayRange(dateOffset);
                }
                setSelectedTab(0);
        }else if(dateFilterType==1){
                if (dateOffset == 0) {
                    displayText = "本周 (" + formatWeekRange(0) + ")";
                } else if (dateOffset == -1) {
                    displayText = "上周 (" + formatWeekRange(-1) + ")";
                } else {
                    displayText = formatWeekRange(dateOffset);
                }
                setSelectedTab(0);
        }else if(dateFilterType==2){
                if (dateOffset == 0) {
                    displayText = "本月 (" + formatMonthRange(null,0) + ")";
                } else if (dateOffset == -1) {
                    displayText = "上月 (" + formatMonthRange(null,-1) + ")";
                } else {
                    displayText = formatMonthRange(null,dateOffset);
                }
                setSelectedTab(1);
        }else if(dateFilterType==3){
            if (dateOffset == 0) {
                displayText = "今年 (" + formatYearRange(null,0) + ")";
            } else if (dateOffset == -1) {
                displayText = "去年 (" + formatYearRange(null,-1) + ")";
            } else {
                displayText = formatYearRange(null,dateOffset);
            }
            setSelectedTab(2);
        } else if (dateFilterType == -1) {
            displayText = formatDateRange(tempStartDate,tempEndDate,dateOffset);
            setSelectedTab(0);
        } else if(dateFilterType == 4) {
            displayText = getDateStrOfAll();
            setSelectedTab(0);
        }
        if (!TextUtils.isEmpty(displayText)) {
            dateText = displayText;
            updateCustomButton(displayText);
        }
    }

    public int getDateFilterType() {
        return dateFilterType;
    }

    public Date getEndDate() {
        return endDate;
    }

    public Date getStartDate() {
        return startDate;
    }

    /**
     * isDate true shows the single title text; false shows the start and end texts instead and
     * ignores msg.
     */
    public void updateTitle(boolean isDate, String msg,String msg1,String msg2){
        if(isDate){
            ll_range.setVisibility(GONE);
            tv_title.setVisibility(VISIBLE);
            tv_title.setText(msg);
        }else{
            ll_range.setVisibility(VISIBLE);
            tv_title.setVisibility(GONE);
            tv_startDateTitle.setText(msg1);
            tv_endDateTitle.setText(msg2);
        }
    }
    /**
     * The tag holds the logical position that the tab listener and setSelectedTab read.
     */
    public final void addTab(String title, int position) {
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setTag(position);
        tab.setText(title);
        tabLayout.addTab(tab);
    }

    // 获取某天对应的日期
    public final String formatDayRange(int dayOffset) {

        // Start and end hold the same moment, now shifted by dayOffset days and keeping the time
        // of day, as two separate Date objects; example: offset -2 shows the day before yesterday.
        Calendar calendar = Calendar.getInstance();

        if (dayOffset != 0) {
            calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
        }
        startDate = calendar.getTime();
        endDate = calendar.getTime();
        String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(startDate);
        updateTitle(true,dateStr,"","");
        return dateStr;
    }
    // 添加天数
    public final Date addDays(Date date, int days) {

        // Null gives null and zero days returns the same instance; otherwise a new Date is built,
        // the lenient calendar carrying overflow into the next month, so day 31 plus one becomes
        // the 1st of the following month.
        if (date == null) return null;

        if (days == 0) return date;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + days);
        return calendar.getTime();
    }


    // 获取日期范围对应的日期
    public String formatDateRange(Date start,Date end,int dayOffset){
        // The startDate and endDate fields and the two displayed strings are all moved by
        // dayOffset. Offset is 0 right after a confirm and changes only
        // through the arrows.
        Calendar calendar = Calendar.getInstance();
        // The local strings below shadow the tempStartDate and tempEndDate fields, which stay
        // unchanged here.
        calendar.setTime(start);
        calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
        startDate = calendar.getTime();
        String tempStartDate = new SimpleDateFormat("yyyy-MM-dd").format(startDate);

        calendar.setTime(end);
        calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
        endDate = calendar.getTime();
        String tempEndDate = new SimpleDateFormat("yyyy-MM-dd").format(endDate);

        updateTitle(false,"",tempStartDate,tempEndDate);

        String dateStr = tempStartDate + "~" + tempEndDate;
        return dateStr;
    }

    // 获取某月对应的日期
    public String formatMonthRange(Date date,int monthOffset) {

        // A null date means now. The end comes from adding one month and setting day 0, which the
        // lenient calendar reads as the last day of the month before. Example: offset -1 in March
        // gives the 1st to the 28th or 29th of February.
        Calendar calendar = Calendar.getInstance();
        if(date!=null){
            calendar.setTime(date);
        }
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        calendar.add(Calendar.MONTH, monthOffset);
        calendar.set(Calendar.DATE, 1);
        startDate = calendar.getTime();
        String tempStartDate = df.format(startDate);

        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DATE, 0);
        endDate = calendar.getTime();

        String tempEndDate = df.format(endDate);
        updateTitle(false,"",tempStartDate,tempEndDate);
        String dateStr = tempStartDate + "~" + tempEndDate;
        return dateStr;
    }

    public final String formatWeekRange(int weekOffset) {

        // Moves now by whole weeks, then takes the calendar's first weekday plus one day as start
        // and the day six after it plus one as end. With a Sunday-first calendar this gives Monday
        // to Sunday: on a Wednesday, the Monday before to the Sunday after. The Sunday check below
        // keeps a Sunday as the end of its own week rather than the day before the next week's
        // range.
        Calendar calendar = Calendar.getInstance();
        int day = 7 * weekOffset;
        calendar.add(Calendar.DATE, day);
        int firstDayOfWeek = calendar.getFirstDayOfWeek();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // A Sunday belongs to the Monday-to-Sunday week that ends on it.
        if (firstDayOfWeek == Calendar.SUNDAY && calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            calendar.add(Calendar.DATE, -7);
        }
        calendar.set(Calendar.DAY_OF_WEEK, firstDayOfWeek);
        startDate = addDays(calendar.getTime(), 1);
        String tempStartDate = df.format(startDate);
        calendar.set(Calendar.DAY_OF_WEEK, firstDayOfWeek + 6);
        endDate = addDays(calendar.getTime(), 1);
        String tempEndDate = df.format(endDate);
        updateTitle(false,"",tempStartDate,tempEndDate);
        String dateStr = tempStartDate + "~" + tempEndDate;

        return dateStr;
    }

    // 获取某年对应的日期
    public String formatYearRange(Date date,int yearOffset) {

        // A null date means now. DAY_OF_YEAR 1 gives the first day of the shifted year; adding a
        // year and setting DAY_OF_YEAR 0 steps back to the last day of it. Example: offset -1
        // gives the whole previous year.
        Calendar calendar = Calendar.getInstance();
        if(date!=null){
            calendar.setTime(date);
        }
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

        calendar.add(Calendar.YEAR, yearOffset);
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        startDate = calendar.getTime();
        String tempStartDate = df.format(startDate);

        calendar.add(Calendar.YEAR, 1);
        calendar.set(Calendar.DAY_OF_YEAR, 0);
        endDate = calendar.getTime();
        String tempEndDate = df.format(endDate);

        updateTitle(false,"",tempStartDate,tempEndDate);
        String dateStr = tempStartDate + "~" + tempEndDate;

        return dateStr;
    }

    /**
     * Entry point for every quick button, the all-dates view and confirmPicker; through
     * applySelection it always closes the popup.
     */
    public final void selectIndex(int index) {
        applySelection(index,true);
    }
}
