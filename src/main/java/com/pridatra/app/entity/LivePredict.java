package com.pridatra.app.entity;

import java.io.Serializable;

/**
 * Prediction switched on (1) or off (websocket type 303).
 */
public class LivePredict implements Serializable {
    private int isPredictRoom;

    public int getIsPredictRoom() {
        return isPredictRoom;
    }
}
