/*
 * Rewrites HTML with jsoup so that articles display uniformly. setHtmlStyle forces images to full
 * width and replaces the inline styles of paragraph, font and span elements with one fixed text
 * style. clearHtml turns markup into a single line of plain text.
 */
package com.management.easysleep.utils;

import android.util.Log;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HtmlUtils {

    /**
     * 美化html中的图片和文字样式
     * @param html
     * @return
     */
    public static String setHtmlStyle(String html){
        Document doc = Jsoup.parse(html);
        Elements images = doc.select("img[src]");
        Log.e("html1",html);
        Elements element = doc.select("img[style]");
        for(Element image : element){
            image.attr("style", "width:100%;height:auto;");
        }
        images = doc.select("img[width]");
        for (Element image : images) {
            image.attr("width", "100%");
        }
        images = doc.select("img[height]");
        for (Element image : images) {
            image.attr("height", "auto");
        }
        //修改字号大小
        images = doc.select("p[style]");
        // The whole style attribute is replaced, not merged, so any original color or alignment on
        // these elements is lost. Elements without a style attribute are left alone.
        for (Element image : images) {
            image.attr("style", "font-size:16px;color:#252525;font-family:'microsoft yahei', 宋体, arial;text-align:justify;background-color:#FFFFFF;");
        }
        //修改字体
        images = doc.select("font[style]");
        for (Element image : images) {
            image.attr("style", "font-size:16px;color:#252525;font-family:'microsoft yahei', 宋体, arial;text-align:justify;background-color:#FFFFFF;");
        }
        images = doc.select("span[style]");
        for (Element image : images) {
            image.attr("style", "font-size:16px;color:#252525;font-family:'microsoft yahei', 宋体, arial;text-align:justify;background-color:#FFFFFF;");
        }
        images = doc.select("img");
        // This pass sets the style on every img, including those that had none, so all images end
        // up with width:100%;height:auto.
        for (Element image : images) {
            image.attr("style", "width:100%;height:auto;");
        }
        // Jsoup.parse wraps a fragment in html, head and body tags, so the result is a full
        // document even when the input was a fragment.
        html = doc.toString();  //此时html为修改过的HTML
        Log.e("html",html);
        return html;
    }
    /**
     * 描述：清除字符串中HTML标签
     *
     * @param str
     * @return
     */
    public static String clearHtml(String str){
        StringBuilder sb = new StringBuilder(Jsoup.parse(str).text());
        for (int i = 0; i < sb.length(); i++) {
            char c = sb.charAt(i);
            if (Character.isSpaceChar(c) || Character.isWhitespace(c)) {// 包括不间断空格  十六进制:A0   十进制:160
                sb.setCharAt(i, ' ');
            }
        }
        return sb.toString().replaceAll(" +", " ").trim();
    }
}
