/*
 * Declares an empty class with no fields, methods or explicit superclass.
 */
package com.braneza.newxfxz.livebroadcast.view;

public class LiveEditPop{
}
