package com.management.easysleep.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 地址中的一段路径转成 UTF-8 的 %XX 形式，中文文件名才不会 404。
 * 空格会变成 "+"，调用方（FileDownManager.decodeUrl、Player.decodeUrl）再把 "+" 换成 %20；
 * Player 对已含 "%" 的最后一段不再调用这里。
 */
public class DecodeStringUtil {

    public static String decodeUTF8(String str) {
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }
}
