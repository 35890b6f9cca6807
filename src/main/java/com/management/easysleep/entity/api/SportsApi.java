/*
 * Requests sport essays, either one page of a type's list or a single essay by id, chosen by which
 * constructor filled the fields.
 */
package com.management.easysleep.entity.api;

import android.text.TextUtils;

import com.management.module.utils.network.Api.ApiBean;
import com.management.module.utils.network.http.HttpService;

import rx.Observable;

public class SportsApi extends ApiBean {
    private String type;
    private String page;
    private String sportsId;

    public SportsApi(String type, String page) {
        this.type = type;
        this.page = page;
    }

    public SportsApi(String sportsId) {
        this.sportsId = sportsId;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        // With a non-empty sportsId this asks for that one article's details.
        if (TextUtils.isEmpty(sportsId)) {
            // TextUtils.isEmpty treats null and "" alike, so the two-argument constructor, which
            // leaves sportsId null, always reaches this paged call.
            return httpService.essay(type, page);
        } else {
            return httpService.essay(sportsId);
        }
    }
}
