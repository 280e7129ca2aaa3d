package com.pribevia.dispatcher.util;

import android.graphics.Color;

import java.util.Random;

/**
 * Opaque colours picked at random, bright enough to draw charts with.
 */
public class RandomColor {

    private static final Random RANDOM = new Random();

    public static int nextColor() {
        float[] hsv = {RANDOM.nextInt(360), 0.5f + RANDOM.nextFloat() * 0.3f, 0.75f + RANDOM.nextFloat() * 0.2f};
        return Color.HSVToColor(hsv);
    }
}
