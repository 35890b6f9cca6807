/*
 * Plain data holder with a message, a boolean result, a string payload and a count.
 */
package com.management.module.utils.network.Api;

public class BaseResultEntity {

    public String Message;
    public boolean Result;
    public String Data;
    public int Count;

}
