/*
 * Plain holder for one plate's line in a search result: the plate text, a count and its scans.
 * Nothing ties size to the list's length, so callers set both.
 */
package com.prilera.platescanner.model.entity;

import java.util.ArrayList;

/**
 * The scans of one plate, as one line of a search result.
 */
public class ClusteredNumberPlate {

    private String number;
    private int size;
    private ArrayList<NumberPlate> numberPlates;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public ArrayList<NumberPlate> getNumberPlates() {
        return numberPlates;
    }

    public void setNumberPlates(ArrayList<NumberPlate> numberPlates) {
        this.numberPlates = numberPlates;
    }
}
