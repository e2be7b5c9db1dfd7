/*
 * Holds one listed bond: its number and series as strings, plus a checked flag that CustomAdapter
 * reads and writes to keep each bond's checkbox state across row recycling.
 */
package com.garbelio.prizebondapp;

public class  ParseCustomClass {
    private boolean bondckecked;

    public ParseCustomClass() {
    }

    public void setBondckecked(boolean bondckecked) {
        this.bondckecked = bondckecked;
    }



    public boolean isBondckecked() {
        return bondckecked;
    }


    String bondSeries;

    public String getbondSeries() {
        return bondSeries;
    }

    public void setbondSeries(String bondSeries) {

        this.bondSeries = bondSeries;
    }

    String bond_number;

    public String getBond_number() {
        return bond_number;

    }

    public void setBond_number(String bond_number) {
        this.bond_number = bond_number;
    }

}
