// Stand-in for a fragment transaction: hands on to a platform fragment transaction.
package androidx.fragment.app;

import android.app.Fragment;
import android.app.FragmentTransaction;

public final class a_2 {
    public final FragmentTransaction transaction;
    /** Enter, exit, pop enter and pop exit animator resources for the following operations. */
    public int b, c, d, e;

    public a_2(j0_2 manager) {
        transaction = manager.manager().beginTransaction();
    }

    /** Hide. */
    public a_2 i(Fragment fragment) {
        transaction.setCustomAnimations(b, c, d, e);
        transaction.hide(fragment);
        return this;
    }

    /** Show. */
    public a_2 j(Fragment fragment) {
        transaction.setCustomAnimations(b, c, d, e);
        transaction.show(fragment);
        return this;
    }

    /** Commit; runs on the main looper. */
    public int d(boolean allowStateLoss) {
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }
}
