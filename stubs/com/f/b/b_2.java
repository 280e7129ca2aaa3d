// Stand-in for an unidentified library (obfuscated as com.f.b.b_2): the program only takes its singleton and makes
// one call, d(), at the start of its feedback set-up, and reads nothing back; the call does nothing here.
package com.f.b;

public class b_2 {

    private static final b_2 instance = new b_2();

    public static b_2 a() {
        return instance;
    }

    public void d() {
    }
}
