/*
 * Push message from an app: ids and type, sender app info, a summary, links and send time, plus
 * optional news articles and template content items. Helpers turn the articles or template items
 * into org.json arrays, and pick one line of preview text from the first item of either list.
 * Every helper returns an empty array or empty string when its list is null or empty.
 */
package com.pribevia.dispatcher.data.api2;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushMessage {

    public long id;
    public String msg_id;       //消息ID
    public String msg_type;

    public long app_id;             //应用ID
    public String target;           //指令
    public String app_name;         //应用名称
    public String avatar;           //应用头图

    public String content;      //消息简介
    public String url;          //消息链接
    public String picurl;       //图文消息封面链接
    public int send_time;       //发送时间

    public List<Article> articles;

    public List<TemplateContent> tpl_contents; //模版内容

    /**
     * Builds one JSON object per article with title, description, url and picurl. A null field is
     * left out of its object, because org.json removes a key put with null. If a put throws, the
     * loop stops and the articles added so far are returned.
     */
    public JSONArray getArticleJSONArray() {
        JSONArray jsonArticles = new JSONArray();
        if (articles != null) {
            try {
                for (Article article : articles) {
                    JSONObject object = new JSONObject();
                    object.put("title", article.title);
                    object.put("description", article.description);
                    object.put("url", article.url);
                    object.put("picurl", article.picurl);
                    jsonArticles.put(object);
                }
            } catch (Exception e) {

            }
        }
        return jsonArticles;
    }

    public String getFirstNewsTitle() {
        // The size check keeps get(0) from throwing on an empty list. The returned title can still
        // be null if the first article has none.
        if (articles != null && articles.size() > 0) {
            Article article = articles.get(0);
            return article.title;
        }
        return "";
    }

    /**
     * Maps the first template item to preview text. img gives the image placeholder, text gives m,
     * and fields gives f2_m. For example, a fields item whose f2_m is null or empty gets the
     * generic new-message text instead.
     */
    public String getFirstTplContent() {
        String result = "";
        if (tpl_contents != null && tpl_contents.size() > 0) {
            TemplateContent article = tpl_contents.get(0);
            String type = article.type;
            String msg = "";
            if ("img".equals(type)) {
                msg = "[图片]";
            } else if ("text".equals(type)) {
                msg = article.m;
            } else if ("fields".equals(type)) {
                msg = article.f2_m;
            }
            // TextUtils.isEmpty treats null and empty alike, so an unknown type, which leaves msg
            // empty, also gets the fallback.
            result = TextUtils.isEmpty(msg) ? "一条新消息" : msg;
        }
        return result;
    }


    /**
     * Serializes every template item with its type plus only the keys that type uses. fields
     * writes the six f1 and f2 values, img writes m, and any other type, including text, writes m,
     * s, c and p. On a JSON error, the items added so far are returned.
     */
    public JSONArray getTplContentJSONArray() {
        JSONArray jsonArticles = new JSONArray();
        List<TemplateContent> templates = tpl_contents;
        try {
            if (templates != null) {
                for (TemplateContent article : tpl_contents) {
                    JSONObject object = new JSONObject();
                    String type = article.type;
                    object.put("type", article.type);
                    // The ints s, f1_s and f2_s are always written, because a primitive is never
                    // null.
                    if ("fields".equals(type)) {
                        object.put("f1_m", article.f1_m);
                        object.put("f2_m", article.f2_m);
                        object.put("f1_s", article.f1_s);
                        object.put("f1_c", article.f1_c);
                        object.put("f2_s", article.f2_s);
                        object.put("f2_c", article.f2_c);
                    } else if ("img".equals(type)) {
                        object.put("m", article.m);
                    } else {
                        object.put("m", article.m);
                        object.put("s", article.s);
                        object.put("c", article.c);
                        object.put("p", article.p);
                    }

                    jsonArticles.put(object);
                }
            }
        } catch (Exception e) {
        }
        return jsonArticles;
    }




    /**
     * News article entry. These four fields are what getArticleJSONArray copies and what
     * getFirstNewsTitle reads.
     */
    public static class Article {
        public String title;
        public String picurl;
        public String description;
        public String url;
    }

    // Field names match the JSON keys of a template content item
    public static class TemplateContent {
        /**
         * m is written for every type except fields, and it is the preview text for text items.
         */
        public String m;
        public String c;
        public String p;
        public int s;
        public String type;
        /**
         * The f1 and f2 fields are written only for fields items, and f2_m is their preview text.
         */
        public String f1_m;
        public String f1_c;
        public int f1_s;
        public String f2_m;
        public String f2_c;
        public int f2_s;
    }
}
