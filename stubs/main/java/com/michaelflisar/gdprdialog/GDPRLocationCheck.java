// Stand-in for the GDPRDialog library (not served here): ways to tell whether the user is in the EEA.
package com.michaelflisar.gdprdialog;

/**
 * Only one of the library's several location checks is kept.
 */
public enum GDPRLocationCheck {
    /** The country of the device's default locale. */
    LOCALE
}
