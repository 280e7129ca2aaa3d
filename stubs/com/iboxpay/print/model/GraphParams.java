// Stand-in for the iBoxPay print SDK (com.iboxpay.print.model.GraphParams): how an image is printed (height, width,
// alignment); the stand-in printer prints no paper, so they are not kept.
package com.iboxpay.print.model;

public class GraphParams {

    public GraphParams(int height, int width, int gravity) {
    }
}
