package com.pridatra.app.event;

import java.io.Serializable;

/**
 * Posted when the user is logged out (by the user or because the account was signed in elsewhere).
 */
public class LogoutEvent implements Serializable {
}
