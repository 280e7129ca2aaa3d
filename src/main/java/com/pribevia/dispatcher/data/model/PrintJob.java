/*
 * Collects PrintItems in order and turns the whole job into JSON through the shared Gson instance;
 * the constants are values for PrintItem's size, position, content type and height.
 */
package com.pribevia.dispatcher.data.model;

import com.pribevia.dispatcher.data.json.GsonHolder;

import java.util.ArrayList;
import java.util.List;

public class PrintJob {

    public final static int SIZE_SMALL = 1;
    public final static int SIZE_NORMAL = 2;
    public final static int SIZE_LARGE = 3;

    public final static String POSITION_CENTER = "center";
    public final static String POSITION_LEFT = "left";
    public final static String POSITION_RIGHT = "right";

    public static final String CONTENT_TYPE_TXT = "txt";
    public static final String CONTENT_TYPE_BMP = "bmp";
    public static final String CONTENT_TYPE_TWO_DIMENSION = "two-dimension";
    public static final String CONTENT_TYPE_ONE_DIMENSION = "one-dimension";

    public static final int HEIGHT_SMALL = 1;
    public static final int HEIGHT_NORMAL = 2;
    public static final int HEIGHT_LARGE = 3;


    private List<PrintItem> spos = new ArrayList<>();


    /**
     * Inserts at index and shifts later items; an index below 0 or above the current count throws
     * IndexOutOfBoundsException.
     */
    public void addPrintItem(int index, PrintItem nitem) {
        spos.add(index, nitem);
    }

    public void addPrintItem(PrintItem nitem) {
        spos.add(nitem);
    }

    /**
     * Serializes this object, so the output holds the spos list of items; call it after all items
     * are added.
     */
    public String toJsonString() {
        return GsonHolder.getGson().toJson(this);
    }


}
