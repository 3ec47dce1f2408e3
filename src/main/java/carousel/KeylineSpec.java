/*
 * Pairs an index with a CarouselLayoutManager and a kind that chooses how the offset is measured.
 * computeOffset returns extent minus end for kind 0 and the whole extent otherwise; for example,
 * extent 1080 with end 40 gives 1040 for kind 0 and 1080 for other kinds.
 */
package carousel;

import com.google.android.material.carousel.CarouselLayoutManager;

import recycler.LayoutHelper;

public final class KeylineSpec extends KeylineBase {

    // Selects which of the merged helper variants this instance is.
    public final int kind;
    public final CarouselLayoutManager manager;

    public KeylineSpec(int index, CarouselLayoutManager manager, int kind) {
        super(index);
        this.kind = kind;
        this.manager = manager;
    }

    public final int computeOffset() {
        LayoutHelper layoutHelper = this.manager;
        switch (kind) {
            case 0:
                return layoutHelper.extent - layoutHelper.getEnd();
            default:
                return layoutHelper.extent;
        }
    }
}
