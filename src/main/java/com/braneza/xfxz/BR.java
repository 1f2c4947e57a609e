// Generated-code stand-in: the data binding variable ids, in the order DataBinderMapper's BR lookup lists them.
package com.braneza.xfxz;

public class BR {
  public static final int _all = 0;
  public static final int itemEventHandler = 1;
  public static final int model = 2;
  public static final int viewHolder = 3;
}
