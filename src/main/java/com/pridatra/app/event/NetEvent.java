package com.pridatra.app.event;

import java.io.Serializable;

/**
 * Posted when the network is available again.
 */
public class NetEvent implements Serializable {
}
