/*
 * Describes one line or block to print: position, content, content type, height, size, offset, and
 * bold and italic ints. Each setter returns this so calls chain, e.g. new
 * PrintItem().setContent("Total").setSize(PrintJob.SIZE_LARGE).
 */
package com.pribevia.dispatcher.data.model;

public class PrintItem {

    private String position = PrintJob.POSITION_LEFT;

    private String content;

    private String contenttype;

    /**
     * Left at -1 unless setHeight runs; -1 is outside the HEIGHT_ constants 1 to 3 in PrintJob.
     */
    private int height = -1;

    private int size = PrintJob.SIZE_NORMAL;

    private int offset;

    private int bold;

    private int italic;

    public PrintItem setBold(int bold) {
        this.bold = bold;
        return this;
    }

    public PrintItem setContent(String content) {
        this.content = content;
        return this;
    }

    public PrintItem setContentType(String contentType) {
        this.contenttype = contentType;
        return this;
    }

    public PrintItem setHeight(int height) {
        this.height = height;
        return this;
    }

    public PrintItem setItalic(int italic) {
        this.italic = italic;
        return this;
    }

    public PrintItem setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    public PrintItem setPosition(String position) {
        this.position = position;
        return this;
    }

    public PrintItem setSize(int size) {
        this.size = size;
        return this;
    }
}
