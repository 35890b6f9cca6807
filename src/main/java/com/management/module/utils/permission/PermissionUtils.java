/*
 * Wraps Android runtime permission requests and checks for activities and fragments. Each request
 * method builds one EasyPermission chain from a target, a set of permissions, a request code and a
 * rationale string, then calls request(). The rationale comes from a string resource or, in two
 * methods, a literal. The static helpers (version test, denied-permission filter, rationale test,
 * activity lookup and empty-list test) take a plain Object where they can. This lets callers pass
 * an Activity, a support Fragment or a platform Fragment alike. The class holds no state beyond
 * its request-code constants.
 */
package com.management.module.utils.permission;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

import com.management.module.R;
import com.management.easysleep.app.MainApplication;
import com.management.module.app.baseui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Util class for working with Android Permissions.
 */
public class PermissionUtils {
    /**
     * Request codes run from 122 to 130, one value per permission group. The SMS, location,
     * contacts and phone-state methods pass their fixed code themselves, while the other request
     * methods take the code from the caller.
     */
    public static final int RC_SMS_PERM = 122;
    public static final int RC_CAMERA_PERM = 123;
    public static final int RC_LOCATION_PERM = 124;
    public static final int RC_CONTACTS_PERM = 125;
    public static final int RC_PHONE_STATE_PERM = 126;
    public static final int RC_SD_PERM_IMAGE = 127;
    public static final int RC_CAMERA_RA_WRITE_PERM = 128; //相机一起
    public static final int RC_AUDIO = 129;  //录音
    public static final int RC_SD_PERM_FILE = 130;  //文件读写

    /**
     * 申请读取短信权限
     *
     * @param context
     */
    public static void requestReadSms(Activity context) {
        // With a null activity the method returns without building any request.
        if (context != null) {
            EasyPermission.with(context)
                    .addRequestCode(RC_SMS_PERM)
                    .permissions(Manifest.permission.READ_SMS)
                    .rationale(MainApplication.context.getString(R.string.rationale_sms))
                    .request();
        }
    }

    /**
     * 获取相机和sd读写权限
     *
     * @param context
     */
    public static void requestCamearReW(Activity context, int code) {
        // Camera and external-storage write are asked for together in one request under the code
        // the caller supplies.
        EasyPermission.with(context).rationale(MainApplication.context.getString(R.string.rationale_camera_re_write))
                .addRequestCode(code)
                .permissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request();
    }

    /**
     * 申请录音函数
     *
     * @param context
     * @param code
     */

