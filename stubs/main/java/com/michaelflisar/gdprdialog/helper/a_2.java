// Stand-in for the GDPRDialog library (not served here): carries the user's location to the dialog.
package com.michaelflisar.gdprdialog.helper;

import com.michaelflisar.gdprdialog.GDPRLocation;

public class a_2 {

    private final GDPRLocation location;

    public a_2(GDPRLocation location) {
        this.location = location;
    }

    public GDPRLocation a() {
        return location;
    }
}
