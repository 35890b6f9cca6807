/*
 * Plain data holder for a response carrying an integer code and two strings.
 */
package com.management.module.utils.network.Api;

public class BaseEntity {
    public int code;
    public String result;
    public String define;
}
