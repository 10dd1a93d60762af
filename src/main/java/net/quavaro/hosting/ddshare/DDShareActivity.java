/*
 * Empty subclass of DingCallBack; all of its behavior is inherited from that library class.
 */
package net.quavaro.hosting.ddshare;

import com.umeng.socialize.media.DingCallBack;

public class DDShareActivity extends DingCallBack {
}
