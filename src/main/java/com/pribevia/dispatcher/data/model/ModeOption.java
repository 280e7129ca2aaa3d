/*
 * Plain holder pairing an int mode with an icon resource id and a name, in public mutable fields.
 */
package com.pribevia.dispatcher.data.model;

public class ModeOption {
    public int mode;
    public int iconResId;
    public String name;

    public ModeOption(int mode, int iconResId, String name) {
        this.mode = mode;
        this.iconResId = iconResId;
        this.name = name;
    }

}
