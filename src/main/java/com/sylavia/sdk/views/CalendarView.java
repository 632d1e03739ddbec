/*
 * Draws a one-month calendar and lets the user tap a day: a month header, a row of weekday labels,
 * then a six-by-seven day grid. setDate copies the date and resets gridStartTime, so the next
 * onDraw rebuilds dayGrid through fillDays. Each cell maps to a day index through dayTimestamp,
 * and the callback turns that index into a state that picks the day's color and decides whether it
 * can be tapped. A press selects a cell, a release reports the date, and ClearSelectionTask clears
 * the highlight shortly afterwards.
 */
package com.sylavia.sdk.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.sylavia.sdk.network.ChineseCalendar;
import com.sylavia.sdk.network.DisplayUtil;
import com.sylavia.sdk.network.LocaleUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CalendarView extends View {
    /**
     * Month being shown; fillDays moves it to the 1st. It must be set through setDate before the
     * first draw, because onDraw formats it.
     */
    Date date;
    /**
     * -1 means the grid must be rebuilt. Otherwise it holds the day index of the top-left cell,
     * and the cell at row r, column c is that index plus r*7+c.
     */
    long gridStartTime = -1L;
    int cellHeight = DisplayUtil.dp2px(30.0F);
    int topPadding = DisplayUtil.dp2px(4.0F);
    int gap = DisplayUtil.dp2px(2.0F);
    /**
     * Eight rows of cellHeight (the month header, the weekday labels and six week rows), plus the
     * top padding and the gap.
     */
    int totalHeight;
    /**
     * -1 in both selectedColumn and selectedRow means no cell is selected; ClearSelectionTask
     * writes these fields directly.
     */
    int selectedColumn;
    int selectedRow;
    /**
     * Supplies day states and receives the tapped date; onDraw calls it for every cell, so it must
     * be set.
     */
    CalendarCallback callback;
    static SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy\u5e74M\u6708");
    static SimpleDateFormat englishDateFormat = new SimpleDateFormat("yyyy.M");
    /**
     * Shared by all instances, so each draw sets the text size and color before using it.
     */
    static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Indexed by the 0-11 month; the February entry is never read, because both getDaysInMonth
     * overloads work February out from the year.
     */
    private static int[] daysInMonth = new int[]{31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
    int bgColor;
    /**
     * Indexed [row][column]; onDraw, selectCellAt and onTouchEvent read it.
     */
    int[][] dayGrid;

    public CalendarView(Context context, CalendarCallback callback) {
        super(context);
        this.totalHeight = this.topPadding + this.gap + this.cellHeight * 8;
        this.selectedColumn = -1;
        this.selectedRow = -1;
        this.bgColor = -300871407;
        this.dayGrid = new int[6][7];
        this.callback = callback;
        // Width fills the parent (-1 is MATCH_PARENT) and the height is fixed at totalHeight.
        this.setLayoutParams(new RelativeLayout.LayoutParams(-1, this.totalHeight));
    }

    /**
     * Returns the day index of a cell. Cell (0,0) is gridStartTime and each later cell adds one;
     * for example, gridStartTime 100, row 1, column 3 gives 110.
     */
    private long dayTimestamp(int column, int row) {
        return this.gridStartTime + (long) (row * 7 + column);
    }

    // Weeks start on Monday; negative entries are days of the previous or next month.
    private void fillDays() {
        // Moves this view's own copy of the date to the 1st; the header and onTouchEvent then read
        // its month and year.
        this.date.setDate(1);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(this.date);
        int daysInMonth = this.getDaysInMonth(this.date);
        // Calendar.DAY_OF_WEEK runs from Sunday (1) to Saturday (7) and is mapped to a
        // Monday-first column: Wednesday (4) gives column 2, Saturday gives 5 and Sunday gives 6.
        int weekDay = calendar.get(7);
        int startColumn;
        if(weekDay >= 2 && weekDay <= 6) {
            startColumn = weekDay - 2;
        } else if(weekDay == 7) {
            startColumn = 5;
        } else {
            startColumn = 6;
        }

        // Starts at the 1st's day index and drops by one for each leading cell, so it ends at the
        // index of cell (0,0).
        this.gridStartTime = ChineseCalendar.dateToDayIndex(this.date);
        int day;
        if(startColumn > 0) {
            Calendar previousCalendar = Calendar.getInstance();
            previousCalendar.setTime(this.date);
            // Calendar.MONTH is 0-based, so January (0) wraps to December (11) of the previous
            // year.
            int currentMonth = calendar.get(2);
            if(currentMonth == 0) {
                previousCalendar.set(previousCalendar.get(1) - 1, 11, 1);
            } else {
                previousCalendar.set(previousCalendar.get(1), currentMonth - 1, 1);
            }

            day = this.getDaysInMonth(previousCalendar);

            // Fills the leading cells right to left with the previous month's last days. For
            // example, a month starting on Wednesday after a 31-day month gives -30 at column 0
            // and -31 at column 1, and gridStartTime ends two below the 1st.
            for(int column = startColumn - 1; column >= 0; --column) {
                this.dayGrid[0][column] = -day;
                --this.gridStartTime;
                --day;
            }
        }

        day = 1;

        for(int column = startColumn; column < 7; ++column) {
            this.dayGrid[0][column] = day;
            ++day;
        }

        // Keeps counting past the month's end; overflow cells get the next month's day, negated.
        // For example, in a 30-day month the cell after 30 holds -1, then -2.
        for(int row = 1; row < 6; ++row) {
            for(int column = 0; column < 7; ++column) {
                if(day <= daysInMonth) {
                    this.dayGrid[row][column] = day;
                } else {
                    this.dayGrid[row][column] = -(day - daysInMonth);
                }

                ++day;
            }
        }

    }

    private void scheduleClearSelection() {
        // The highlight stays drawn for 100 ms before ClearSelectionTask resets it on the UI
        // thread.
        this.postDelayed(new ClearSelectionTask(this), 100L);
    }

    public static RelativeLayout.LayoutParams getWrapperLayoutParams() {
        // Same height as totalHeight, built from the same dp values, so a wrapper can be sized
        // without an instance.
        int height = DisplayUtil.dp2px(4.0F) + DisplayUtil.dp2px(2.0F) + DisplayUtil.dp2px(30.0F) * 8;
        return new RelativeLayout.LayoutParams(-1, height);
    }

    /**
     * Reads Calendar.MONTH (0-11) and YEAR. February follows the Gregorian leap rule: a year
     * divisible by 400 gives 29, and one divisible by 100 but not by 400 gives 28.
     */
    int getDaysInMonth(Calendar calendar) {
        int month = calendar.get(2);
        int leapResult;
        if(month == 1) {
            int year = calendar.get(1);
            if(year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
                leapResult = 29;
            } else {
                leapResult = 28;
            }
        } else {
            leapResult = daysInMonth[month];
        }

        return leapResult;
    }

    /**
     * Same rule for a Date; getMonth is 0-based here as well.
     */
    int getDaysInMonth(Date date) {
        int month = date.getMonth();
        int leapResult;
        if(month == 1) {
            // Date.getYear() counts from 1900
            int year = date.getYear() + 1900;
            if(year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
                leapResult = 29;
            } else {
                leapResult = 28;
            }
        } else {
            leapResult = daysInMonth[month];
        }

        return leapResult;
    }

    /**
     * Maps a touch point to a grid cell. The grid starts below the header and weekday rows, and
     * columns are screen width / 7 wide. A point outside the six rows or seven columns, or on a
     * negative (other-month) cell, leaves nothing selected. For example, with cellHeight 30 px and
     * topPadding 4 px, gridTop is 64, so y 100 falls in row 1.
     */
    void selectCellAt(float x, float y) {
        int cellWidth = DisplayUtil.screenWidth / 7;
        int gridTop = this.topPadding + this.cellHeight + this.cellHeight;
        if(y < (float) gridTop || y > (float) (gridTop + this.cellHeight * 6)) {
            this.selectedRow = this.selectedColumn = -1;
        } else {
            this.selectedColumn = (int) (x / (float) cellWidth);
            this.selectedRow = (int) ((y - (float) gridTop) / (float) this.cellHeight);
            if(this.selectedColumn >= 0 && this.selectedColumn < 7 && this.selectedRow >= 0 && this.selectedRow < 6) {
                if(this.dayGrid[this.selectedRow][this.selectedColumn] < 0) {
                    this.selectedColumn = this.selectedRow = -1;
                }
            } else {
                this.selectedColumn = this.selectedRow = -1;
            }
        }

    }

    /**
     * True only when a cell is selected and the point has left it, either outside the grid rows or
     * into another cell; it uses the same geometry as selectCellAt.
     */
    boolean hasMovedFromSelection(float x, float y) {
        boolean moved = false;
        if(this.selectedColumn != -1 && this.selectedRow != -1) {
            int cellWidth = DisplayUtil.screenWidth / 7;
            int gridTop = this.topPadding + this.cellHeight + this.cellHeight;
            if(y < (float) gridTop || y > (float) (gridTop + this.cellHeight * 6)) {
                moved = true;
            } else {
                int column = (int) (x / (float) cellWidth);
                int row = (int) ((y - (float) gridTop) / (float) this.cellHeight);
                if(column != this.selectedColumn || row != this.selectedRow) {
                    moved = true;
                }
            }
        }

        return moved;
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    protected void onDraw(Canvas canvas) {
        // The grid is built on the first draw and again after setDate resets gridStartTime.
        if(this.gridStartTime == -1L) {
            this.fillDays();
        }

        // Cell width matches the touch mapping in selectCellAt, so drawn cells line up with the
        // cells that can be tapped.
        int cellWidth = DisplayUtil.screenWidth / 7;
        String[] weekLabels;
        if(LocaleUtil.isChinaLocale()) {
            weekLabels = new String[]{"\u4e00", "\u4e8c", "\u4e09", "\u56db", "\u4e94", "\u516d", "\u65e5"};
        } else {
            weekLabels = new String[]{"MON", "TUE", "WED", "THU", "FRI", "SAT", "SUN"};
        }

        canvas.drawColor(this.bgColor);
        paint.setTextAlign(Paint.Align.CENTER);
        // The header takes the first cellHeight below topPadding; the weekday row follows it.
        int weekRowTop = this.topPadding + this.cellHeight;
        int halfCellHeight = this.cellHeight / 2;
        int halfCellWidth = cellWidth / 2;
        paint.setTextSize((float) DisplayUtil.dp2px(18.0F));
        int headerLabelX = DisplayUtil.screenWidth / 2;
        int headerLabelY = this.topPadding + halfCellHeight;
        String dateStr;
        if(LocaleUtil.isChinaLocale()) {
            dateStr = chineseDateFormat.format(this.date);
        } else {
            dateStr = englishDateFormat.format(this.date);
        }

        // Each label is drawn twice: first a copy shifted one pixel as a shadow, then the main
        // text on top.
        paint.setColor(-16777216);
        canvas.drawText(dateStr, (float) (headerLabelX + 1), (float) (headerLabelY + DisplayUtil.dp2px(16.0F) / 2 + 1), paint);
        paint.setColor(-1);
        canvas.drawText(dateStr, (float) headerLabelX, (float) (headerLabelY + DisplayUtil.dp2px(16.0F) / 2), paint);
        int weekLabelSize;
        // Weekday labels use a larger text size in the China locale.
        if(LocaleUtil.isChinaLocale()) {
            weekLabelSize = DisplayUtil.dp2px(16.0F);
        } else {
            weekLabelSize = DisplayUtil.dp2px(14.0F);
        }

        int textOffset = weekLabelSize / 2;
        paint.setTextSize((float) weekLabelSize);
        int labelX = 0 + halfCellWidth;
        // labelY tracks each row's vertical centre; the grid loop moves it down one cellHeight per
        // week.
        int labelY = weekRowTop + halfCellHeight;

        for(int column = 0; column < 7; ++column) {
            paint.setColor(-16777216);
            canvas.drawText(weekLabels[column], (float) (labelX + 1), (float) (labelY + textOffset + 1), paint);
            paint.setColor(-1);
            canvas.drawText(weekLabels[column], (float) labelX, (float) (labelY + textOffset), paint);
            labelX += cellWidth;
        }

        paint.setTextSize((float) DisplayUtil.dp2px(16.0F));

        for(int row = 0; row < 6; ++row) {
            labelY += this.cellHeight;
            labelX = 0 + halfCellWidth;

            for(int column = 0; column < 7; ++column) {
                // The highlight fills the selected cell before its text is drawn.
                if(column == this.selectedColumn && row == this.selectedRow) {
                    paint.setColor(-32768);
                    canvas.drawRect((float) (labelX - halfCellWidth), (float) (labelY - halfCellHeight),
                                    (float) (labelX + halfCellWidth), (float) (labelY + halfCellHeight), paint);
                }

                // The state is asked for every cell, including other-month cells, although only
                // positive day numbers are drawn.
                long dayIndex = this.dayTimestamp(column, row);
                int dayState = this.callback.getDayState(Long.valueOf(dayIndex));
                int dayNumber = this.dayGrid[row][column];
                if(dayNumber > 0) {
                    paint.setColor(-16777216);
                    canvas.drawText(new StringBuilder().append(dayNumber >= 0 ? dayNumber : -dayNumber).toString(),
                                     (float) (labelX + 1), (float) (labelY + textOffset + 1), paint);
                }

                // States 1 and 2 each get their own color, and any other value gets a third.
                if(dayState == 1) {
                    paint.setColor(-10241793);
                } else if(dayState == 2) {
                    paint.setColor(-23296);
                } else {
                    paint.setColor(-6710887);
                }

                if(dayNumber > 0) {
                    canvas.drawText(new StringBuilder().append(dayNumber >= 0 ? dayNumber : -dayNumber).toString(),
                                     (float) labelX, (float) (labelY + textOffset), paint);
                }

                labelX += cellWidth;
            }
        }

    }

    /**
     * Action codes are 0 down, 1 up, 2 move and 3 cancel. Returning true keeps the rest of the
     * gesture coming to this view.
     */
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch(event.getAction()) {
            // Selects the touched cell and redraws only when that day's state is 1 or more.
            case 0:
                this.selectCellAt((float) x, (float) y);
                long day = this.dayTimestamp(this.selectedColumn, this.selectedRow);
                int dayState = this.callback.getDayState(Long.valueOf(day));
                if(dayState >= 1) {
                    this.invalidate();
                }
                break;
            case 1:
                // On release, a date is reported only for a cell that is still selected and whose
                // state is 1 or more; the selection is cleared after the delay in every case.
                day = this.dayTimestamp(this.selectedColumn, this.selectedRow);
                if(this.selectedColumn != -1 && this.selectedRow != -1 &&
                   this.callback.getDayState(Long.valueOf(day)) >= 1) {
                    // After fillDays, this.date is the 1st of the shown month, so copying it and
                    // setting the day gives the tapped date.
                    Date selectedDate = new Date(this.date.getTime());
                    int clickedDay = this.dayGrid[this.selectedRow][this.selectedColumn];
                    if(clickedDay >= 0) {
                        selectedDate.setDate(clickedDay);
                    } else {
                        if(this.selectedRow == 0) {
                            if(selectedDate.getMonth() == 0) {
                                selectedDate.setYear(selectedDate.getYear() - 1);
                                selectedDate.setMonth(11);
                            } else {
                                selectedDate.setMonth(selectedDate.getMonth() - 1);
                            }
                        } else if(selectedDate.getMonth() == 11) {
                            selectedDate.setYear(selectedDate.getYear() + 1);
                            selectedDate.setMonth(0);
                        } else {
                            selectedDate.setMonth(selectedDate.getMonth() + 1);
                        }

                        selectedDate.setDate(-clickedDay);
                    }

                    this.callback.onDateSelected(selectedDate);
                }

                this.scheduleClearSelection();
                break;
            case 2:
                // Dragging off the selected cell cancels the selection.
                if(this.hasMovedFromSelection((float) x, (float) y)) {
                    this.scheduleClearSelection();
                }
                break;
            case 3:
                this.scheduleClearSelection();
        }

        return true;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setDate(Date date) {
        // Copies the argument so fillDays can move the day to the 1st without changing the
        // caller's Date, and forces onDraw to rebuild the grid.
        this.date = new Date(date.getTime());
        this.gridStartTime = -1L;
    }
}
