// Stand-in for AMap search's PoiItem: a named place, Parcelable so it can travel in an Intent.
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

public class PoiItem implements Parcelable {
    private final String id, title, snippet;
    private final LatLonPoint point;
    private String typeDes = "", provinceName = "", adName = "";
    private int distance = -1;

    public PoiItem(String id, LatLonPoint point, String title, String snippet) {
        this.id = id;
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    public String getPoiId() { return id; }

    public String getTitle() { return title; }

    public String getSnippet() { return snippet; }

    public LatLonPoint getLatLonPoint() { return point; }

    public String getTypeDes() { return typeDes; }

    public void setTypeDes(String s) { typeDes = s; }

    public String getProvinceName() { return provinceName; }

    public void setProvinceName(String s) { provinceName = s; }

    public String getAdName() { return adName; }

    public void setAdName(String s) { adName = s; }

    public int getDistance() { return distance; }

    public void setDistance(int d) { distance = d; }

    @Override
    public String toString() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        // Only these nine fields travel through the parcel. The AMap PoiItem carries more place
        // data, such as phone and website, which this stub neither holds nor parcels.
        p.writeString(id);
        p.writeDouble(point.getLatitude());
        p.writeDouble(point.getLongitude());
        p.writeString(title);
        p.writeString(snippet);
        p.writeString(typeDes);
        p.writeString(provinceName);
        p.writeString(adName);
        p.writeInt(distance);
    }

    public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
        @Override
        public PoiItem createFromParcel(Parcel p) {
            PoiItem i = new PoiItem(p.readString(), new LatLonPoint(p.readDouble(), p.readDouble()), p.readString(), p.readString());
            i.typeDes = p.readString();
            i.provinceName = p.readString();
            i.adName = p.readString();
            i.distance = p.readInt();
            return i;
        }

        @Override
        public PoiItem[] newArray(int n) {
            return new PoiItem[n];
        }
    };
}
