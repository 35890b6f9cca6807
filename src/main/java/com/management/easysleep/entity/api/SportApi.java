/*
 * One bean covers several sport and diet requests: the constructor used decides which fields are
 * set, and getObservable picks the endpoint from those fields in a fixed order of dietType, then
 * type, then id and sportsType.
 */
package com.management.easysleep.entity.api;

import android.text.TextUtils;

import com.management.module.utils.network.Api.ApiBean;
import com.management.module.utils.network.http.HttpService;

import rx.Observable;

public class SportApi extends ApiBean {
    private String sportsType;
    private String dietType;
    private String id;
    private String userId;
    private int type ;

    public SportApi(String sportsId) {
        initSet("SportDetailApi");
        id = sportsId;
    }

    public SportApi() {
        initSet("SportApi");
    }

    public SportApi(String sportsType, String userId) {
        initSet("SportCommitApi");
        this.sportsType = sportsType;
        this.userId = userId;
    }

    /**
     * The sportsType argument is stored as dietType; type 0 picks the tag SportApi2 and any other
     * value, negative included, picks SportApi.
     */
    public SportApi(String sportsType, String userId, int type) {
        if (type != 0) {
            initSet("SportApi");
        } else {
            initSet("SportApi2");
        }
        dietType = sportsType;
        this.userId = userId;
        this.type = type;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        if (!TextUtils.isEmpty(dietType)) {
            return httpService.diets(dietType, userId);
        } else {
            // Reached only when dietType is empty: for example new SportApi("", uid, 1) gives
            // diets(), while new SportApi("", uid, 0) skips this and ends at sports().
            if (type > 0){
                return httpService.diets();
            }
            if (TextUtils.isEmpty(sportsType) && TextUtils.isEmpty(id)) {
                return httpService.sports();
            } else if (!TextUtils.isEmpty(id)) {
                return httpService.essay(id);
            } else {
                return httpService.sports(sportsType, userId);
            }
        }
    }
}
