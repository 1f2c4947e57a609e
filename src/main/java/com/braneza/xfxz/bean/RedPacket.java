/*
 * Empty class with no fields or methods; it carries only its type.
 */
package com.braneza.xfxz.bean;

public class RedPacket {
}
