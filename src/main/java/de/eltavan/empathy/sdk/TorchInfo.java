package de.eltavan.empathy.sdk;

/**
 * Object which holds information about state and supported status of the camera torch.
 */
public final class TorchInfo {
    /**
     * If this is On the camera torch is on.
     */
    public enum State {
        /**
         * toBool treats Unknown like Off.
         */
        On, Off, Unknown;

        /**
         * Returns true if this is "On".
         */
        public boolean toBool() {
            return this == On;
        }
    }

    /**
     * If this is Yes the camera torch is supported by the device.
     */
    public enum Supported {
        /**
         * toBool treats Unknown like No.
         */
        Yes, No, Unknown;

        /**
         * Returns true if this is "Yes".
         */
        public boolean toBool() {
            return this == Yes;
        }
    }
}
