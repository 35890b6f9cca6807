/*
 * Builds complete HTML pages for a WebView by wrapping generated body markup in a fixed XHTML head
 * that declares UTF-8 and a device-width viewport. It also sets the WebView options used to show
 * these pages. Image URLs and text are passed through encode before they go into markup. The
 * content argument of the detail builders is inserted as HTML unchanged.
 */
package com.management.easysleep.utils;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.List;

public class ShowWebViewUtil {
    /**
     * Opens the document and the body; every builder appends htmlFoot after its body markup so the
     * page is closed.
     */
    private static String htmlHead = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" " +
            "\"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">" +
            "<html xmlns=\"http://www.w3.org/1999/xhtml\">" +
            "<head>" +
            "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />" +
            "<meta id=\"viewport\" name=\"viewport\" content=\"width=device-width, maximum-scale=2.0,minimum-scale=0.2,initial-scale=0.99\" />" +
            "</head><body>";
    private static String htmlFoot = "</body></html>";

    /**
     * Adds one full-width image per URL, in list order; an empty list gives a page with an empty
     * body.
     */
    public static String setHtmlMain(List<String> data) {

        StringBuffer strings = new StringBuffer();
        for (String content : data) {
            strings.append("<img src=\"" + encode(content) + "\" height=\"auto\" width=\"100%\" \"><br/>");
        }

        return htmlHead + strings.toString() + htmlFoot;
    }

    /**
     * Puts the image first, then the two escaped text lines, then content as raw HTML.
     */
    public static String setFindDetail(String imageUrl, String remarkMini, String remarkBold, String content) {
        StringBuffer strings = new StringBuffer();
        strings.append("<img src=\"" + encode(imageUrl) + "\" height=\"150p\" width=\"100%\" \"><br/>");
        strings.append("<div style=\"font-size:18px;margin-top:3px\">" + encode(remarkMini) + "</div>");
        strings.append("<div style=\"font-size:14px;color:#888\">" + encode(remarkBold) + "</div>");
        strings.append(content);
        return htmlHead + strings.toString() + htmlFoot;
    }
    /**
     * The page body is content alone, and the whole document is passed through
     * HtmlUtils.setHtmlStyle before it is returned.
     */
    public static String setFindTeacherDetail(String imageUrl, String name, String title, String content) {
        StringBuffer strings = new StringBuffer();
        strings.append(content);
        return HtmlUtils.setHtmlStyle(htmlHead + strings.toString() + htmlFoot);
    }

    /**
     * Appends the add time, right-aligned in grey, below the raw content.
     */
    public static String setCellDetail(String content, String addTime) {
        StringBuffer strings = new StringBuffer();
        strings.append(content);
        strings.append("<div style=\"font-size:14px;color:#888;text-align:right;margin-top:3px;margin-right:3px\">" + encode(addTime) + "</div>");
        return htmlHead + strings.toString() + htmlFoot;
    }

    /**
     * TextUtils.htmlEncode escapes characters such as <, >, & and quotes, so text cannot break the
     * surrounding markup. A null becomes the literal text null.
     */
    private static String encode(String text) {
        return text == null ? "null" : TextUtils.htmlEncode(text);
    }

    public static void initWebView(WebView myWebView) {
        //支持中文，否则中文乱码
        myWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        //设置WebView属性，能够执行Javascript脚本
        myWebView.getSettings().setJavaScriptEnabled(true);
        //设置可以自动打开窗口
        myWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        myWebView.setVerticalScrollbarOverlay(false);//垂直滚动条不使用叠加样式
        myWebView.setScrollbarFadingEnabled(false);//滚动条不自动淡出

        //禁用缩放
        myWebView.getSettings().setSupportZoom(false);
        myWebView.getSettings().setBuiltInZoomControls(false);
        myWebView.setHorizontalScrollBarEnabled(false);//禁止水平滚动条显示
        myWebView.setVerticalScrollBarEnabled(false);//取消垂直滚动条显示

        myWebView.getSettings().setAllowFileAccess(true);//设置可以访问文件
        // LOAD_NO_CACHE makes each load go to the network instead of reusing cached responses.
        myWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        myWebView.getSettings().setAppCacheEnabled(true);//开启缓存打开
        myWebView.getSettings().setDomStorageEnabled(true);
        myWebView.getSettings().setDatabaseEnabled(true);
        // NARROW_COLUMNS lets text reflow to the screen width, and the transparent background lets
        // the parent view show through.
        myWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        myWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        myWebView.setBackgroundColor(Color.TRANSPARENT);
        myWebView.setVisibility(View.VISIBLE);
    }

}
