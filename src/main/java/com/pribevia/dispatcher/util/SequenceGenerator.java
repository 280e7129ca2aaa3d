/*
 * Hands out increasing integer IDs that survive restarts. The counter starts from the last stored
 * notification ID, and each new ID is saved to preferences before it is returned.
 */
package com.pribevia.dispatcher.util;

import com.pribevia.dispatcher.prefs.AppPreferences;

import java.util.concurrent.atomic.AtomicInteger;

public class SequenceGenerator
{

    private static final SequenceGenerator INSTANCE = new SequenceGenerator();
    private final AtomicInteger counter;

    private SequenceGenerator()
    {
        counter = new AtomicInteger(AppPreferences.getInstance()
                .getLastNotificationId());
    }

    public static SequenceGenerator getInstance()
    {
        return INSTANCE;
    }

    public int nextId()
    {
        // The atomic increment gives distinct IDs to concurrent callers, though the two saves can
        // run in either order.
        int id = counter.incrementAndGet();
        AppPreferences.getInstance().setLastNotificationId(id);
        return id;
    }
}
