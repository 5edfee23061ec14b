package com.pridatra.app.event;

import java.io.Serializable;

/**
 * Posted when the chat (IM) login has completed, so the live room can join its chat group.
 */
public class JoinChatEvent implements Serializable {
}
