/* Stand-in for the Umeng share SDK (com.umeng.socialize), written from this project's callers: the
 * platforms a share can go to. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, DINGTALK
}
