// Stand-in for the Zego Express engine's publisher-state constant (missing from the tree's constants).
package im.zego.zegoexpress.constants;

public enum ZegoPublisherState {
    NO_PUBLISH, PUBLISH_REQUESTING, PUBLISHING
}
