// Stand-in for the Zego Express engine's room broadcast message entity.
package im.zego.zegoexpress.entity;

public class ZegoBroadcastMessageInfo {
    public String message;
    public long messageID;
    public long sendTime;
    public ZegoUser fromUser;

    @Override
    public String toString() {
        return (fromUser == null ? "" : fromUser.userID) + ": " + message;
    }
}
