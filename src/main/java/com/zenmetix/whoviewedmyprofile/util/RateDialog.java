package com.zenmetix.whoviewedmyprofile.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.crashlytics.android.Crashlytics;
import com.zenmetix.whoviewedmyprofile.facebook.MainActivity;
import com.zenmetix.whoviewedmyprofile.facebook.R;

import java.lang.ref.WeakReference;

public class RateDialog {

    private static String selectedRate;
    private static long rateStartTime;
    private static long resumeTime;
    private static WeakReference<android.support.v7.app.AppCompatActivity> activityRef;

    public static void showRateDialog(Activity activity) {

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rate);
        dialog.setCancelable(true);

        Button rate5 = (Button) dialog.findViewById(R.id.rate5);
        rate5.setTypeface(IconFont.getInstance().getTypeface());

        Button rate4 = (Button) dialog.findViewById(R.id.rate4);
        rate4.setTypeface(IconFont.getInstance().getTypeface());

        Button rate3 = (Button) dialog.findViewById(R.id.rate3);
        rate3.setTypeface(IconFont.getInstance().getTypeface());

        Button rate2 = (Button) dialog.findViewById(R.id.rate2);
        rate2.setTypeface(IconFont.getInstance().getTypeface());

        Button rate1 = (Button) dialog.findViewById(R.id.rate1);
        rate1.setTypeface(IconFont.getInstance().getTypeface());

        final Button close = (Button) dialog.findViewById(R.id.close);

        AnalyticsUtil.logEvent(activity, "special_show");

        rate5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedRate = "rate-5";
                AnalyticsUtil.logEvent(activity, "special_rate_5_select");
                dialog.dismiss();
                openStore(activity);
            }
        });

        rate4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedRate = "rate-4";
                AnalyticsUtil.logEvent(activity, "special_rate_4_select");
                dialog.dismiss();
                openWebsite(activity);
            }
        });

        rate3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedRate = "rate-3";
                AnalyticsUtil.logEvent(activity, "special_rate_3_select");
                dialog.dismiss();
                openWebsite(activity);
            }
        });

        rate2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedRate = "rate-2";
                AnalyticsUtil.logEvent(activity, "special_rate_2_select");
                dialog.dismiss();
                openWebsite(activity);
            }
        });

        rate1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedRate = "rate-1";
                AnalyticsUtil.logEvent(activity, "special_rate_1_select");
                dialog.dismiss();
                openWebsite(activity);
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableRatePrompt(activity);
                AnalyticsUtil.logEvent(activity, "special_close");
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private static void disableRatePrompt(final Context context) {
        PrefUtil.getInstance().setSpecialOfferHidden(true);
    }

    private static void openStore(Context context) {
        String appPackageName = context.getPackageName();
        String url = "market://details?id=" + appPackageName;
        try {
            rateStartTime = SystemClock.elapsedRealtime();
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException anfe) {
            Crashlytics.logException(anfe);
            AnalyticsUtil.logEvent(context, "error_goto_store");
        }
    }

    private static void openWebsite(Context context) {
        try {
            rateStartTime = SystemClock.elapsedRealtime();
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.ratingpage.example/rate.html")));
        } catch (ActivityNotFoundException anfe) {
            Crashlytics.logException(anfe);
            AnalyticsUtil.logEvent(context, "error_goto_website");
        }
    }

    // Counts a rating as done only if the user stayed away for at least 5 seconds
    public static void checkRateResult(Context context) {
        if (0 == rateStartTime) {
            return;
        }
        resumeTime = SystemClock.elapsedRealtime();
        long delta = (resumeTime - rateStartTime) / 1000L;
        rateStartTime = 0;
        if (5L <= delta) {
            PrefUtil.getInstance().setSpecialOfferHidden(true);
            PrefUtil.getInstance().setRateDialogHidden(true);
            PrefUtil.getInstance().unlockAll();
            ProfileViewerLoader.getInstance().lockFirstViewers();
            ((MainActivity) context).updateFragments();
            switch (selectedRate) {
                case "rate-5":
                    AnalyticsUtil.logEvent(context, "special_rate_5_ok");
                    break;
                case "rate-4":
                    AnalyticsUtil.logEvent(context, "special_rate_4_ok");
                    break;
                case "rate-3":
                    AnalyticsUtil.logEvent(context, "special_rate_3_ok");
                    break;
                case "rate-2":
                    AnalyticsUtil.logEvent(context, "special_rate_2_ok");
                    break;
                case "rate-1":
                    AnalyticsUtil.logEvent(context, "special_rate_1_ok");
                    break;
                default:
                    break;
            }
        } else {
            switch (selectedRate) {
                case "rate-5":
                    AnalyticsUtil.logEvent(context, "special_rate_5_fail");
                    break;
                case "rate-4":
                    AnalyticsUtil.logEvent(context, "special_rate_4_fail");
                    break;
                case "rate-3":
                    AnalyticsUtil.logEvent(context, "special_rate_3_fail");
                    break;
                case "rate-2":
                    AnalyticsUtil.logEvent(context, "special_rate_2_fail");
                    break;
                case "rate-1":
                    AnalyticsUtil.logEvent(context, "special_rate_1_fail");
                    break;
                default:
                    break;
            }
        }
    }
}