    public static void requestAudio(Activity context, int code) {
        // Audio recording and external-storage write are asked for together under the caller's
        // code.
        EasyPermission.with(context).rationale("这个应用程序需要访问您的相机,并申请读写权限").addRequestCode(code).permissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE).request();
    }

    /**
     * 申请拍照权限
     *
     * @param context
     */
    public static void requestCamear(Activity context, int code) {
        EasyPermission.with(context).rationale("这个应用程序需要访问您的相机。").addRequestCode(code).permissions(Manifest.permission.CAMERA).request();
    }

    /**
     * 申请定位权限
     *
     * @param activity
     */
    public static void requestLocation(final Activity activity) {
        // Five permissions go in one request under the fixed code RC_LOCATION_PERM: fine and
        // coarse location, storage write and read, and phone state. The rationale is read through
        // the activity itself rather than the application context.
        EasyPermission.with(activity).permissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                .rationale(activity.getString(R.string.rationale_location))
                .addRequestCode(RC_LOCATION_PERM).request();
    }

    /**
     * 申请读取联系人
     *
     * @param context
     */
    public static void requestReadContacts(final Activity context) {
        EasyPermission.with(context).permissions(
                Manifest.permission.READ_CONTACTS).rationale(MainApplication.context.getString(R.string.rationale_contacts)).addRequestCode(RC_CONTACTS_PERM).request();
    }

    /**
     * 申请读取手机状态
     *
     * @param context
     */
    public static void requestPhoneState(Activity context) {
        EasyPermission.with(context).permissions(
                Manifest.permission.READ_PHONE_STATE)
                .rationale(MainApplication.context.getString(R.string.rationale_phone_state))
                .addRequestCode(RC_PHONE_STATE_PERM)
                .request();

    }

    /**
     * 申请读写文件
     *
     * @param context
     */
    public static void readAndWrite(Activity context, int code) {
        // This Activity overload reads its rationale through the activity's application context.
        EasyPermission.with(context).permissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .rationale(context.getApplicationContext().getString(R.string.rationale_read_write_isd)).addRequestCode(code).request();
    }

    /**
     * 申请读写文件
     *
     * @param fragment
     */
    public static void readAndWrite(BaseFragment fragment, int code) {
        // This overload hands the fragment itself to EasyPermission.with, so the request is built
        // on the fragment rather than on an activity.
        EasyPermission.with(fragment).permissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .rationale(MainApplication.context.getString(R.string.rationale_read_write_isd)).addRequestCode(code).request();

    }

    /**
     * 功能说明： 读写录音权限
     */

    public static void readAndWriteAndRecord(Activity context, int code) {
        // Storage write, storage read and audio recording are asked for together in one request
        // under the caller's code.
        EasyPermission.with(context).permissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                .rationale(context.getApplicationContext().getString(R.string.rationale_read_write_record_isd)).addRequestCode(code).request();
    }


    /**
     * 判断是否是Android 6.0及以上
     *
     * @return
     */
    public static boolean isOverMarshmallow() {
        //6.0 注解TargetApi(23) 与这相同
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 查找被拒绝的权限列表
     *
     * @param activity
     * @param perms
     * @return
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static List<String> findDeniedPermissions(Activity activity, String... perms) {
        // The result keeps the order of perms. With no perms given, the result is an empty list,
        // never null.
        List<String> denyPermissions = new ArrayList<>();
        for (String perm : perms) {
            // Activity.checkSelfPermission exists only from API 23, so callers need
            // isOverMarshmallow to be true first. Any result other than PERMISSION_GRANTED counts
            // as denied.
            if (activity.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                denyPermissions.add(perm);
            }
        }
        return denyPermissions;
    }

    /**
     * 是否需要向用户说明申请权限的理由
     * 支持 Activity、支持库 Fragment 和 android.app.Fragment，其他对象返回 false
     *
     * @param object Activity或Fragment
     * @param perm   需要申请的权限
     * @return
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean shouldShowRequestPermissionRationale(Object object, String perm) {
        // The checks run in order: Activity, then support Fragment, then platform Fragment. A null
        // object matches none of them and falls through to false.
        if (object instanceof Activity) {
            return ActivityCompat.shouldShowRequestPermissionRationale((Activity) object, perm);
        }
        if (object instanceof Fragment) {
            return ((Fragment) object).shouldShowRequestPermissionRationale(perm);
        }
        if (object instanceof android.app.Fragment) {
            return ((android.app.Fragment) object).shouldShowRequestPermissionRationale(perm);
        }
        return false;
    }

    /**
     * 得到父 Activity
     *
     * @param object
     * @return
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Activity getActivity(Object object) {
        if (object instanceof Activity) {
            return ((Activity) object);
        }
        if (object instanceof Fragment) {
            // A fragment that is not attached to an activity returns null here.
            return ((Fragment) object).getActivity();
        }
        if (object instanceof android.app.Fragment) {
            return ((android.app.Fragment) object).getActivity();
        }
        // This line is also reached for a null object, since null fails every instanceof test.
        return null;
    }

    /**
     * A null list is treated the same as an empty one. For example, both null and an empty result
     * from findDeniedPermissions give true.
     */
    public static boolean isEmpty(List mDeniedPermissions) {
        return mDeniedPermissions == null || mDeniedPermissions.isEmpty();
    }

}
