// Stand-in for Sobot's chat SDK: opens the stand-in chat screen with the app key.
package com.sobot.chat;

import android.content.Context;
import android.content.Intent;

import com.sobot.chat.api.model.Information;

public class ZCSobotApi {
    public static void openZCChat(Context context, Information information) {
        context.startActivity(new Intent(context, ZCChatActivity.class)
                .putExtra(ZCChatActivity.EXTRA_APP_KEY, information.getApp_key()));
    }
}
