/*
 * Base class for the app's support-library fragments. It keeps the host Activity as context from
 * onCreate and tracks visibility in isVisible, so subclasses can defer loading through lazyLoad.
 * It also offers helpers for starting activities, reading the stored user, toasts, a lazily
 * created loading overlay and a confirm/cancel dialog. The Intent helpers and the toast use the
 * context field, so onCreate must have run before they are called. The loading overlay is created
 * on its first show or hide, and onStop dismisses it if it is still showing, so a stopped fragment
 * does not leave it on screen.
 */
package com.management.module.app.baseui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.management.module.R;
import com.management.module.ui.TitleBuilder;
import com.management.module.ui.svprogress.SVProgressHUD;
import com.management.module.utils.JsonBinder;
import com.management.module.utils.NetworkUtil;
import com.management.module.utils.SPUtils;
import com.management.module.utils.UserInfoBean;

import java.lang.reflect.Field;

public abstract class BaseFragment extends Fragment {
    public static final String KEY="key";
    private SVProgressHUD loadingUtil;
    protected Context context;
    /**
     * isVisible is written by both setUserVisibleHint and onHiddenChanged; isPrepared and
     * isRefresh are not written in this class and are read by subclasses to decide whether to
     * load.
     */
    protected boolean isVisible;
    protected boolean isPrepared;
    protected boolean isRefresh;
    protected  boolean isFirstLoad = true;

    public void setTitle(TitleBuilder builder){
        builder.setTitleText(getString(R.string.app_name));
    }
    private boolean injected = false;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        if(injected){
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs after the fragment is attached, so getActivity() returns the host here;
        // context keeps it for the Intent and toast helpers.
        context = getActivity();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isVisible is assigned before lazyLoad is called, so an override that checks it sees the
        // new value; onHiddenChanged updates the flag but does not trigger lazyLoad.
        isVisible = isVisibleToUser;

        if(isVisible){
            lazyLoad();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        isVisible=!hidden;
        super.onHiddenChanged(hidden);
    }

    protected abstract void lazyLoad();

    public void initialize(){

    }

    public void getDatas(){}

    /**
     * Reads the JSON stored under "user", defaulting to an empty string, and parses it into a
     * UserInfoBean; it returns null when nothing is stored.
     */
    public UserInfoBean getUser(){
        SPUtils.getInstance(getActivity());
        String userbeanJson = (String) SPUtils.get("user", "");
        if(!TextUtils.isEmpty(userbeanJson)){
            return JsonBinder.paseJsonToObj(userbeanJson,UserInfoBean.class);
        }
        return  null;
    }

    /*****************************activity的跳转******************************************************/
    public void startActivity(Activity context, Class<?> clazz) {
        startActivity(new Intent(context, clazz));
    }

    public void startActivity(Class<?> clazz){
        startActivity(new Intent(context, clazz));
    }

    public void startActivity(Class<?> clazz,Bundle bundle){
        Intent intent = new Intent(context, clazz);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * The int and String overloads store their value under the same extra name "extra_key", so the
     * started activity must read it with the getter for the type that was passed.
     */
    public void startActivity(Class<?> clazz,int gid){
        Intent intent = new Intent(context, clazz);
        intent.putExtra("extra_key",gid);
        startActivity(intent);
    }
    public void startActivity(Class<?> clazz,String key){
        Intent intent = new Intent(context, clazz);
        intent.putExtra("extra_key",key);
        startActivity(intent);
    }
    public void startActivityForResult(Class<?> clazz,int requestCode,int gid){
        Intent intent = new Intent(context, clazz);
        intent.putExtra("extra_key",gid);
        startActivityForResult(intent, requestCode);
    }
    public void startActivityForResult(Class<?> clazz,int requestCode,Bundle bundle){
        Intent intent = new Intent(context, clazz);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    public void startActivityForResult(Class<?> clazz,int requestCode){
        startActivityForResult(new Intent(context, clazz), requestCode);
    }

    /**
     * 检测网络
     */
    public boolean isNetwork() {
        return NetworkUtil.isConn(context);
    }


    public void showToast(String msg){
        // The Activity check skips the toast while detached, but the toast itself is built from
        // the context saved in onCreate.
        if(getActivity()!=null){
            Toast.makeText(context, msg,Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 初始化LoadingUtil
     */
    private void initializeLoadingUtil(){
        if (loadingUtil == null) {
            loadingUtil = new SVProgressHUD(getActivity());
        }
    }

    /**
     * 弹出加载状态提示，可设置文字
     */
    public void showLoadingUtil(String message){
        // The overlay is built on first use from the current Activity and then reused; a null
        // message shows the default "加载中" text, and mask type None is passed on every show.
        initializeLoadingUtil();
        if (message != null) {
            loadingUtil.showWithStatus(message, SVProgressHUD.SVProgressHUDMaskType.None);
        } else {
            loadingUtil.showWithStatus("加载中", SVProgressHUD.SVProgressHUDMaskType.None);
        }
    }

    /**
     * 弹出加载状态提示，默认“加载中”
     */
    public void showLoadingUtil(){
        showLoadingUtil(null);
    }

    /**
     * 隐藏加载状态提示
     */
    public void hideLoadingUtil(){
        // Creating the overlay first means a hide before any show does not fail on a null field.
        initializeLoadingUtil();
        loadingUtil.dismissImmediately();
    }

    /**
     * 加载框是否显示
     */
    public boolean isShowLoadingUtil(){
        // Unlike hide, this check does not create the overlay, so it reports false until the first
        // show or hide.
        if (loadingUtil != null) {
            return loadingUtil.isShowing();
        } else {
            return false;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // After the normal detach, the private support-library field mChildFragmentManager is
            // cleared through reflection; if the field is missing or cannot be written, the
            // checked exception is rethrown unchecked and detach fails with it.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 弹出带确定、取消按钮的提示框
     */
    public void showDialog(String message, final OnDialogListener listener) {

        // The dialog is built on getActivity(), so this must be called while attached; listener
        // must be non-null because each button calls it directly, and tapping either button also
        // closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onSure();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onCancel();
            }
        });

        builder.show();
    }

    public interface OnDialogListener {
        void onSure();

        void onCancel();
    }


    @Override
    public void onStop() {
        super.onStop();
        // Only an overlay that is already showing is hidden, which avoids creating one just to
        // dismiss it.
        if (isShowLoadingUtil()) {
            hideLoadingUtil();
        }
    }


}
