/*
 * Twelve named page transition styles, with no behaviour attached here.
 */
package com.braneza.BeeFramework.view;

public enum Transformer {
    Default,
    Alpha,
    Rotate,
    Cube,
    Flip,
    Accordion,
    ZoomFade,
    ZoomCenter,
    ZoomStack,
    Stack,
    Depth,
    Zoom
    ;
}
