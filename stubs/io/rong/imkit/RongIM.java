// Stand-in for RongCloud IMKit's RongIM: no chat server here; keeps the receive listener and hands it the messages given to receive(...), opens no conversation screen.
package io.rong.imkit;

import android.content.Context;
import android.util.Log;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private static RongIMClient.OnReceiveMessageListener listener;

    public static void init(Context context) {
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener l) {
        listener = l;
    }

    /** Delivers an incoming message as the chat connection would; false when no listener is set. */
    public static boolean receive(Message message, int left) {
        return listener != null && listener.onReceived(message, left);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Log.i("RongIM", "no chat service: conversation " + type + " " + targetId + " " + title);
    }
}
