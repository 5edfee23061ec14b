/*
 * Empty serializable event; only its class carries meaning, with no data.
 */
package com.pridatra.app.event;

import java.io.Serializable;

public class PlayErroEvent implements Serializable {
}
