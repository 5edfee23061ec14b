package com.pridatra.app.event;

import java.io.Serializable;

/**
 * Posted when the stored user profile has changed.
 */
public class UserEvent implements Serializable {
}
