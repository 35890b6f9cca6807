/*
 * Runs a runtime-permission request for an Activity or a support Fragment, which is held as a
 * plain Object. The fluent setters store the permissions, request code and rationale text.
 * request() then does one of two things. It reports the whole requested list as granted at once
 * when the device is below Marshmallow or nothing is denied. Otherwise it asks the system for the
 * denied permissions only, showing the rationale dialog first when any of them calls for it.
 * Results arrive only through the static onRequestPermissionsResult, which the host must call with
 * its own arguments, and callbacks fire only if the host object itself implements
 * PermissionCallback.
 */
package com.management.module.utils.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请：with(...).addRequestCode(..).permissions(..).rationale(..).request()。
 * The caller (Activity or support Fragment) gets the outcome through PermissionCallback, once it
 * forwards onRequestPermissionsResult here; below Android 6.0 everything counts as granted.
 */
public class EasyPermission {

    /**
     * The host is used in two ways: to ask the system for permissions, and, through instanceof
     * checks, as the callback receiver.
     */
    private final Object object;
    private String[] permissions;
    /**
     * This stays 0 unless addRequestCode is called. The same value goes to the system and comes
     * back in every callback, so a host can tell its requests apart.
     */
    private int requestCode;
    private String rationale;

    private EasyPermission(Object object) {
        this.object = object;
    }

    public static EasyPermission with(Activity activity) {
        return new EasyPermission(activity);
    }

    public static EasyPermission with(Fragment fragment) {
        return new EasyPermission(fragment);
    }

    public EasyPermission permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public EasyPermission rationale(String rationale) {
        this.rationale = rationale;
        return this;
    }

    public EasyPermission addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /**
     * 申请权限：已全部授予时直接回调 onPermissionGranted，需要说明理由时先弹出 rationale
     */
    public void request() {
        // Below Marshmallow, permissions are granted at install time, so the full requested array
        // is reported as granted without asking.
        if (!PermissionUtils.isOverMarshmallow()) {
            granted(object, requestCode, permissions);
            return;
        }
        // From here on only the denied subset matters. Permissions already held are not reported
        // by request() in this branch, and the later result covers only the subset sent to the
        // system.
        final List<String> denied = PermissionUtils.findDeniedPermissions(PermissionUtils.getActivity(object), permissions);
        if (denied.isEmpty()) {
            granted(object, requestCode, permissions);
            return;
        }
        boolean showRationale = false;
        // One denied permission that needs explaining is enough to show the dialog. Once
        // showRationale is true, the || skips the remaining checks. For example, with denied
        // [CAMERA, LOCATION] where only LOCATION needs a rationale, the dialog is shown.
        for (String perm : denied) {
            showRationale = showRationale || PermissionUtils.shouldShowRequestPermissionRationale(object, perm);
        }
        if (showRationale) {
            new AlertDialog.Builder(PermissionUtils.getActivity(object))
                    .setMessage(rationale)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            executePermissionsRequest(object, denied.toArray(new String[denied.size()]), requestCode);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel reports the denied list directly and never asks the system,
                            // so no onRequestPermissionsResult follows for this request.
                            if (object instanceof PermissionCallback) {
                                ((PermissionCallback) object).onPermissionDenied(requestCode, denied);
                            }
                        }
                    })
                    .show();
        } else {
            // No explanation is needed, so the system prompt is shown straight away for the denied
            // permissions.
            executePermissionsRequest(object, denied.toArray(new String[denied.size()]), requestCode);
        }
    }

    private static void executePermissionsRequest(Object object, String[] perms, int requestCode) {
        // A host that is neither an Activity nor a support Fragment triggers no request at all.
        if (object instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) object, perms, requestCode);
        } else if (object instanceof Fragment) {
            ((Fragment) object).requestPermissions(perms, requestCode);
        }
    }

    /**
     * The whole given array is copied into a list in its original order before the callback is
     * invoked.
     */
    private static void granted(Object object, int requestCode, String[] perms) {
        if (object instanceof PermissionCallback) {
            List<String> list = new ArrayList<>();
            for (String perm : perms) {
                list.add(perm);
            }
            ((PermissionCallback) object).onPermissionGranted(requestCode, list);
        }
    }

    /**
     * 处理权限申请结果，回调给实现了 PermissionCallback 的 Activity/Fragment
     */
    public static void onRequestPermissionsResult(Object object, int requestCode, String[] permissions, int[] grantResults) {
        // A host that does not implement the callback gets nothing, even though the result
        // arrived.
        if (!(object instanceof PermissionCallback)) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // grantResults is read in step with permissions, and any value other than
        // PERMISSION_GRANTED counts as denied. Both callbacks can fire for one result, granted
        // first. For example, [CAMERA granted, MIC denied] gives onPermissionGranted([CAMERA]) and
        // then onPermissionDenied([MIC]). Empty arrays fire neither callback.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (!granted.isEmpty()) {
            ((PermissionCallback) object).onPermissionGranted(requestCode, granted);
        }
        if (!denied.isEmpty()) {
            ((PermissionCallback) object).onPermissionDenied(requestCode, denied);
        }
    }

    /**
     * 被拒绝的权限中有勾选了"不再询问"的，弹框引导到应用设置页并返回 true
     */
    public static boolean checkDeniedPermissionsNeverAskAgain(Object object, String rationale, int positiveButton,
                                                              int negativeButton, DialogInterface.OnClickListener negativeButtonOnClickListener,
                                                              List<String> deniedPerms) {
        // This stops at the first denied permission for which shouldShowRequestPermissionRationale
        // is false, so at most one dialog is shown per call.
        for (String perm : deniedPerms) {
            if (!PermissionUtils.shouldShowRequestPermissionRationale(object, perm)) {
                final Activity activity = PermissionUtils.getActivity(object);
                new AlertDialog.Builder(activity)
                        .setMessage(rationale)
                        .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens this app's own details page in system settings, addressed
                                // by a package: URI built from the activity's package name.
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", activity.getPackageName(), null));
                                activity.startActivity(intent);
                            }
                        })
                        .setNegativeButton(negativeButton, negativeButtonOnClickListener)
                        .show();
                return true;
            }
        }
        // Returned when the list is empty or every denied permission can still show a rationale.
        return false;
    }

    /**
     * The host Activity or Fragment implements this itself, because EasyPermission casts the host
     * object to this type rather than taking a separate listener.
     */
    public interface PermissionCallback {
        void onPermissionGranted(int requestCode, List<String> perms);

        void onPermissionDenied(int requestCode, List<String> perms);
    }
}
