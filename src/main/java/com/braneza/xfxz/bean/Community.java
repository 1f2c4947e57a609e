/*
 * Carries one AMapLocation, read and written through getResult and setResult, and null until set.
 */
package com.braneza.xfxz.bean;

import com.amap.api.location.AMapLocation;

public class Community {

    private AMapLocation aMapLocation;

    public AMapLocation getResult() {
        return aMapLocation;
    }

    public void setResult(AMapLocation aMapLocation) {
        this.aMapLocation = aMapLocation;
    }
}
