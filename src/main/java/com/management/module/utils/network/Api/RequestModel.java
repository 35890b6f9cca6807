/*
 * Holds an optional UserId that Simple XML maps as an element named "UserId".
 */
package com.management.module.utils.network.Api;

import org.simpleframework.xml.Element;

public class RequestModel {
    @Element(name="UserId",required = false )
    public String UserId;
}
