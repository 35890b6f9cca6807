package com.management.easysleep.main;

import android.os.Bundle;

import com.management.easysleep.R;
import com.management.easysleep.app.BaseIndicatorActivity;
import com.management.easysleep.entity.WxLoginEntity;
import com.management.easysleep.entity.api.PlatformLoginApi;
import com.management.easysleep.main.index.IndexFragment;
import com.management.easysleep.main.quality.RankMainFragment;
import com.management.easysleep.main.quality.SleepQualityFragment;
import com.management.easysleep.main.raise.SleepQualityUpFragment;
import com.management.easysleep.main.user.UserCenterFragment;
import com.management.module.app.baseui.BaseFragment;
import com.management.module.utils.JsonBinder;
import com.management.module.utils.SPUtils;
import com.management.module.utils.UserInfoBean;
import com.management.module.utils.network.http.HttpManager;
import com.management.module.utils.network.listener.HttpOnNextListener;
import com.tencent.mm.opensdk.standin.WxSignIn;

import java.util.Arrays;

/**
 * 主页: the five tab pages. On the first start it signs in through WeChat and the server's
 * platformLogin, and stores the user before the tabs load.
 */
public class HomeActivity extends BaseIndicatorActivity implements HttpOnNextListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getUser_2() == null) {
            WxLoginEntity login = WxSignIn.signIn(this);
            httpManager = new HttpManager(this, this);
            httpManager.doHttpDeal(new PlatformLoginApi(login.expires_in, login.access_token, login.openid, 1));
        } else {
            initTabs();
        }
    }

    private void initTabs() {
        initFragments(Arrays.<BaseFragment>asList(new IndexFragment(), new SleepQualityFragment(),
                new RankMainFragment(), new SleepQualityUpFragment(), new UserCenterFragment()),
                getResources().getStringArray(R.array.home_tab));
    }

    @Override
    public void onNext(String result, String method) {
        UserInfoBean user = JsonBinder.paseJsonToObj(result, UserInfoBean.class);
        SPUtils.put("user", JsonBinder.toJson(user));
        initTabs();
    }

    @Override
    public void onError(Throwable e, String method) {
        loadError();
    }
}
