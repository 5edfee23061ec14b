package com.pridatra.app.entity;

import java.io.Serializable;

/**
 * A system or trade message of the message center. No screen reads its fields yet.
 */
public class Msg implements Serializable {
}
