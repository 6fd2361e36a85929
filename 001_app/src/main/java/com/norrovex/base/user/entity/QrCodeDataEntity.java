package com.norrovex.base.user.entity;

/**
 * Answer of the login / pay QR request: {data: {url, ticket, expire, pollingTime}}; expire and
 * pollingTime are seconds.
 */
public class QrCodeDataEntity {
    private QrCodeDataEntityData data;

    public QrCodeDataEntityData getData() {
        return data;
    }

    public void setData(QrCodeDataEntityData data) {
        this.data = data;
    }

    public static class QrCodeDataEntityData {
        private String url;
        private String ticket;
        private int expire;
        private int pollingTime;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTicket() {
            return ticket;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }

        public int getExpire() {
            return expire;
        }

        public void setExpire(int expire) {
            this.expire = expire;
        }

        public int getPollingTime() {
            return pollingTime;
        }

        public void setPollingTime(int pollingTime) {
            this.pollingTime = pollingTime;
        }
    }
}
