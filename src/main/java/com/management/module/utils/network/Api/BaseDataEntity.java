/*
 * Plain data holder pairing a string payload with an integer total count.
 */
package com.management.module.utils.network.Api;

public class BaseDataEntity {

    public String dataList;
    public int totalCount;
}
