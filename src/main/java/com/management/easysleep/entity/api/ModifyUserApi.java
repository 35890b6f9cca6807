/*
 * Sends a profile update by unpacking a ModifyUserEntity into the sixteen arguments of
 * HttpService.info.
 */
package com.management.easysleep.entity.api;

import com.management.easysleep.entity.ModifyUserEntity;
import com.management.module.utils.network.Api.ApiBean;
import com.management.module.utils.network.http.HttpService;

import rx.Observable;

public class ModifyUserApi extends ApiBean{
    public ModifyUserEntity entity;

    public ModifyUserEntity getEntity() {
        return entity;
    }

    public void setEntity(ModifyUserEntity entity) {
        this.entity = entity;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        // setEntity or the public field must be filled before this runs, because every value is
        // read straight off entity and a null entity throws NullPointerException.
        return httpService.info(entity.userId,entity.age,entity.userName,entity.sex,
                entity.province,entity.city,entity.area,entity.address,entity.career,entity.marriage,
                entity.disposition,entity.bloodType,entity.education,entity.latitude,entity.longitude,
                entity.headerPath);
    }
}
