package com.pridatra.app.event;

import java.io.Serializable;

/**
 * Posted after the user has logged in.
 */
public class LoginEvent implements Serializable {
}
