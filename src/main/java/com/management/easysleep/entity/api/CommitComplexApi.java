/*
 * Submits answers as a JSON body: the caller builds a CommitEntity of answer items plus a user id,
 * stores it with setDto and chooses an endpoint with setCommitType before getObservable runs.
 * getObservable serialises the entity with JsonBinder and wraps it in an OkHttp RequestBody marked
 * as UTF-8 JSON.
 */
package com.management.easysleep.entity.api;

import com.management.module.utils.JsonBinder;
import com.management.module.utils.network.Api.ApiBean;
import com.management.module.utils.network.http.HttpService;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class CommitComplexApi extends ApiBean {
  String Id;

    public int getCommitType() {
        return CommitType;
    }

    public void setCommitType(int commitType) {
        CommitType = commitType;
    }

    private int CommitType;



    public CommitEntity getDto() {
        return dto;
    }

    public void setDto(CommitEntity dto) {
        this.dto = dto;
    }

    private CommitEntity dto;

    public CommitComplexApi() {
        super.initSet("CommitComplexApi");
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        String json = JsonBinder.toJson(getDto());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // Type 2 posts to sample, 3 to sleepReason, and 1 or any other value to complex; an unset
        // CommitType is 0, so it also goes to complex.
        if (getCommitType()==2){
            return httpService.sample(body);
        }else
        if (getCommitType()==1){
            return httpService.complex(body);
        }else if (getCommitType()==3){
            return httpService.sleepReason(body);
        }
        else{
            return httpService.complex(body);
        }
    }
    public static class CommitEntity {
        public List<CommitComplexDto> answerDetails;
        public String userId;
    }

    public static class CommitComplexDto {
        public String answerOption;
        public String questionIndex;
    }
}
