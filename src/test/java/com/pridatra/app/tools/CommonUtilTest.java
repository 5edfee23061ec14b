/*
 * Pins CommonUtil's validators and formatters with fixed inputs: the phone and password checks,
 * money formatting with its rounding or cutting rules, and date and countdown formatting. Each
 * assertion is a worked example of a rule the helper keeps.
 */
package com.pridatra.app.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilTest {

    @Test
    public void phoneAndPasswordChecks() {
        assertTrue(CommonUtil.isMobileNO("13800000001"));
        assertTrue(CommonUtil.isMobileNO("19912345678"));
        // A 2 after the leading 1 fails while 3 and 9 pass, so the second digit is checked; 10 or
        // 12 digits fail on length.
        assertFalse(CommonUtil.isMobileNO("12800000001"));
        assertFalse(CommonUtil.isMobileNO("1380000000"));
        assertFalse(CommonUtil.isMobileNO("138000000011"));
        assertFalse(CommonUtil.isMobileNO("1380000000a"));
        assertFalse(CommonUtil.isMobileNO(null));

        // 8 to 20 characters, no spaces, at least two of letters, digits, symbols.
        assertTrue(CommonUtil.isPassword("abc12345"));
        assertTrue(CommonUtil.isPassword("abcdefg!"));
        assertTrue(CommonUtil.isPassword("abcdefghij0123456789"));
        // Twenty-one characters is one over the limit that the 20-character case above meets.
        assertFalse(CommonUtil.isPassword("abcdefghij0123456789x"));
        assertFalse(CommonUtil.isPassword("abc1234"));
        assertFalse(CommonUtil.isPassword("abcdefgh"));
        assertFalse(CommonUtil.isPassword("12345678"));
        assertFalse(CommonUtil.isPassword("abc 12345"));
        assertFalse(CommonUtil.isPassword(null));
    }

    @Test
    public void moneyFormatting() {
        assertEquals("1.50", CommonUtil.doubleToString(1.5));
        // Rounds 1.005 up to 1.01 even though the double closest to 1.005 lies just below it.
        assertEquals("1.01", CommonUtil.doubleToString(1.005));
        assertEquals("12,345.60", CommonUtil.doubleToAmount(12345.6));
        // Cut, not rounded, but a product such as rate 1.15 x 100 coins must not lose a cent.
        assertEquals("12.34", CommonUtil.formatDouble(12.349));
        // 1.15 * 100 evaluates to 114.99999999999999 in double, so a plain cut to two places would
        // give 114.99.
        assertEquals("115.00", CommonUtil.formatDouble(1.15 * 100));
        assertEquals("-3.50", CommonUtil.formatDouble(-3.5));
        assertEquals("8", CommonUtil.doubleToRestult(8.0));
        assertEquals("8.5", CommonUtil.doubleToRestult(8.50));
        // Trailing zeros are dropped and the value is rounded to two places: 8.0 gives 8 and 1.235
        // gives 1.24.
        assertEquals("1.24", CommonUtil.doubleToRestult(1.235));
        assertEquals("1.2", CommonUtil.doubleToOne(1.2345));
        assertEquals("80", CommonUtil.getDoubleHalfUp(79.995));
        assertEquals("12.35", CommonUtil.getDoubleHalfUp(12.345));
    }

    @Test
    public void dateFormatting() {
        assertEquals("05-01 13:45",
                CommonUtil.strToDateFormat("2024-05-01 13:45:10", Constant.FORMAT_DATA_ALL, "MM-dd HH:mm"));
        assertEquals("soon", CommonUtil.strToDateFormat("soon", Constant.FORMAT_DATA_ALL, "MM-dd HH:mm"));
        // getDateTime differences are seconds (a countdown feeds secToTime).
        assertEquals(90, CommonUtil.getDateTime("2024-05-01 00:01:30") - CommonUtil.getDateTime("2024-05-01 00:00:00"));
        assertEquals("01:01:01", CommonUtil.secToTime(3661));
        // 90061 is 86400 + 3600 + 60 + 1, that is one of each unit; units at zero are left out, so
        // 184 gives only minutes and seconds.
        assertEquals("1天1小时1分1秒", CommonUtil.secToTimeY(90061));
        assertEquals("3分4秒", CommonUtil.secToTimeY(184));
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // Today's date is computed when the test runs, so this checks the special label for the
        // current day.
        assertEquals("今天 " + today.substring(5, 7) + "月" + today.substring(8) + "日", CommonUtil.getDataWeek(today));
        assertEquals("周三 05月01日", CommonUtil.getDataWeek("2024-05-01"));
    }
}
