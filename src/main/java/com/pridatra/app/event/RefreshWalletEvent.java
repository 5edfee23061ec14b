package com.pridatra.app.event;

import java.io.Serializable;

/**
 * Posted when the wallet balance may have changed (bet placed, coins bought).
 */
public class RefreshWalletEvent implements Serializable {
}
