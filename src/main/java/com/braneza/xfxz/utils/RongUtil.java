package com.braneza.xfxz.utils;

import android.content.Context;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/**
 * Opens a chat: type 0 the app's customer service, 1 the farm's customer service, 2 the given user (a shop owner).
 */
public class RongUtil {

    private static final String[] SERVICE_IDS = {"xfxz_service", "farm_service"};
    private final Context context;
    private final String targetId, title;

    public RongUtil(Context context, int type) {
        this(context, type, SERVICE_IDS[type == 1 ? 1 : 0], "在线客服");
    }

    public RongUtil(Context context, int type, String userId, String userName) {
        this.context = context;
        this.targetId = userId;
        this.title = userName;
    }

    public void startChat() {
        RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }
}
