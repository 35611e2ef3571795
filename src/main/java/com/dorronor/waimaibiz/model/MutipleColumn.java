/*
 * Describes one row of three text cells, each paired with an int weight, held as public fields
 * that can be reassigned after construction.
 */
package com.dorronor.waimaibiz.model;

import androidx.annotation.NonNull;

public class MutipleColumn {
    public ColumnData leftColumn;
    public ColumnData middleColumn;
    public ColumnData rightColumn;

    public MutipleColumn(@NonNull ColumnData leftColumn, @NonNull ColumnData middleColumn, @NonNull ColumnData rightColumn) {
        this.leftColumn = leftColumn;
        this.middleColumn = middleColumn;
        this.rightColumn = rightColumn;
    }

    public static class ColumnData {
        /**
         * Stored as given; nothing here checks its range or balances the three weights.
         */
        public int weight;
        public String text;

        public ColumnData(int weight, String text) {
            this.weight = weight;
            this.text = text;
        }
    }
}
