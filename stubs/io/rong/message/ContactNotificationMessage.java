// Stand-in for RongCloud's contact (friend request) notification message.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class ContactNotificationMessage extends MessageContent {
    private final String operation;

    public ContactNotificationMessage(String operation) {
        this.operation = operation;
    }

    public String getOperation() {
        return operation;
    }
}
