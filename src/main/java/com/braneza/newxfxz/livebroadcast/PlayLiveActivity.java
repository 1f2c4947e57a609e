package com.braneza.newxfxz.livebroadcast;

/**
 * The live player. It is PlayLiveTmpActivity under a second name: LayerFragment switches rooms by
 * starting the other of the two classes and finishing the current one. It reads its room (a
 * LiveRoomBean) under its own simple class name.
 */
public class PlayLiveActivity extends PlayLiveTmpActivity {
}
