/*
 * Checks TimeTool's friendly-time and countdown strings against the current clock. Each expected
 * value is built from offsets of System.currentTimeMillis(). Half-minute and half-hour margins
 * keep the time spent between reading now and the call from pushing a result over a unit boundary.
 */
package zt.shop.util;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

/** The time rules that the lists (friendly times) and the order countdowns rest on. */
public class TimeToolTest {

    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    @Test
    public void friendlyTimeGoesFromJustNowToMinutesHoursAndDate() {
        long now = System.currentTimeMillis();
        assertEquals("刚刚", TimeTool.getFriedlyTimeStr(now - 10 * SECOND));
        // A time an hour in the future also gives 刚刚.
        assertEquals("刚刚", TimeTool.getFriedlyTimeStr(now + HOUR));
        // 45 minutes 30 seconds ago gives 45分钟前, so the minutes are rounded down.
        assertEquals("45分钟前", TimeTool.getFriedlyTimeStr(now - 45 * MINUTE - 30 * SECOND));
        assertEquals("2小时前", TimeTool.getFriedlyTimeStr(now - 2 * HOUR - 10 * MINUTE));
        long old = now - 3 * DAY;
        // Three days back is past the minute and hour ranges and is shown as a date, formatted in
        // the default time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(old)), TimeTool.getFriedlyTimeStr(old));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(old)), TimeTool.getFriedlyTimeStr2(old));
    }

    @Test
    public void countdownsShowWhatIsLeftOfTheirDeadline() {
        long now = System.currentTimeMillis();
        // 15 days after a time 3 days ago (plus half an hour): 12 days left
        assertEquals("12天0小时", TimeTool.get15ShortData(now - 3 * DAY + 30 * MINUTE));
        // The start here is 3 days minus 30 min 30 s ago, so 12 days 0 hours 30 min 30 s remain of
        // the 15 days. The extra 30 s keep the minutes at 30 until the call.
        assertEquals("12天0小时30分", TimeTool.get15Data(now - 3 * DAY + 30 * MINUTE + 30 * SECOND));
        // under a day: hours and minutes
        assertEquals("4小时0分", TimeTool.get1ShortData(now - 20 * HOUR + 30 * SECOND));
        // get2ShortData counts two days. A start one day less 30 minutes ago leaves 1 day 30
        // minutes, shown without minutes as 1天0小时.
        assertEquals("1天0小时", TimeTool.get2ShortData(now - DAY + 30 * MINUTE));
        // a passed deadline
        assertEquals("0天0小时", TimeTool.get1ShortData(now - 2 * DAY));
        // The deadline is one day past, 16 days after a 15-day start, and is shown as 0天0小时, not
        // as a negative time.
        assertEquals("0天0小时", TimeTool.get15Data(now - 16 * DAY));
    }

    @Test
    public void transformMinuteDropsZeroParts() {
        // transformMinute splits minutes into days, hours and minutes and leaves out zero parts.
        // For example, 1505 is 1440 + 60 + 5, so 1天1小时5分钟, while 120 gives 2小时 alone.
        assertEquals("45分钟", TimeTool.transformMinute(45));
        assertEquals("2小时", TimeTool.transformMinute(120));
        assertEquals("2小时5分钟", TimeTool.transformMinute(125));
        assertEquals("1天", TimeTool.transformMinute(1440));
        assertEquals("1天1小时5分钟", TimeTool.transformMinute(1505));
    }
}
