// Stand-in for the GDPRDialog library (not served here): a stored consent answer.
package com.michaelflisar.gdprdialog;

public class b_2 {

    private final GDPRConsent consent;

    public b_2(GDPRConsent consent) {
        this.consent = consent;
    }

    /** The answer; its a() says whether personalised ads are allowed. */
    public GDPRConsent a() {
        return consent;
    }
}
