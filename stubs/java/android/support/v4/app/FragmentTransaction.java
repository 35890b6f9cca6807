// Stand-in for the support library's FragmentTransaction: a framework transaction on the
// HostFragments that run the support fragments.
package android.support.v4.app;

/**
 * Offers only add, replace and the two commits; the library's transaction also has remove, hide,
 * show, attach, detach and addToBackStack.
 */
public class FragmentTransaction {
    private final android.app.FragmentTransaction transaction;
    private final Fragment parent;

    FragmentTransaction(android.app.FragmentTransaction transaction, Fragment parent) {
        this.transaction = transaction;
        this.parent = parent;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        fragment.mParentFragment = parent;
        transaction.add(fragment.host(), tag);
        return this;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        fragment.mParentFragment = parent;
        transaction.add(containerViewId, fragment.host());
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        fragment.mParentFragment = parent;
        transaction.replace(containerViewId, fragment.host());
        return this;
    }

    public int commit() {
        return transaction.commit();
    }

    public int commitAllowingStateLoss() {
        return transaction.commitAllowingStateLoss();
    }
}
