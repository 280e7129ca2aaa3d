// Stand-in for the iBoxPay print SDK (com.iboxpay.print.model.CharacterParams): how a line of text is printed
// (horizontal scale, vertical scale, alignment).
package com.iboxpay.print.model;

public class CharacterParams {

    public final int width;
    public final int height;
    public final int gravity;

    public CharacterParams() {
        this(1, 1, 0);
    }

    public CharacterParams(int width, int height, int gravity) {
        this.width = width;
        this.height = height;
        this.gravity = gravity;
    }
}
