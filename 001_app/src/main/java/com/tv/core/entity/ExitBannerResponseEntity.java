package com.tv.core.entity;

import java.util.List;

/** The server's exit banner: what the exit dialog shows to keep the viewer watching. */
public class ExitBannerResponseEntity {
    public ExitBanner data;

    public static class ExitBanner {
        /** 2: recommended channels with a logo; 3: an advert text with a logo. */
        public int type;
        public String content;
        public String picUrl;
        public List<Object> channelRec;

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public List<Object> getChannelRec() {
            return channelRec;
        }
    }
}
