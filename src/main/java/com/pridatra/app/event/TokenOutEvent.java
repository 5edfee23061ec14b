package com.pridatra.app.event;

import java.io.Serializable;

/**
 * The login token is missing or no longer valid; message is the server's text (may be empty).
 */
public class TokenOutEvent implements Serializable {
    private String message;

    public TokenOutEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
