/*
 * Appends ESC/POS commands and GBK-encoded text to a List<Byte> owned by the caller, which a
 * receipt template fills from top to bottom. The layout assumes a line of 32 single-width bytes,
 * or 16 at double width, and it measures text in GBK bytes, so a Chinese character counts as two.
 * The styled methods set alignment or text style first and reset the style to plain afterwards.
 * The plain line, dash and blank-line helpers leave the current style unchanged. Several methods
 * reuse one static StringBuffer, and each clears it before use.
 */
package com.common.bleutils.receipt;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class EscPosPrinter {
    /**
     * Shared scratch buffer; every user clears it before appending, so no text carries over
     * between calls.
     */
    private static StringBuffer buffer = new StringBuffer();

    /**
     * Fills the gap with spaces so the right text ends at the line edge. With 32 bytes, a 4-byte
     * left and a 5-byte right get 23 spaces between them. If the two texts fill or exceed the
     * line, they are written with no gap.
     */
    public static void printLeftRight(List<Byte> outData, String left, String right, boolean isLargeText) {
        setAlignment(outData, 0);
        int maxChars = 32;
        if (isLargeText) {
            setTextStyle(outData, true, true, true, false);
            // Double width doubles every glyph, so only 16 bytes fit on a line.
            maxChars /= 2;
        }
        try {
            byte[] leftBytes = left.getBytes("GBK");
            byte[] rightBytes = right.getBytes("GBK");
            List<Byte> blanks = null;
            int blankSize = maxChars - leftBytes.length - rightBytes.length;
            if (blankSize > 0) {
                blanks = new ArrayList<>();
                for (int i = 0; i < blankSize; ++i) {
                    writeText(blanks, " ");
                }
            }
            for (byte b : leftBytes) outData.add(b);
            if (blanks != null) outData.addAll(blanks);
            for (byte b : rightBytes) outData.add(b);
            writeText(outData, "\n");
            if (isLargeText) setTextStyle(outData, false, false, false, false);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打印普通文本
     *
     * @param text    文本
     */
    public static void printText(List<Byte> outData, String text, boolean isLargeText) {
        setAlignment(outData, 0);
        if (isLargeText) setTextStyle(outData, true, true, true, false);
        // Clears whatever an earlier call left in the shared buffer.
        buffer.delete(0, buffer.length());
        buffer.append(text).append("\n");
        writeText(outData, buffer.toString());
        if (isLargeText) setTextStyle(outData, false, false, false, false);
    }


    private static void addBytes(List<Byte> target, byte[] source) {
        for (byte b : source) target.add(b);
    }

    /**
     * Pads elements with spaces up to maxChars bytes. The spaces go after the content when
     * alignLeft is true and before it otherwise, so a right-aligned cell ends at its edge. Content
     * that already fills the cell is written without padding.
     */
    private static void addPaddedRow(List<Byte> outData, int maxChars, List<Byte> elements, boolean alignLeft, boolean addNewline) {
        int blankCount = maxChars - elements.size();
        List<Byte> spaces = new ArrayList<>();
        if (blankCount > 0) {
            for (int i = 0; i < blankCount; ++i)
                writeText(spaces, " ");
        }
        if (!alignLeft && !spaces.isEmpty())
            outData.addAll(spaces);
        outData.addAll(elements);
        if (alignLeft && !spaces.isEmpty())
            outData.addAll(spaces);
        if (addNewline)
            writeText(outData, "\n");
    }

    /**
     * 打印虚线部分
     */
    public static void printDashes(List<Byte> outData, int n) {
        // Each unit is a dash and a space, two bytes, so n = 16 fills one 32-byte line.
        buffer.delete(0, buffer.length());
        for (int i = 0; i < n; i++) {
            buffer.append("- ");
        }
        buffer.append("\n");
        writeText(outData, buffer.toString());
    }

    /**
     * 打印居中标题
     *
     * @param title    标题文字
     * @param bold     两倍宽
     * @param isTwoInt 两倍高
     */
    public static void printCenteredTitle(List<Byte> outData, String title, boolean bold, boolean isTwoInt) {
        // The title is padded with one space on each side, and the dashes left over are split
        // between the two ends. A two-character Chinese title becomes 6 bytes, which leaves 26
        // dashes: 13 on the left and 13 on the right. An odd remainder puts the extra dash on the
        // right, and a title that fills the line gets none.
        try {
            // The bold argument is passed as double width, which is why the byte budget is halved
            // below.
            setTextStyle(outData, false, isTwoInt, bold, false);
            int writeSize = 32;
            String title_ = String.format(" %s ", title);
            if (bold) writeSize /= 2; //两倍宽时每行可打印的字节数减半
            byte[] array = title_.getBytes("GBK");
            int size = array.length; //标题占用的字节数
            int dashes = 0;    //需要插入的分割线
            int left = 0;
            int right = 0;                            //左右2侧需要插入的分隔符个数
            if (writeSize > size) {
                dashes = writeSize - size;
                left = dashes / 2;
                right = dashes - left;
            }
            for (int i = 0; i < left; ++i)
                writeText(outData, "-");
            for (byte aArray : array) outData.add(aArray);
            for (int i = 0; i < right; ++i)
                writeText(outData, "-");
            setTextStyle(outData, false, false, false, false);
            writeText(outData, "\n");
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the text unchanged, without setting alignment or style, so it inherits whatever the
     * previous call left. A null line prints as the word null.
     */
    public static void printLine(List<Byte> outData, String line) {
        buffer.delete(0, buffer.length());
        buffer.append(line).append("\n");
        writeText(outData, buffer.toString());
    }

    public static void printBlankLines(List<Byte> outData, int n) {
        buffer.delete(0, buffer.length());
        for (int i = 0; i < n; i++) {
            buffer.append("\n");
        }
        writeText(outData, buffer.toString());
    }

    /**
     * Every piece of text in this class is GBK-encoded here or in toGbkBytes. If encoding fails,
     * nothing is appended.
     */
    public static void writeText(List<Byte> data, String text) {
        try {
            byte[] temp = text.getBytes("GBK");
            for (byte aTemp : temp) data.add(aTemp);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits the 32-byte line in proportion to the cell widths. Widths 2, 1 and 1 add up to 4, so
     * the multiplier is 8 and the cells get 16, 8 and 8 bytes. A sum that does not divide 32
     * throws IllegalArgumentException. Every cell text must be non-empty, because get(0) needs at
     * least one wrapped line. Only the left cell continues onto extra lines, each padded to the
     * left cell's width alone.
     */
    public static void printRow(List<Byte> outData, ReceiptRow row, boolean large) {
        setAlignment(outData, 0);
        // Large means double height only, so the 32-byte width budget still holds.
        setTextStyle(outData, false, large, false, false);
        ReceiptRow.ReceiptCell left = row.left;
        ReceiptRow.ReceiptCell center = row.center;
        ReceiptRow.ReceiptCell right = row.right;
        int maxChars = 32;
        int balance = (left.width + center.width + right.width);
        if (maxChars % balance != 0)
            throw new IllegalArgumentException("weith之和要能整除32");
        int multiplier = maxChars / balance;
        ArrayList<ArrayList<Byte>> l1 = wrapText(left.width * multiplier, left.text);
        ArrayList<ArrayList<Byte>> l2 = wrapText(center.width * multiplier, center.text);
        ArrayList<ArrayList<Byte>> l3 = wrapText(right.width * multiplier, right.text);
        addPaddedRow(outData, row.left.width * multiplier, l1.get(0), true, false);
        addPaddedRow(outData, row.center.width * multiplier, l2.get(0), false, false);
        addPaddedRow(outData, row.right.width * multiplier, l3.get(0), false, true);
        if (l1.size() > 1) {
            for (int i = 1; i < l1.size(); ++i)
                addPaddedRow(outData, row.left.width * multiplier, l1.get(i), true, true);
        }
        setTextStyle(outData, false, false, false, false);
    }

    /**
     * 打印小标题
     *
     * @param text    小标题
     * @param bold    font bold
     */
    public static void printHeading(List<Byte> outData, String text, boolean bold) {
        // Centres the text with the printer's alignment instead of padding. When bold is set,
        // emphasis, double height and double width are all on. Alignment goes back to left at the
        // end.
        setAlignment(outData, 1);
        if (bold) setTextStyle(outData, true, true, true, false);
        buffer.delete(0, buffer.length());
        buffer.append(text).append("\n");
        writeText(outData, buffer.toString());
        if (bold) setTextStyle(outData, false, false, false, false);
        setAlignment(outData, 0);
    }

    public static void feedAndCut(List<Byte> outData) {
        // ESC d n：打印并走纸 10 行
        addBytes(outData, new byte[]{27, 100, 10});
    }

    /**
     * Breaks content into lines of at most limit GBK bytes, one char at a time, so a two-byte
     * character is never split. With limit 8, five Chinese characters give one 8-byte line and one
     * 2-byte line. An empty string gives an empty list.
     */
    private static ArrayList<ArrayList<Byte>> wrapText(int limit, String content) {
        ArrayList<ArrayList<Byte>> result = new ArrayList<>();
        char[] chars = content.toCharArray();
        ArrayList<Byte> oneLine = new ArrayList<>();
        for (char aChar : chars) {
            byte[] p = toGbkBytes(String.valueOf(aChar));
            if (oneLine.size() + p.length <= limit) {
                addBytes(oneLine, p);
            } else {
                result.add(oneLine);
                oneLine = new ArrayList<>();
                addBytes(oneLine, p);
            }
        }

        if (!oneLine.isEmpty()) {
            result.add(oneLine);
        }

        return result;
    }

    private static byte[] toGbkBytes(String raw) {
        try {
            return raw.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // The character is dropped from the wrapped line when it cannot be encoded.
            return new byte[0];
        }
    }

    public static void initPrinter(List<Byte> outData) {
        // ESC @ resets the printer to its defaults; the template writes this first on every
        // receipt.
        outData.add((byte) 0x1b);
        outData.add((byte) 0x40);
    }


    /**
     * 设置对齐方式
     *
     * @param alignment 0→Left 1→Center 2→Right
     */
    public static void setAlignment(List<Byte> outData, int alignment) {
        outData.add((byte) 0x1b);
        outData.add((byte) 0x61);
        outData.add((byte) alignment);
    }

    /**
     * 设置文字样式
     *
     * @param bold
     * @param doubleH    两倍高
     * @param doubleW    两倍宽
     * @param underline  下划线
     */
    public static void setTextStyle(List<Byte> outData, boolean bold, boolean doubleH, boolean doubleW, boolean underline) {
        // Packs the flags into the single ESC ! mode byte: underline is bit 7, double width bit 5,
        // double height bit 4 and emphasis bit 3. All four set gives 0xB8. All false gives 0,
        // which restores plain text and serves as the reset for the other methods.
        int value = 0;
        if (underline) value = value | (1 << 7);
        if (doubleW) value = value | (1 << 5);
        if (doubleH) value = value | (1 << 4);
        if (bold) value = value | (1 << 3);
        outData.add((byte) 0x1b);
        outData.add((byte) 0x21);
        outData.add((byte) value);
    }
}
