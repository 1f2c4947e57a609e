/*
 * Wraps an InfoBean whose only content is a list of pic strings; both stay null unless set from
 * outside.
 */
package com.braneza.xfxz.bean;

import java.util.List;

public class BeginBean {
    private InfoBean info;
    public InfoBean getInfo() { return info; }
    public static class InfoBean {
        private List<String> pic;
        public List<String> getPic() { return pic; }
    }
}
