/*
 * Simple XML mapping rooted at "soapenv:Body" that holds an optional UserId element; because
 * strict is false, unmatched elements are tolerated.
 */
package com.management.module.utils.network.Api;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soapenv:Body", strict = false)
public class RequestBody {
    @Element(name="UserId",required = false )
    public String userId;
}
