// Stand-in for the iBoxPay print SDK (com.iboxpay.print.model.CharacterParams): how a line of text is printed
// (horizontal scale, vertical scale, alignment); the stand-in printer prints no paper, so they are not kept.
package com.iboxpay.print.model;

public class CharacterParams {

    public CharacterParams() {
    }

    public CharacterParams(int width, int height, int gravity) {
    }
}
