/*
 * Publishes itself in a static context field, then waits 100 ms on a Handler before starting the
 * image loader, xUtils and the file manager. That startup runs only when this process's name
 * equals the package name. getProcessName finds the name by matching the pid against the running
 * processes.
 */
package com.management.easysleep.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.bilibili.boxing.BoxingMediaLoader;
import com.management.easysleep.utils.FileSaveManger;
import com.management.easysleep.utils.imagebox.BoxingGlideLoader;

import java.util.List;

import org.xutils.x;

public class MainApplication extends Application {

    /**
     * Assigned at the start of onCreate; it is null before the application is created.
     */
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;

        // 延迟初始化，且只在主进程中进行
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String processName = getProcessName(MainApplication.this, android.os.Process.myPid());
                // A process whose name differs from the package name, or whose name can't be found
                // (null), skips initParams entirely.
                if (processName != null && processName.equals(getPackageName())) {
                    initParams();
                }
            }
        }, 100);
    }

    private void initParams() {
        BoxingMediaLoader.getInstance().init(new BoxingGlideLoader());
        x.Ext.init(this);
        // xUtils is left in debug mode for every build.
        x.Ext.setDebug(true);
        FileSaveManger.getInstant(this);
    }

    /**
     * 获取当前进程的名字
     *
     * @param context
     * @param pid
     * @return
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = mActivityManager.getRunningAppProcesses();
        // Returns null when the list is unavailable, and the caller then skips initialization.
        if (runningProcesses == null) return null;
        for (ActivityManager.RunningAppProcessInfo procInfo : runningProcesses) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

}
