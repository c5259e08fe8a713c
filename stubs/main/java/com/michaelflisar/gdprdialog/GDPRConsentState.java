// Stand-in for the GDPRDialog library (not served here): a stored consent answer.
package com.michaelflisar.gdprdialog;

public class GDPRConsentState {

    private final GDPRConsent consent;

    public GDPRConsentState(GDPRConsent consent) {
        this.consent = consent;
    }

    /** The answer; its isPersonalConsent() says whether personalised ads are allowed. */
    public GDPRConsent getConsent() {
        return consent;
    }
}
