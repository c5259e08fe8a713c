// Stand-in for the GDPRDialog library (not served here): the user's answer to the consent question.
package com.michaelflisar.gdprdialog;

/**
 * Only two answers exist here, fewer than the library has.
 */
public enum GDPRConsent {
    NO_CONSENT,
    PERSONAL_CONSENT;

    /** True when the user agreed to personalised ads; this is the flag handed to the ad SDK. */
    public boolean isPersonalConsent() {
        return this == PERSONAL_CONSENT;
    }
}
