/*
 * Holds the three flag fields carried in each message's Flags JSON object, along with the
 * constants for Type and LogLevel values. Default is the single shared instance that
 * EmpathyMsg.create assigns.
 */
package de.eltavan.empathy.sdk;

final class EmpathyMessageFlags
{
    /**
     * Message is external
     */
    public static final int TYPE_EXTERNAL = 1;

    public static final int TYPE_INTERNAL = 0;

    /**
     * Lower numbers are more severe: 1 is fatal and 5 is debug.
     */
    public static final int LOGLEVEL_FATAL = 1;
    public static final int LOGLEVEL_ERROR = 2;
    public static final int LOGLEVEL_WARN = 3;
    public static final int LOGLEVEL_INFO = 4;
    public static final int LOGLEVEL_DEBUG = 5;

    public boolean Log;
    public int LogLevel;
    public int Type;

    public EmpathyMessageFlags() {
    }

    public EmpathyMessageFlags(boolean log, int logLevel, int type) {
        Log = log;
        LogLevel = logLevel;
        Type = type;
    }

    public static final EmpathyMessageFlags Default = new EmpathyMessageFlags(true, LOGLEVEL_DEBUG, TYPE_EXTERNAL);
}
