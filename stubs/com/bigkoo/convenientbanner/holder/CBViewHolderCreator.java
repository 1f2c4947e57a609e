// Replacement for ConvenientBanner 2.0.x's CBViewHolderCreator: makes a page holder.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
