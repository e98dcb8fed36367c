/*
 * Plain holder for one share request's text, image and link fields.
 */
package com.share.share;

public class ShareContent {
    public String title = ""; //标题
    public String content = ""; //内容
    public String image = ""; //图片
    public String url = ""; //网址
    public boolean useContentTitle = false;
}
