/*
 * Turns a decimal amount string into a fixed 12-digit, zero-padded string of cents with no decimal
 * point.
 */
package com.pribevia.dispatcher.util;

public class AmountFormatter {


    public static String formatAmount(String amountValue) {

        String[] amountComponents = amountValue.split("\\.");
        String[] amount = null;
        String retAmount = null;

        switch (amountComponents.length) {
            case 1 : {
                // With no dot, "00" cents are appended and the last 12 chars are kept, e.g. "5" →
                // "000000000500".
                retAmount = ("0000000000"+amountValue+"00").substring(amountValue.length());
                break;
            }
            case 2 : {
                amount = amountComponents;
                // Cents are cut or padded to two digits, e.g. "12.3" → "000000001230"; beyond 12
                // digits the leading ones are dropped.
                String cent = amount[1].length()>=2?amount[1].substring(0, 2):(amount[1]+"00").substring(0, 2);
                retAmount = ("000000000000"+amount[0]+cent).substring(("000000000000"+amount[0]+cent).length()-12);
                break;
            }
            default: {
                // More than one dot only prints the count and returns null.
                System.out.println(amountComponents.length);
            }
        }
        return retAmount;
    }
}
