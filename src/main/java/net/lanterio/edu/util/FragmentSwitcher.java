package net.lanterio.edu.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Shows one fragment in a container and hides the others there; a fragment is added the first
 * time and kept (with its state) afterwards.
 */
public class FragmentSwitcher {

    public static void showFragment(FragmentManager manager, Fragment fragment, int containerId) {
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment other : manager.getFragments()) {
            if (other != fragment && other.getId() == containerId) {
                transaction.hide(other);
            }
        }
        if (!fragment.isAdded()) {
            transaction.add(containerId, fragment);
        }
        transaction.show(fragment);
        transaction.commitAllowingStateLoss();
    }

    /** Same as showFragment. */
    public static void switchFragment(FragmentManager manager, Fragment fragment, int containerId) {
        showFragment(manager, fragment, containerId);
    }
}
