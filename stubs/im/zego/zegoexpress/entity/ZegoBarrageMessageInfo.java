// Stand-in for the Zego Express engine's barrage (bullet comment) message entity.
package im.zego.zegoexpress.entity;

public class ZegoBarrageMessageInfo {
    public String message;
    public String messageID;
    public long sendTime;
    public ZegoUser fromUser;

    @Override
    public String toString() {
        return (fromUser == null ? "" : fromUser.userID) + ": " + message;
    }
}
