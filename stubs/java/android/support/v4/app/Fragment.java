// Stand-in for the support library's Fragment: a plain object whose lifecycle is run by a framework
// fragment (HostFragment) that the FragmentManager stand-in adds in its place, so that getActivity(),
// getChildFragmentManager() and getParentFragment() can return the support types that callers and
// the served libraries (Glide, rxlifecycle) expect; android.app.Fragment declares those final.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    HostFragment mHost;
    Fragment mParentFragment;
    // The name is relied on: BaseFragment.onDetach clears this field by reflection.
    FragmentManager mChildFragmentManager;
    private Bundle mArguments;

    public Fragment() {
    }

    HostFragment host() {
        if (mHost == null) {
            mHost = new HostFragment();
            mHost.fragment = this;
            // Kept in the host's arguments, which the framework saves, so that a host it re-creates
            // from saved state (after a configuration change) can make this fragment again.
            Bundle saved = new Bundle();
            saved.putString(HostFragment.FRAGMENT_CLASS, getClass().getName());
            saved.putBundle(HostFragment.FRAGMENT_ARGUMENTS, mArguments);
            mHost.setArguments(saved);
        }
        return mHost;
    }

    public final FragmentActivity getActivity() {
        return mHost == null ? null : (FragmentActivity) mHost.getActivity();
    }

    public final Fragment getParentFragment() {
        return mParentFragment;
    }

    public final FragmentManager getChildFragmentManager() {
        if (mChildFragmentManager == null) {
            mChildFragmentManager = new FragmentManager(host().getChildFragmentManager(), this);
        }
        return mChildFragmentManager;
    }

    public void setArguments(Bundle args) {
        mArguments = args;
    }

    public final Bundle getArguments() {
        return mArguments;
    }

    public View getView() {
        return mHost == null ? null : mHost.getView();
    }

    public final Resources getResources() {
        return host().getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public void startActivity(Intent intent) {
        host().startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        host().startActivityForResult(intent, requestCode);
    }

    public final void requestPermissions(String[] permissions, int requestCode) {
        host().requestPermissions(permissions, requestCode);
    }

    public boolean shouldShowRequestPermissionRationale(String permission) {
        return host().shouldShowRequestPermissionRationale(permission);
    }

    /**
     * The hint is dropped here; the library keeps it for getUserVisibleHint.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    /**
     * Only this form is called; the library also has onAttach(Context), which it calls first.
     */
    public void onAttach(Activity activity) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onLowMemory() {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
