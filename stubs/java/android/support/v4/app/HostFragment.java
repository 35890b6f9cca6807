// Part of the stand-in for the support library's Fragment (no such class in the library): the
// framework fragment that the FragmentManager stand-in adds for a support Fragment, passing the
// framework lifecycle on to it.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Passes on neither onSaveInstanceState, onCreateOptionsMenu nor onConfigurationChanged, which a
 * library Fragment receives.
 */
public class HostFragment extends android.app.Fragment {
    static final String FRAGMENT_CLASS = "android.support.v4.app.fragment.class";
    static final String FRAGMENT_ARGUMENTS = "android.support.v4.app.fragment.arguments";

    Fragment fragment;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (fragment == null) {
            fragment = restore(activity);
        }
        // Only onAttach(Activity) reaches the fragment; the library also calls onAttach(Context).
        fragment.onAttach(activity);
    }

    // Makes the support fragment again for a host that the framework re-created from saved state.
    private Fragment restore(Activity activity) {
        Fragment restored;
        try {
            restored = (Fragment) Class.forName(getArguments().getString(FRAGMENT_CLASS), true,
                    activity.getClassLoader()).newInstance();
        } catch (ReflectiveOperationException e) {
            // The library throws Fragment.InstantiationException here; this wraps the failure in a
            // plain RuntimeException.
            throw new RuntimeException("Unable to re-create fragment " + getArguments().getString(FRAGMENT_CLASS), e);
        }
        restored.mHost = this;
        restored.setArguments(getArguments().getBundle(FRAGMENT_ARGUMENTS));
        if (getParentFragment() instanceof HostFragment) {
            restored.mParentFragment = ((HostFragment) getParentFragment()).fragment;
        }
        return restored;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fragment.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fragment.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        fragment.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        fragment.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        fragment.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        fragment.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        fragment.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        fragment.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        fragment.onDetach();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        fragment.onLowMemory();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        fragment.onHiddenChanged(hidden);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
