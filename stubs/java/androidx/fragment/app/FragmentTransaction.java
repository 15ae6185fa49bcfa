// Stand-in for a fragment transaction: hands on to a platform fragment transaction.
package androidx.fragment.app;

import android.app.Fragment;

public final class FragmentTransaction {
    public final android.app.FragmentTransaction transaction;

    public FragmentTransaction(FragmentManager manager) {
        transaction = manager.manager().beginTransaction();
    }

    /** Enter, exit, pop enter and pop exit animator resources for the following operations. */
    public FragmentTransaction setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
        transaction.setCustomAnimations(enter, exit, popEnter, popExit);
        return this;
    }

    public FragmentTransaction hide(Fragment fragment) {
        transaction.hide(fragment);
        return this;
    }

    public FragmentTransaction show(Fragment fragment) {
        transaction.show(fragment);
        return this;
    }

    /** Runs on the main looper. */
    public int commit() {
        return transaction.commit();
    }
}
