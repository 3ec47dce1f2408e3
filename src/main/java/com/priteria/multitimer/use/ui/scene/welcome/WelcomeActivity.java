/*
 * Builds a swipeable sequence of welcome pages and attaches a dots indicator that follows the
 * pager's position and page count. A fixed array of scene items is mapped, in order, to fragments.
 * Content items pass their image and text resource ids to a content fragment through bundle
 * arguments, and the final item becomes a final fragment. The fragment list feeds a pager adapter,
 * the indicator is bound to that pager, and a boolean flag is then written to shared preferences,
 * all inside onCreate.
 */
package com.priteria.multitimer.use.ui.scene.welcome;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import callback.DotsPageChangeCallback;

import recycler.PagerDataObserver;
import recycler.RecyclerAdapter;

import base.BaseActivity;

import welcomepages.FinalPageItem;
import welcomepages.FinalPageFragment;
import welcomepages.ContentPageFragment;
import welcomepages.PageItem;
import welcomepages.SceneItem;
import welcomepages.WelcomePagerAdapter;

import com.priteria.multitimer.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import pager.ViewPager2PagerAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import util.Checks;

public final class WelcomeActivity extends BaseActivity {

// FIELDS

    public ViewPager2 viewPager;

    /**
     * Like viewPager, this is assigned in onCreate from the inflated layout and is null before
     * that, which is why each later read checks it first.
     */
    public DotsIndicator dotsIndicator;

// METHODS

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be inflated before the findViewById lookups; otherwise they return null
        // and the not-null checks throw.
        setContentView(R.layout.a_welcome_activity);
        View pagerView = findViewById(R.id.viewPager);
        Intrinsics.checkNotNullExpressionValue(pagerView, "findViewById(...)");
        this.viewPager = (ViewPager2) pagerView;
        View dotsView = findViewById(R.id.dotsIndicator);
        Intrinsics.checkNotNullExpressionValue(dotsView, "findViewById(...)");
        this.dotsIndicator = (DotsIndicator) dotsView;
        // Fifteen items in page order: fourteen PageItem entries, each with a content drawable, a
        // background drawable and a text resource, some also carrying a two-element list of extra
        // text ids, followed by one FinalPageItem, so the pager's last page is always the final
        // fragment.
        SceneItem[] sceneItems = {new PageItem(R.drawable.welcome_content_01, R.drawable.welcome_back_01, R.string.sib7), new PageItem(R.drawable.welcome_content_02, R.drawable.welcome_back_02, R.string.oe7j), new PageItem(R.drawable.welcome_content_03, R.drawable.welcome_back_03, R.string.k8wz), new PageItem(R.drawable.welcome_content_04, R.drawable.welcome_back_04, R.string.rs4q, ArraysKt.asList(new Integer[]{Integer.valueOf(R.string.xoq1), Integer.valueOf(R.string.vhm1)})), new PageItem(R.drawable.welcome_content_05, R.drawable.welcome_back_05, R.string.o1oz, ArraysKt.asList(new Integer[]{Integer.valueOf(R.string.xoq1), Integer.valueOf(R.string.a8wi)})), new PageItem(R.drawable.welcome_content_06, R.drawable.welcome_back_06, R.string.u6cd), new PageItem(R.drawable.welcome_content_07, R.drawable.welcome_back_07, R.string.r5qn), new PageItem(R.drawable.welcome_content_08, R.drawable.welcome_back_08, R.string.eyf0, ArraysKt.asList(new Integer[]{Integer.valueOf(R.string.p1dn), Integer.valueOf(R.string.ig1j)})), new PageItem(R.drawable.welcome_content_09, R.drawable.welcome_back_09, R.string.ftk9), new PageItem(R.drawable.welcome_content_11, R.drawable.welcome_back_11, R.string.y2du), new PageItem(R.drawable.welcome_content_13, R.drawable.welcome_back_13, R.string.m3vh), new PageItem(R.drawable.welcome_content_14, R.drawable.welcome_back_14, R.string.m2ts), new PageItem(R.drawable.welcome_content_16, R.drawable.welcome_back_16, R.string.sjz0, ArraysKt.asList(new Integer[]{Integer.valueOf(R.string.p1dn), Integer.valueOf(R.string.gi2k)})), new PageItem(R.drawable.welcome_content_17, R.drawable.welcome_back_17, R.string.if4m, ArraysKt.asList(new Integer[]{Integer.valueOf(R.string.xoq1), Integer.valueOf(R.string.s2bx)})), new FinalPageItem()};
        UUID.randomUUID();
        List sceneItemList = ArraysKt.asList(sceneItems);
        // The capacity comes from collectionSizeOrDefault, which for a list returns its size, here
        // 15, so the list never grows while the fragments are added.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(sceneItemList, 10));
        Iterator it = sceneItemList.iterator();
        while (it.hasNext()) {
            SceneItem sceneItem = (SceneItem) it.next();
            // Fragments are appended in the same order as sceneItems, so adapter position n shows
            // the n-th item.
            if (sceneItem instanceof PageItem) {
                PageItem pageItem = (PageItem) sceneItem;
                ContentPageFragment contentPageFragment = new ContentPageFragment();
                Bundle args = new Bundle();
                args.putInt("i660", pageItem.backImageId);
                args.putInt("j0wr", pageItem.contentImageId);
                args.putInt("de7c", pageItem.textId);
                // The extra text id list is copied into a primitive int array because Bundle
                // stores int arrays, not lists.
                args.putIntArray("dq8h", CollectionsKt.toIntArray(pageItem.extraTextIds));
                contentPageFragment.setArguments(args);
                fragments.SceneFragment fragment = contentPageFragment;
                arrayList.add(fragment);
            } else if (sceneItem instanceof FinalPageItem) {
                FinalPageFragment finalPageFragment = new FinalPageFragment();
                fragments.SceneFragment fragment = finalPageFragment;
                arrayList.add(fragment);
            } else {
                // Any SceneItem subtype that is neither a PageItem nor a FinalPageItem ends here.
                // Even if Checks.fail returned, throw null would still throw a
                // NullPointerException, so an unmapped item never reaches the adapter.
                Checks.fail("lzx6");
                throw null;
            }
        }
        WelcomePagerAdapter welcomePagerAdapter = new WelcomePagerAdapter(this, arrayList);
        ViewPager2 viewPager2 = this.viewPager;
        // These checks mirror uninitialized-property access. They throw a descriptive exception
        // instead of a bare NullPointerException if a field was never assigned.
        if (viewPager2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
            throw null;
        }
        viewPager2.setAdapter(welcomePagerAdapter);
        DotsIndicator indicator = this.dotsIndicator;
        if (indicator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dotsIndicator");
            throw null;
        }
        ViewPager2 attachedPager = this.viewPager;
        if (attachedPager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
            throw null;
        }
        // Attach the dots indicator to the pager and redraw the dots whenever the adapter data changes
        RecyclerAdapter recyclerAdapter = attachedPager.getAdapter();
        // The adapter was set just above, so this branch is the normal path. The
        // IllegalStateException at the end is reached only if getAdapter returns null.
        if (recyclerAdapter != null) {
            DotsPageChangeCallback dotsPageChangeCallback = new DotsPageChangeCallback(3, indicator);
            recyclerAdapter.observable.registerObserver(new PagerDataObserver(1, dotsPageChangeCallback));
            ViewPager2PagerAdapter viewPager2PagerAdapter = new ViewPager2PagerAdapter(attachedPager);
            // Binding the indicator to the pager wrapper and then calling refreshDots draws the
            // starting dots for all fifteen pages, before any data-change notification arrives.
            indicator.setPager(viewPager2PagerAdapter);
            indicator.refreshDots();
            // Remember that the welcome screen has been shown
            SharedPreferences sharedPreferences = getSharedPreferences("nz67", 0);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putBoolean("st7r", true);
            // apply updates the in-memory preferences at once and writes them to disk in the
            // background, so onCreate does not wait on disk I/O.
            edit.apply();
            return;
        }
        throw new IllegalStateException("Please set an adapter to the view pager (1 or 2) or the recycler before initializing the dots indicator");
    }
}
