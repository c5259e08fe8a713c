// Stand-in for the GDPRDialog library (not served here): an ad network named in the consent question.
package com.michaelflisar.gdprdialog;

public final class c {

    /** The one network the app uses. */
    public static final c r = new c("our ad network");

    final String name;

    private c(String name) {
        this.name = name;
    }
}
