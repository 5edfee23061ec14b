package com.pridatra.app.entity;

import java.io.Serializable;

/**
 * A league in the series filter. type 1 is a header row; checked is kept on the client only.
 */
public class SerFilterItem implements Serializable {
    private int type;
    private String leagueId;
    private String leagueName;
    private boolean checked;

    public int getType() {
        return type;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
