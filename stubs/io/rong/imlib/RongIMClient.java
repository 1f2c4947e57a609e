// Stand-in for RongCloud IMLib's RongIMClient: only the receive-listener interface is used.
package io.rong.imlib;

import io.rong.imlib.model.Message;

public class RongIMClient {
    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }
}
