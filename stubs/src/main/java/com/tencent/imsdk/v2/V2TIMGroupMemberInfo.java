// Stand-in for Tencent IM's V2TIMGroupMemberInfo (the served IM SDK needs Android native code).
// This app reads nothing from a message's sender, so it carries nothing.
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberInfo {
}
