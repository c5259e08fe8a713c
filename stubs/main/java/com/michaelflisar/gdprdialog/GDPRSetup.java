// Stand-in for the GDPRDialog library (not served here): options for the consent dialog.
package com.michaelflisar.gdprdialog;

/** The dialog reads the networks and the privacy policy link; the location checks and flags are only kept. */
public class GDPRSetup {

    final GDPRNetwork[] networks;
    String privacyPolicyLink;
    boolean allowNoConsent;
    boolean explicitNonPersonalisedConsent;
    GDPRLocationCheck[] locationChecks = new GDPRLocationCheck[0];
    boolean forceSelection;
    boolean shortQuestion;

    public GDPRSetup(GDPRNetwork... networks) {
        this.networks = networks;
    }

    public GDPRSetup withPrivacyPolicy(String privacyPolicyLink) {
        this.privacyPolicyLink = privacyPolicyLink;
        return this;
    }

    public GDPRSetup withAllowNoConsent(boolean allowNoConsent) {
        this.allowNoConsent = allowNoConsent;
        return this;
    }

    public GDPRSetup withExplicitNonPersonalisedConfirmation(boolean explicitNonPersonalisedConsent) {
        this.explicitNonPersonalisedConsent = explicitNonPersonalisedConsent;
        return this;
    }

    public GDPRSetup withCheckRequestLocation(GDPRLocationCheck[] locationChecks) {
        this.locationChecks = locationChecks;
        return this;
    }

    public GDPRSetup withForceSelection(boolean forceSelection) {
        this.forceSelection = forceSelection;
        return this;
    }

    public GDPRSetup withShortQuestion(boolean shortQuestion) {
        this.shortQuestion = shortQuestion;
        return this;
    }
}
