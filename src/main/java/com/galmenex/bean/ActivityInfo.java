/*
 * Empty class: declares no fields or methods and holds no data.
 */
package com.galmenex.bean;

public class ActivityInfo {
}
