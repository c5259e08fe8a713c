// Stand-in for the GDPRDialog library (not served here): where the location checks put the user.
package com.michaelflisar.gdprdialog;

/** The stand-in runs no location check, so every user is undefined. */
public enum GDPRLocation {
    UNDEFINED
}
