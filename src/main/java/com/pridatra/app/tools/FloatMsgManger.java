/*
 * Keeps the floating messages from the server and the user's dismissals of them, and gives back
 * the subset still to show. Dismissal records are saved under "float_delete" and loaded once by
 * the constructor. setNewData, setDeleteTime and setAllAvailable each rebuild the visible list by
 * calling filter. The onClickMsg helpers send a tapped message or activity to its target screen.
 */
package com.pridatra.app.tools;

import android.app.Activity;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.pridatra.app.entity.ActivityStatus;
import com.pridatra.app.entity.FloatDelete;
import com.pridatra.app.entity.FloatMsg;
import com.pridatra.app.ui.activity.login.LoginActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class FloatMsgManger {

    private static FloatMsgManger manger;
    private List<FloatMsg> allMsgs = new ArrayList<>();
    /**
     * The visible subset of allMsgs. filter clears and refills this same list, so a list taken
     * from getAvailData stays current.
     */
    private List<FloatMsg> floatMsgs = new ArrayList<>();

    private List<FloatDelete> floatDeletes;


    private FloatMsg dialogMsg;

    public FloatMsgManger() {
        initData();
    }

    private void initData() {

        floatDeletes = SPUtil.getInstance()
                .getEntites("float_delete", new TypeToken<ArrayList<FloatDelete>>() {
                }.getType());

        // With nothing saved, start from an empty list so later loops and adds need no null
        // checks.
        if (floatDeletes == null) {
            floatDeletes = new ArrayList();
        }
    }

    /**
     * Dismissals count only on the day stored in "float_day_first". On a new day the stored day
     * moves to today, the saved records are cleared and every message shows again.
     */
    private void filter() {
        floatMsgs.clear();
        Map<Integer, FloatDelete> floatDeleteMaps = new ArrayMap();
        // 是否同一天
        Log.e("dateoldStr", "过滤 ");
        Date date = new Date();
        String dateoldStr = SPUtil.getInstance().getString("float_day_first", "");
        // On the first run, store today as the day and apply no dismissals yet.
        if (TextUtils.isEmpty(dateoldStr)) {
            dateoldStr = CommonUtil.dateToString(date, "yyyy-MM-dd");
            SPUtil.getInstance().setString("float_day_first", dateoldStr);
        } else {
            Date dateold = CommonUtil.stringToDate(dateoldStr, "yyyy-MM-dd");
            if (!CommonUtil.isSameDay(date, dateold)) {
                dateoldStr = CommonUtil.dateToString(date, "yyyy-MM-dd");
                SPUtil.getInstance().setString("float_day_first", dateoldStr);
                floatDeletes.clear();
                SPUtil.getInstance().setEntites("float_delete", floatDeletes);
            } else {
                // On the same day, index today's records by message id. If two records share an
                // id, the later one wins.
                for (FloatDelete floatDelete : floatDeletes) {
                    floatDeleteMaps.put(floatDelete.getId(), floatDelete);
                }
            }
        }
        // A message stays unless its record has available other than 1. For example, id 7 with
        // available 0 is hidden, while id 8 with no record is shown.
        for (FloatMsg floatMsg : allMsgs) {

            if (floatDeleteMaps.containsKey(floatMsg.getId())) {
                if (floatDeleteMaps.get(floatMsg.getId()).getAvailable() == 1) {
                    floatMsgs.add(floatMsg);
                }
            } else {
                floatMsgs.add(floatMsg);
            }
        }

    }

    public static FloatMsgManger getInstance() {
        if (manger == null) {
            manger = new FloatMsgManger();
        }
        return manger;
    }

    public void setNewData(List<FloatMsg> msgs) {

        // Keeps the caller's list itself, so later changes to it show up at the next filter.
        allMsgs = msgs;
        filter();
    }

    public List<FloatMsg> getAvailData() {
        return floatMsgs;
    }


    /**
     * 单个设置不再提示
     *
     * @param id
     */
    public void setDeleteTime(int id) {

        FloatDelete delete = null;
        // Scans the whole list, so with duplicate ids the last match is the one updated. An
        // unknown id gets a new record.
        for (FloatDelete floatDelete : floatDeletes) {
            if (floatDelete.getId() == id) {
                delete = floatDelete;
            }
        }
        if (delete == null) {
            delete = new FloatDelete();
            delete.setId(id);
            floatDeletes.add(delete);
        }
        delete.setAvailable(0);
        delete.setDeleteTime(CommonUtil.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
        // Saved before filtering so the dismissal survives a restart.
        SPUtil.getInstance().setEntites("float_delete", floatDeletes);
        filter();
    }

    /**
     * 设置全部开启或者关闭
     *
     * @param open
     */
    public void setAllAvailable(int open) {
        // Only existing records change. Messages never dismissed have no record and show whatever
        // the value of open.
        for (FloatDelete floatDelete : floatDeletes) {
            floatDelete.setAvailable(open);
        }
        SPUtil.getInstance().setEntites("float_delete", floatDeletes);
        filter();
    }

    public static void onClickMsg(Activity activity, FloatMsg msg) {
        if (msg == null)
            return;
        // A FloatMsg tap needs a login and sends a guest to LoginActivity instead. The
        // ActivityStatus overload below jumps without this check.
        if (!UserManager.getInstance().isLogin()) {
            LoginActivity.start(activity);
            return;
        }

        CommonUtil.appJump(activity,
                msg.getJumpType(),
                msg.getTitle(),
                msg.getH5Position(),
                msg.getInnerPosition());
    }

    /**
     * 点击 预告图标
     **/
    public static void onClickMsg(Activity activity, ActivityStatus msg) {
        if (msg == null)
            return;
        CommonUtil.appJump(activity,
                msg.getJumpType(),
                msg.getTitle(),
                msg.getH5Position(),
                msg.getInnerPosition());
    }

    public FloatMsg getDialogMsg() {
        return dialogMsg;
    }


}
