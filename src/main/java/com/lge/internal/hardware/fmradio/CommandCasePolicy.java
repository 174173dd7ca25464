package com.lge.internal.hardware.fmradio;

/**
 * Decides whether a new case should cancel, or be cancelled by, one that is running.
 */
public interface CommandCasePolicy {
    int LOST = -1;
    int DRAWN = 0;
    int WON = 1;

    /**
     * Checks the exclusiveness with theCase, which the current case is going to
     * run against. This feature is used to stop current procedure, which can be
     * interfered with the command to be executed.
     *
     * @param thisCase
     *            the case being checked
     * @param theCase
     *            the case to compare against
     * @return LOST if it is always canceled by theCase<br>
     *         DRAWN if it can be executed no matter how theCase is executed<br>
     *         WON if it is in the absolute capacity of canceling theCase
     */
    int fights(CommandCase thisCase, CommandCase theCase);
}
