/* Stand-in for the Umeng share SDK (com.umeng.socialize), written from this project's callers: the
 * screen DingTalk returns to after a share. DingTalk is not here, so there is no result to take:
 * the screen closes at once. */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class DingCallBack extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
