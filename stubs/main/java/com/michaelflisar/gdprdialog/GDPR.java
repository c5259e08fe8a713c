// Stand-in for the GDPRDialog library (not served here): the consent manager and its dialog.
package com.michaelflisar.gdprdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.michaelflisar.gdprdialog.helper.GDPRPreperationData;

/**
 * The answer is kept in the preferences file "gdpr_consent". Until there is one, the check asks
 * the activity to show the dialog; the stand-in locates no one and asks in every location.
 */
public class GDPR {

    private static final GDPR INSTANCE = new GDPR();

    private static final String PREFS = "gdpr_consent";
    private static final String KEY_CONSENT = "consent";

    private Context context;

    /** The activity's side of the check. */
    public interface IGDPRCallback {

        /** An answer exists; isFirst is true when the user has just given it. */
        void onConsentInfoUpdate(GDPRConsentState consentState, boolean isFirst);

        /** No answer yet; the activity should show the dialog for this location. */
        void onConsentNeedsToBeRequested(GDPRPreperationData data);
    }

    public static GDPR getInstance() {
        return INSTANCE;
    }

    public GDPR init(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    /** Reports the stored answer, or asks the activity to show the dialog. */
    public <T extends AppCompatActivity & IGDPRCallback> void checkIfNeedsToBeShown(T activity, GDPRSetup setup) {
        GDPRConsentState stored = getConsentState();
        if (stored != null) {
            activity.onConsentInfoUpdate(stored, false);
        } else {
            activity.onConsentNeedsToBeRequested(new GDPRPreperationData(GDPRLocation.UNDEFINED));
        }
    }

    /** Asks for consent in a dialog that only its two buttons close. The stand-in asks in every location. */
    public <T extends AppCompatActivity & IGDPRCallback> void showDialog(final T activity, GDPRSetup setup,
                                                                       GDPRLocation location) {
        StringBuilder names = new StringBuilder();
        for (GDPRNetwork network : setup.networks) {
            names.append(names.length() == 0 ? "" : ", ").append(network.name);
        }
        String message = "This app is free because it shows ads. May "
                + (names.length() == 0 ? "we" : names)
                + " use your data to show you personalised ads?";
        if (setup.privacyPolicyLink != null) {
            message += "\n\nPrivacy policy: " + setup.privacyPolicyLink;
        }

        // A plain AlertDialog is used, which is not kept across a configuration change; the
        // library shows its own dialog fragment instead.
        new AlertDialog.Builder(activity)
                .setTitle("Personalised ads")
                .setMessage(message)
                .setPositiveButton("Agree", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answer(activity, GDPRConsent.PERSONAL_CONSENT);
                    }
                })
                .setNegativeButton("Disagree", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answer(activity, GDPRConsent.NO_CONSENT);
                    }
                })
                .setCancelable(false)
                .show();
    }

    /** The stored answer, or null until the user has given one. */
    public GDPRConsentState getConsentState() {
        String stored = prefs().getString(KEY_CONSENT, null);
        return stored == null ? null : new GDPRConsentState(GDPRConsent.valueOf(stored));
    }

    private void answer(IGDPRCallback activity, GDPRConsent consent) {
        prefs().edit().putString(KEY_CONSENT, consent.name()).apply();
        activity.onConsentInfoUpdate(new GDPRConsentState(consent), true);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
