/*
 * Only DikuaiBean holds data: RenyangBean and DataBean declare no fields and serve just as nesting
 * for it.
 */
package com.braneza.xfxz.bean;

import java.io.Serializable;

public class RenyangBean implements Serializable {
    public static class DataBean implements Serializable {
        public static class DikuaiBean implements Serializable {
            /**
             * Starts false until setCheck is called; it is the only field with a setter, so
             * callers can flag an item without changing its other values.
             */
            private boolean check;
            private String name;
            private String mianji;
            private String chanliang;
            public boolean isCheck() { return check; }
            public void setCheck(boolean check) { this.check = check; }
            public String getName() { return name; }
            public String getMianji() { return mianji; }
            public String getChanliang() { return chanliang; }
        }
    }
}
