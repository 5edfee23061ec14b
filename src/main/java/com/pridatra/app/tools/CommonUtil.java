package com.pridatra.app.tools;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.pridatra.app.event.DrawerEvent;
import com.pridatra.app.event.MorePositionEvent;
import com.pridatra.app.ui.activity.common.InnerWebActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 通用工具: device info, input checks, money and date formatting, screen sizes, jumps.
 */
public class CommonUtil {

    /**
     * Mainland mobile number: 11 digits starting 13-19.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private static final int PASSWORD_MIN = 8;
    private static final int PASSWORD_MAX = 20;

    /**
     * Jump types of a banner / floating ad / activity (jumpType): H5 opens h5Position in the
     * in-app web page, OUT opens it in the browser, INNER opens the left drawer at innerPosition
     * ("tab" or "tab,page").
     */
    private static final String JUMP_H5 = "H5";
    private static final String JUMP_OUT = "OUT";
    private static final String JUMP_INNER = "INNER";

    /**
     * SPUtil key of the generated device id, used when the system gives none.
     */
    private static final String KEY_DEVICE_ID = "deviceId";

    private static final String WX_PACKAGE = "com.tencent.mm";

    private CommonUtil() {
    }

    // ---------------------------------------------------------------- device

    /**
     * The device's ANDROID_ID; when there is none, a random id generated once and kept.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        id = SPUtil.getInstance().getString(KEY_DEVICE_ID, "");
        if (TextUtils.isEmpty(id)) {
            id = getUUID();
            SPUtil.getInstance().setString(KEY_DEVICE_ID, id);
        }
        return id;
    }

    /**
     * Maker, model and Android version, e.g. "Xiaomi M2012K11AC Android 12".
     */
    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    /**
     * A new random UUID as 32 hex characters.
     */
    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isWeixinExist(IWXAPI api, Context context) {
        if (api != null && api.isWXAppInstalled()) {
            return true;
        }
        try {
            context.getPackageManager().getPackageInfo(WX_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(50);
        }
    }

    /**
     * Keeps the screen on (no dimming, no lock) while the activity is shown.
     */
    public static void disableDarkAndLock(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static void copyMsg(Context context, String msg) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText("text", msg));
        ToastUtils.show("已复制");
    }

