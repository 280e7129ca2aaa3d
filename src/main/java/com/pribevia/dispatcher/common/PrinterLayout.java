/*
 * Derives the printer line width from the GBK byte length of a dash rule; each ASCII dash is one
 * GBK byte, so the width equals the dash count.
 */
package com.pribevia.dispatcher.common;

import java.nio.charset.Charset;

public interface PrinterLayout {
    /**
     * 打印机每行可以打印的字符数目（大多数情况下占用的字节数到等于字符数目）
     */
    int lineWidth = "--------------------------------".getBytes(Charset.forName("GBK")).length;
}
