package net.lanterio.edu.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

/**
 * Opens the phone's dialer with a number filled in; the user places the call.
 */
public class PhoneDialer {

    public static void dial(Activity activity, String phone) {
        activity.startActivity(dialIntent(phone));
    }

    public static void dial(Fragment fragment, String phone) {
        fragment.startActivity(dialIntent(phone));
    }

    private static Intent dialIntent(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        return intent;
    }
}
