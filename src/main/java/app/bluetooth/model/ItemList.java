/*
 * Holds the list of print records; items has no setter here and stays null until something fills
 * it.
 */
package app.bluetooth.model;

import java.util.ArrayList;

public class ItemList {

    private ArrayList<PrintRecord> items;

    public ArrayList<PrintRecord> getItems() {
        return items;
    }

}
