package com.pribevia.dispatcher.event;

/**
 * Deadline and enabled are stored as given, without validation.
 */
public class DeadlineFlag {

    public long deadline;
    public boolean enabled;

    public DeadlineFlag(long deadline, boolean enabled) {
        this.deadline = deadline;
        this.enabled = enabled;
    }
}
