/*
 * Models one league with its series and turns it into list rows. getListItems always puts a header
 * row first, then the league's series in their stored order.
 */
package com.pridatra.app.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One league and its series. getListItems flattens them into the rows of a single list.
 */
public class SerItem implements Serializable {

    private String id;
    private String leagueLogo;
    private String leagueName;
    private List<SeriesListItem> seriesList;

    public String getId() {
        return id;
    }

    public String getLeagueLogo() {
        return leagueLogo;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public List<SeriesListItem> getSeriesList() {
        return seriesList;
    }

    /**
     * Builds a new list on each call, so callers may add or remove rows without touching
     * seriesList. For example, two series give three rows, and a null or empty seriesList gives
     * only the header.
     */
    public List<SeriesListItem> getListItems(){
        List<SeriesListItem> listItems=new ArrayList<>();
        SeriesListItem listItem=new SeriesListItem();
        // Type 1 marks the header; its id, team, score and room fields are left unset.
        listItem.setSerLocalType(1);
        listItem.setLeagueLogo(leagueLogo);
        listItem.setLeagueName(leagueName);
        if (seriesList!=null&&seriesList.size()>0){
            // The header takes its start time from the first series; with no series it stays null.
            listItem.setStartTime(seriesList.get(0).getStartTime());
        }
        listItems.add(listItem);
        if (seriesList!=null){
            // The same series objects are added, not copies, so editing a returned series row also
            // changes the series held by this item.
            listItems.addAll(seriesList);
        }
        return listItems;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLeagueLogo(String leagueLogo) {
        this.leagueLogo = leagueLogo;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public void setSeriesList(List<SeriesListItem> seriesList) {
        this.seriesList = seriesList;
    }
}
