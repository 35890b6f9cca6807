/*
 * Runtime exception whose message is either the given string or text mapped from a result code.
 * NO_DATA, which is 2, maps to a fixed message, and every other code falls back to "error".
 */
package com.management.module.utils.network.exception;

/**
 * <p>描述：自定义异常</p>
 */
public class HttpTimeException extends RuntimeException {

    public static final int NO_DATA                  = 2;


    public HttpTimeException(int resultCode) {
        this(getApiExceptionMessage(resultCode));
    }

    public HttpTimeException(String detailMessage) {
        super(detailMessage);

    }

    private static String getApiExceptionMessage(int code) {
        String message = "error";
        switch (code) {


            case NO_DATA:
                message = "无数据";
                break;

        }
        return message;
    }

}
