// Stand-in for the GDPRDialog library (not served here): an ad network named in the consent question.
package com.michaelflisar.gdprdialog;

public final class GDPRNetwork {

    /** The one network the app uses. */
    public static final GDPRNetwork AD_NETWORK = new GDPRNetwork("our ad network");

    final String name;

    private GDPRNetwork(String name) {
        this.name = name;
    }
}
