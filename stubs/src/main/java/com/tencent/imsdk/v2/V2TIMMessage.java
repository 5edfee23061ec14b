// Stand-in for Tencent IM's V2TIMMessage (the served IM SDK needs Android native code). This app
// reads nothing from a sent message, so it carries nothing.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
}
