// Stand-in for RongCloud IMLib's UserInfo model.
package io.rong.imlib.model;

/**
 * Built from id and name only; RongCloud's UserInfo also takes a portrait Uri.
 */
public class UserInfo {
    private final String userId;
    private final String name;

    public UserInfo(String userId, String name) {
        this.userId = userId;
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }
}
