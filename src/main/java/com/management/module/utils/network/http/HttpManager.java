package com.management.module.utils.network.http;

import com.alibaba.fastjson.JSON;
import com.management.module.utils.Constants;
import com.management.module.utils.network.Api.BaseApi;
import com.management.module.utils.network.Api.BaseEntity;
import com.management.module.utils.network.exception.HttpTimeException;
import com.management.module.utils.network.listener.HttpOnNextListener;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * <p>描述：http 交互处理类</p>
 * Sends a BaseApi's call to the server at Constants.Base_Ip, off the main thread, and hands the
 * reply's result to the listener on the main thread, tagged with the api's method name. Calls end
 * when the activity is destroyed. One manager may run several calls at once.
 */
public class HttpManager {
    /**
     * 服务器成功返回的 code
     */
    private static final int SUCCESS = 0;

    private final HttpOnNextListener onNextListener;
    private final RxAppCompatActivity appCompatActivity;
    private final HttpService httpService;

    public HttpManager(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        this.onNextListener = onNextListener;
        this.appCompatActivity = appCompatActivity;
        // The scalars converter hands the raw body over as a String, which fastjson parses later.
        // Each manager builds its own Retrofit.
        httpService = new Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(Constants.Base_Ip)
                .build()
                .create(HttpService.class);
    }

    /**
     * 处理 http 请求
     */
    public void doHttpDeal(BaseApi api) {
        // The name is read before the call starts, so the result carries the name the api had at
        // this moment.
        final String method = api.getMothed();
        Observable<?> observable = api.getObservable(httpService);
        // The request and the parsing both run on the io scheduler.
        observable.subscribeOn(Schedulers.io())
                .map(new Func1<Object, String>() {
                    @Override
                    public String call(Object reply) {
                        // {"code":..,"result":..,"define":..}; a nested result arrives as its JSON
                        // text.
                        BaseEntity entity = JSON.parseObject((String) reply, BaseEntity.class);
                        if (entity.code != SUCCESS) {
                            throw new HttpTimeException(entity.code);
                        }
                        return entity.result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(appCompatActivity.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        onNextListener.onError(e, method);
                    }

                    @Override
                    public void onNext(String result) {
                        onNextListener.onNext(result, method);
                    }
                });
    }
}
