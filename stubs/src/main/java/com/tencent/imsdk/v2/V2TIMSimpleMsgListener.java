// Stand-in for Tencent IM's V2TIMSimpleMsgListener (the served IM SDK needs Android native code).
package com.tencent.imsdk.v2;

/** Messages from the other members of the joined groups; all calls come on the main thread. */
public abstract class V2TIMSimpleMsgListener {

    public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
    }

    /** The stand-in relays text messages only, so this is never called. */
    public void onRecvGroupCustomMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, byte[] customData) {
    }
}
