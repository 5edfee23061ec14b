/*
 * Builds a RoomContent from the send content of the first HornMsg whose trigger mode equals type.
 */
package com.pridatra.app.tools;

import android.text.TextUtils;

import com.pridatra.app.entity.HornMsg;
import com.pridatra.app.entity.RoomContent;

import java.util.List;

public class RoomContentHelper {

    public static RoomContent genRoomContent(String type, List<HornMsg> list) {
        String sendContent = null;
        for (HornMsg hornMsg : list) {
            if (TextUtils.equals(type, hornMsg.getTriggerMode())) {
                sendContent = hornMsg.getSendContent();
                break;
            }
        }
        // No match, or matching content that is null or empty, yields null. The list itself must
        // not be null.
        if (TextUtils.isEmpty(sendContent)) {
            return null;
        }
        RoomContent roomContent = new RoomContent();
        roomContent.setContent(sendContent);
        return roomContent;
    }
}
