// Stand-in for the iBoxPay print SDK (com.iboxpay.print.model.GraphParams): how an image is printed (height, width,
// alignment).
package com.iboxpay.print.model;

public class GraphParams {

    public final int height;
    public final int width;
    public final int gravity;

    public GraphParams(int height, int width, int gravity) {
        this.height = height;
        this.width = width;
        this.gravity = gravity;
    }
}
