// Stand-in for the Zego Express engine's view-mode constant (missing from the tree's constants).
package im.zego.zegoexpress.constants;

public enum ZegoViewMode {
    ASPECT_FIT, ASPECT_FILL, SCALE_TO_FILL
}