    // ---------------------------------------------------------------- checks

    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * 8 to 20 characters without spaces, with at least two of: letters, digits, symbols.
     */
    public static boolean isPassword(String password) {
        if (password == null || password.length() < PASSWORD_MIN || password.length() > PASSWORD_MAX) {
            return false;
        }
        boolean letter = false;
        boolean digit = false;
        boolean symbol = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            if (Character.isWhitespace(c)) {
                return false;
            } else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                letter = true;
            } else if (c >= '0' && c <= '9') {
                digit = true;
            } else {
                symbol = true;
            }
        }
        int kinds = (letter ? 1 : 0) + (digit ? 1 : 0) + (symbol ? 1 : 0);
        return kinds >= 2;
    }

    // ---------------------------------------------------------------- money

    /**
     * Two decimals, half up: 1.5 -> "1.50", -3 -> "-3.00".
     */
    public static String doubleToString(double value) {
        return format("0.00", RoundingMode.HALF_UP, value);
    }

    /**
     * Two decimals with thousands separators, half up: 12345.6 -> "12,345.60".
     */
    public static String doubleToAmount(double value) {
        return format("#,##0.00", RoundingMode.HALF_UP, value);
    }

    /**
     * Two decimals, cut (never rounded up): 12.345 -> "12.34", 8 -> "8.00".
     */
    public static String formatDouble(double value) {
        return format("0.00", RoundingMode.DOWN, value);
    }

    /**
     * At most two decimals, half up, no trailing zeros: 8.0 -> "8", 8.50 -> "8.5", 1.235 -> "1.24".
     */
    public static String doubleToRestult(double value) {
        return format("0.##", RoundingMode.HALF_UP, value);
    }

    /**
     * One decimal, cut: 1.2345 -> "1.2".
     */
    public static String doubleToOne(double value) {
        return format("0.0", RoundingMode.DOWN, value);
    }

    /**
     * Rounded half up to two decimals: 79.995 -> 80.0.
     */
    public static double getDoubleHalf(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Rounded half up to two decimals, as plain text without trailing zeros: 80.0 -> "80",
     * 12.345 -> "12.35".
     */
    public static String getDoubleHalfUp(double value) {
        BigDecimal rounded = BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        if (rounded.signum() == 0) {
            return "0";
        }
        return rounded.toPlainString();
    }

    private static String format(String pattern, RoundingMode mode, double value) {
        DecimalFormat format = new DecimalFormat(pattern, new java.text.DecimalFormatSymbols(Locale.US));
        format.setRoundingMode(mode);
        // Through BigDecimal.valueOf so that 1.005 is rounded as written, not as its binary value,
        // and first to 10 places so that a cut keeps 1.15 * 100 (114.99999999999999) as 115.00.
        String text = format.format(BigDecimal.valueOf(value).setScale(10, RoundingMode.HALF_UP));
        return text.startsWith("-") && isZero(text) ? text.substring(1) : text;
    }

    private static boolean isZero(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '1' && c <= '9') {
                return false;
            }
        }
        return true;
    }

    // ---------------------------------------------------------------- dates

    public static String dateToString(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Null when the text is empty or does not match the pattern.
     */
    public static Date stringToDate(String text, String pattern) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Same calendar day; false when either is null.
     */
    public static boolean isSameDay(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            return false;
        }
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(date2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Now as "yyyy-MM-dd HH:mm:ss".
     */
    public static String currentTimeFormat() {
        return dateToString(new Date(), Constant.FORMAT_DATA_ALL);
    }

    /**
     * A "yyyy-MM-dd HH:mm:ss" time in seconds since 1970 (0 when it cannot be read), so the
     * difference of two is a number of seconds.
     */
    public static long getDateTime(String time) {
        Date date = stringToDate(time, Constant.FORMAT_DATA_ALL);
        return date == null ? 0 : date.getTime() / 1000;
    }

    /**
     * Re-formats a time text from one pattern to another; the text itself when it does not match.
     */
    public static String strToDateFormat(String text, String fromPattern, String toPattern) {
        Date date = stringToDate(text, fromPattern);
        if (date == null) {
            return text == null ? "" : text;
        }
        return dateToString(date, toPattern);
    }

    /**
     * The day of a "yyyy-MM-dd..." time as a list header: "今天 05月01日", "明天 05月02日",
     * otherwise "周三 05月01日".
     */
    public static String getDataWeek(String time) {
        Date date = stringToDate(time, Constant.FORMAT_DATE);
        if (date == null) {
            return time == null ? "" : time;
        }
        Calendar calendar = Calendar.getInstance();
        Date today = calendar.getTime();
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        Date tomorrow = calendar.getTime();
        String day;
        if (isSameDay(date, today)) {
            day = "今天";
        } else if (isSameDay(date, tomorrow)) {
            day = "明天";
        } else {
            calendar.setTime(date);
            String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
            day = weeks[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        }
        return day + " " + dateToString(date, Constant.FORMAT_MONTH_DAY);
    }

    /**
     * Seconds as "HH:mm:ss" (hours not capped at 24); negative counts as 0.
     */
    public static String secToTime(int seconds) {
        int sec = Math.max(seconds, 0);
        return String.format(Locale.US, "%02d:%02d:%02d", sec / 3600, sec % 3600 / 60, sec % 60);
    }

    /**
     * Seconds in words: "1天2小时3分4秒", leading zero units left out ("3分4秒"); negative counts
     * as 0.
     */
    public static String secToTimeY(int seconds) {
        int sec = Math.max(seconds, 0);
        int days = sec / 86400;
        int hours = sec % 86400 / 3600;
        int minutes = sec % 3600 / 60;
        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(days).append("天");
        }
        if (days > 0 || hours > 0) {
            sb.append(hours).append("小时");
        }
        if (days > 0 || hours > 0 || minutes > 0) {
            sb.append(minutes).append("分");
        }
        sb.append(sec % 60).append("秒");
        return sb.toString();
    }

    // ---------------------------------------------------------------- screen

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenH(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The shorter side of the screen.
     */
    public static int getMin(Context context) {
        return Math.min(getScreenW(context), getScreenH(context));
    }

    /**
     * The whole display including system bars.
     */
    public static Point getRealDisplay(Context context) {
        Point point = new Point();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealSize(point);
        return point;
    }

    public static int getNavigationBarHeight(Activity activity) {
        int resId = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * The view's bounds on screen.
     */
    public static Rect getViewRect(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    public static void hideInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showInput(Context context, View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    // ---------------------------------------------------------------- jumps

    /**
     * Opens what a banner, floating ad or activity points at (see JUMP_*). Unknown types and
     * empty targets do nothing.
     */
    public static void appJump(Activity activity, String jumpType, String title, String h5Position, String innerPosition) {
        if (activity == null || TextUtils.isEmpty(jumpType)) {
            return;
        }
        if (JUMP_H5.equalsIgnoreCase(jumpType)) {
            if (!TextUtils.isEmpty(h5Position)) {
                InnerWebActivity.start(activity, title, h5Position, false);
            }
        } else if (JUMP_OUT.equalsIgnoreCase(jumpType)) {
            if (!TextUtils.isEmpty(h5Position)) {
                IntentUtils.startOutWebActivity(activity, h5Position);
            }
        } else if (JUMP_INNER.equalsIgnoreCase(jumpType)) {
            if (TextUtils.isEmpty(innerPosition)) {
                return;
            }
            String[] parts = innerPosition.split(",");
            try {
                int tab = Integer.parseInt(parts[0].trim());
                int page = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0;
                EventBus.getDefault().post(new DrawerEvent(true, Gravity.START));
                EventBus.getDefault().post(new MorePositionEvent(tab, page, title));
            } catch (NumberFormatException e) {
                LogUtil.e("appJump: bad innerPosition " + innerPosition);
            }
        }
    }
}
