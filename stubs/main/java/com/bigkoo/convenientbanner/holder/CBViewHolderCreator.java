// Stand-in for com.bigkoo.convenientbanner.holder.CBViewHolderCreator: makes one page Holder per banner page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {
    H createHolder();
}
