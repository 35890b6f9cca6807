package com.management.module.utils.network.listener;

/**
 * <p>描述：订阅回调接口</p>
 */
public interface HttpOnNextListener {

    /**
     * 成功后回调方法
     * @param result
     * @param method
     */
    void onNext(String result, String method);

    /**
     * 失败或者错误方法
     * 自定义异常，处理对应的错误
     * @param e
     */
    void onError(Throwable e,String method);
}
