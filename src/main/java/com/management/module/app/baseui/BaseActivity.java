/*
 * onCreate makes the status bar translucent on KitKat and later. setContentView then adds the
 * status bar height to the top padding of the inflated root. The isPaddingStatusBar flag is read
 * at the moment setContentView runs, so a subclass must set it before that call. The loading
 * indicator is created on first use and reused afterwards. The stored user is read from the "user"
 * JSON saved through SPUtils.
 */
package com.management.module.app.baseui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.management.module.ui.TitleBuilder;
import com.management.module.ui.svprogress.SVProgressHUD;
import com.management.module.utils.JsonBinder;
import com.management.module.utils.NetworkUtil;
import com.management.module.utils.SPUtils;
import com.management.module.utils.UserInfoBean;
import com.management.module.utils.network.http.HttpManager;
import com.management.module.utils.network.utils.ScreenUtils;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * Base activity: the status bar is translucent and, unless a subclass clears isPaddingStatusBar
 * before setContentView, the layout is pushed down by the status bar height. Also holds the
 * helpers BaseFragment offers: toast, loading indicator, network check, stored user, confirm
 * dialog and navigation.
 */
public class BaseActivity extends RxAppCompatActivity {
    /**
     * Not assigned in this class; it stays null until a subclass creates one.
     */
    protected HttpManager httpManager;
    /**
     * true: 布局顶部留出状态栏高度; false: 布局从屏幕顶端开始，由布局自己的 view_state 占位
     */
    protected boolean isPaddingStatusBar = true;
    private SVProgressHUD loadingUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // KITKAT (API 19) is the first level with FLAG_TRANSLUCENT_STATUS. Below it the status bar
        // stays opaque, and setContentView adds no padding either.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        if (isPaddingStatusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The first child of the content frame is the root of the layout just inflated. Its
            // existing top padding is kept and increased, for example 16 px plus a 72 px status
            // bar gives 88 px. Only the layout-id overload is overridden, so content set as a View
            // gets no padding.
            View root = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            root.setPadding(root.getPaddingLeft(), root.getPaddingTop() + ScreenUtils.getStatusBarHeight(this),
                    root.getPaddingRight(), root.getPaddingBottom());
        }
    }

    /**
     * Called by subclasses after setContentView; nothing to set up here yet.
     */
    public void initialize() {

    }

    /**
     * 初始化标题栏：左边返回，中间标题
     */
    public void initTitle(String title) {
        // The back arrow finishes this activity.
        new TitleBuilder(this).setLeftImage().setTitleText(title)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    public UserInfoBean getUser_2() {
        // Sets the context SPUtils reads from. The method returns null when no user is stored or
        // the stored string is empty.
        SPUtils.getInstance(this);
        String userbeanJson = (String) SPUtils.get("user", "");
        if (!TextUtils.isEmpty(userbeanJson)) {
            return JsonBinder.paseJsonToObj(userbeanJson, UserInfoBean.class);
        }
        return null;
    }

    public void startActivity(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    /**
     * 检测网络
     */
    public boolean isNetwork() {
        return NetworkUtil.isConn(this);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 弹出加载状态提示“加载中”
     */
    public void showLoadingUtil() {
        // Built once; a later call while it is showing only replaces the text.
        if (loadingUtil == null) {
            loadingUtil = new SVProgressHUD(this);
        }
        loadingUtil.showWithStatus("加载中", SVProgressHUD.SVProgressHUDMaskType.None);
    }

    /**
     * 隐藏加载状态提示
     */
    public void hideLoadingUtil() {
        // Does nothing if the indicator was never shown.
        if (loadingUtil != null) {
            loadingUtil.dismissImmediately();
        }
    }

    /**
     * 隐藏软键盘
     */
    public void hide() {
        View view = getCurrentFocus();
        // Without a focused view the keyboard is left as it is.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 弹出带确定、取消按钮的提示框
     */
    public void showDialog(String message, final OnDialogListener listener) {
        // The listener must not be null, since both buttons call it directly. Cancelling with Back
        // or by touching outside calls neither onSure nor onCancel.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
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
}
