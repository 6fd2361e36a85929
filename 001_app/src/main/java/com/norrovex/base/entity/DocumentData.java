package com.norrovex.base.entity;

/**
 * Envelope of the config document request ("/api/app/v1/config?codes=..."): its data field is
 * itself a JSON string, parsed a second time into SplashSwitchData.
 */
public class DocumentData {
    public String data;

    public String getData() {
        return data;
    }

    /**
     * The "app" and "member" documents.
     */
    public static class SplashSwitchData {
        public UserSwitchData app;
        public VipRights member;

        public UserSwitchData getApp() {
            return app;
        }

        public VipRights getMember() {
            return member;
        }
    }

    /**
     * Login / member switches and the contact email of each brand.
     */
    public static class UserSwitchData {
        public boolean login;
        public boolean lxLogin;
        public boolean member;
        public boolean lxMember;
        public boolean openChannelList = true;
        public String hxzb_email;
        public String fsxk_email;
        public String lxkk_email;
        public String jiyue_email;
        public String mkhd_email;

        public boolean isLogin() {
            return login;
        }

        public boolean lxLogin() {
            return lxLogin;
        }

        public boolean isMember() {
            return member;
        }

        public boolean lxMember() {
            return lxMember;
        }

        public boolean openChannelList() {
            return openChannelList;
        }

        public String getHxzb_email() {
            return hxzb_email;
        }

        public String getFsxk_email() {
            return fsxk_email;
        }

        public String getLxkk_email() {
            return lxkk_email;
        }

        public String getJiyue_email() {
            return jiyue_email;
        }

        public String getMkhd_email() {
            return mkhd_email;
        }
    }

    /**
     * Member rights text and the artwork URLs of the VIP / login backgrounds, product and special
     * items.
     */
    public static class VipRights {
        public String tv_equity;
        public String tv_lxequity;
        public String tv_vipBackground;
        public String tv_lxVipBackground;
        public String tv_loginBackground;
        public String tv_lxloginBackground;
        public String tv_kkloginBackground;
        public String product_img_focus;
        public String product_img_default;
        public String special_focus;
        public String special_default;

        public String getTv_equity() {
            return tv_equity;
        }

        public String getTv_lxequity() {
            return tv_lxequity;
        }

        public String getTv_vipBackground() {
            return tv_vipBackground;
        }

        public String getTv_lxVipBackground() {
            return tv_lxVipBackground;
        }

        public String getTv_loginBackground() {
            return tv_loginBackground;
        }

        public String getTv_lxloginBackground() {
            return tv_lxloginBackground;
        }

        public String getTv_kkloginBackground() {
            return tv_kkloginBackground;
        }

        public String getProduct_img_focus() {
            return product_img_focus;
        }

        public String getProduct_img_default() {
            return product_img_default;
        }

        public String getSpecial_focus() {
            return special_focus;
        }

        public String getSpecial_default() {
            return special_default;
        }
    }
}
