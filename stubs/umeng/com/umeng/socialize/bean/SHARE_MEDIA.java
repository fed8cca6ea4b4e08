package com.umeng.socialize.bean;

/**
 * Stand-in for the share SDK's platforms (the SDK is not served here), each with the package of
 * the client that posts to it.
 */
public enum SHARE_MEDIA {
    /**
     * Only four of the SDK's many platforms are listed.
     */
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    QQ("com.tencent.mobileqq"),
    QZONE("com.tencent.mobileqq");

    final String clientPackage;

    SHARE_MEDIA(String clientPackage) {
        this.clientPackage = clientPackage;
    }

    public String getClientPackage() {
        return clientPackage;
    }
}
