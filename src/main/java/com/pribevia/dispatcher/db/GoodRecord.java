/*
 * Immutable copy of one good row, its id and status, as AppDatabase.getGoodById returns it.
 */
package com.pribevia.dispatcher.db;

/**
 * A good stored on the device: its id and upload status.
 */
public class GoodRecord {

    private final long id;
    private final int status;

    public GoodRecord(long id, int status) {
        this.id = id;
        this.status = status;
    }

    public long getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }
}
