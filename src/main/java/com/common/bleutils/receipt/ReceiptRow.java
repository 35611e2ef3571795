/*
 * Holds one three-column receipt line for EscPosPrinter.printRow. printRow shares out 32 bytes by
 * the cells' relative widths, so the three widths must add up to a divisor of 32.
 */
package com.common.bleutils.receipt;

import androidx.annotation.NonNull;

public class ReceiptRow {
    public ReceiptCell left;
    public ReceiptCell center;
    public ReceiptCell right;

    public ReceiptRow(@NonNull ReceiptCell left, @NonNull ReceiptCell center, @NonNull ReceiptCell right) {
        this.left = left;
        this.center = center;
        this.right = right;
    }

    public static class ReceiptCell {
        public int width;
        public String text;

        public ReceiptCell(int w, String text) {
            this.width = w;
            this.text = text;
        }
    }
}
