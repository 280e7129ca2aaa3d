package com.pribevia.dispatcher.data.api2;

/**
 * 用于广告缓存的记录
 */
public class AdInfo {

    public long id; //服务器的广告 id
    public long edit_time; //广告的编辑时间, 用于对比
    /**
     * A long here, while AdDto keeps start and end times as int, so copy across by widening.
     */
    public long end_time; //截止时间

    public String url; //需要下载的图片 url
    public String redirect_url; //需要跳转的地址
    public int seconds; //停留几秒

}
