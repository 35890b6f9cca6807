// Stand-in for the support library's FragmentManager: wraps the framework FragmentManager of an
// activity (or the child manager of a fragment), whose entries are HostFragments.
package android.support.v4.app;

public class FragmentManager {
    final android.app.FragmentManager manager;
    final Fragment parent;

    FragmentManager(android.app.FragmentManager manager, Fragment parent) {
        this.manager = manager;
        this.parent = parent;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(manager.beginTransaction(), parent);
    }

    public Fragment findFragmentByTag(String tag) {
        android.app.Fragment found = manager.findFragmentByTag(tag);
        return found instanceof HostFragment ? ((HostFragment) found).fragment : null;
    }
}
