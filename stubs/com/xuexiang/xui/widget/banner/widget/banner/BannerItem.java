// Stand-in for XUI's BannerItem: one picture of a banner, by file path or URL, with an optional title.
package com.xuexiang.xui.widget.banner.widget.banner;

public class BannerItem {
    public String imgUrl;
    public String title;
}
