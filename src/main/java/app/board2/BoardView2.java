/*
 * Hosts a board's item views in a container with a share button along the bottom edge, and lets
 * the user rearrange those items while the container is in edit mode. setBoard builds a
 * MapItemsSync state from the board's map. Mode 0 reorders links of a PlainLinkList by grid cell.
 * Any other mode places items at snapped positions and sizes kept in a ChartLayout and a
 * GeometryLinkList. onTouch feeds pointers into the TimerController's pointer cache and tracker
 * list, which then drive raiseItem, moveItem and pinch scaling. setBoardMap converts the board
 * between the two map kinds and rebuilds the state.
 */
package app.board2;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.SizeF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageButton;

import androidx.datastore.preferences.protobuf.s1_2;

import app.board3.BoardListener;
import app.board3.BoardView;
import app.board3.Pointer;
import app.board3.PointerTracker;
import app.board3.ShareButton;
import app.chart2.ChartPoint;
import app.chart2.ChartSeries;
import app.chart2.ListBoardItem;
import app.chart2.Point3;
import app.chart2.SeriesSource;
import app.chart3.Bounds;
import app.chart3.ChartLayout;
import app.chart3.GridPlacer;
import app.chart3.MapItemsSync;
import app.datastore.DeferredAction;
import app.desktop.LinkFilter;
import app.events2.TimerController;
import app.helpers.AppUtilsKt;
import app.links.Coordinate;
import app.links.GeometryLinkList;
import app.links.LinkEntry;
import app.links.PlainLinkList;
import app.links.StoredBoard;
import app.ui.picker.TextResource;
import cache.ResourceCache;
import carousel.CarouselMotion;

import collections.EmptyList;

import com.google.android.material.datepicker.l_2;
import com.priteria.multitimer.R;

import errors.Failures;

import records.RecordId;
import records.RecordRef;

import entries.EntryList;

import util.Checks;

import java.util.ArrayList;
import java.util.Iterator;

public final class BoardView2 extends BoardView implements BoardListener, View.OnTouchListener {

    /**
     * Each entry pairs a string resource with an icon; copy and move pass the same trailing
     * arguments 4 and 0, while delete passes only 1.
     */
    public static final TextResource ITEM_COPY =
            new TextResource(Integer.valueOf(R.string.ir1z), Integer.valueOf(R.drawable.ic_inst_copy), 4, 0);

    public static final TextResource ITEM_MOVE =
            new TextResource(Integer.valueOf(R.string.q9zz), Integer.valueOf(R.drawable.ic_inst_move_board), 4, 0);

    public static final TextResource ITEM_DELETE =
            new TextResource(Integer.valueOf(R.string.m8vj), Integer.valueOf(R.drawable.ic_delete), 1);


    /**
     * Holds the item views; its editMode flag decides whether touches are intercepted and handled
     * by onTouch.
     */
    public final BoardContainer canvas;

    /**
     * Laid out at the bottom-left in onLayout, and handed a plain model of the board (or null) on
     * each setBoard.
     */
    public final ShareButton buttonPanel;

    /**
     * Null whenever setBoard receives a value that is not a StoredBoard.
     */
    public StoredBoard board;

    /**
     * Null until a board is set; every edit method returns early while it is null.
     */
    public MapItemsSync activeState;

    /**
     * Captured only on the first setBoard made while the canvas is in edit mode, and cleared when
     * the board is set to null.
     */
    public StoredBoard editBoard;

    /**
     * Its data field is the pointer cache, its extra field is the tracker list, and its owner is
     * this view; onTouch casts all three back to those types.
     */
    public final TimerController touchDispatcher;

    public final ArrayList items;

    /**
     * Holds this view as host and a runnable listener that is posted after the long-press timeout;
     * progress and velocity store the down position.
     */
    public final CarouselMotion longPressTrigger;

    /**
     * Adds the canvas before the button panel, so the panel is drawn above it, and registers this
     * view as its own touch listener.
     */
    public BoardView2(final Context context) {
        super(context);

        final BoardContainer canvas = new BoardContainer(getContext());

        final ShareButton shareButton = new ShareButton(getContext());
        View.inflate(shareButton.getContext(), R.layout.c_web_share_button, shareButton);
        final View button = shareButton.findViewById(R.id.button);
        // Ensures the inflated layout actually contains the button before it is cast and wired.
        Checks.checkExpression(button, "findViewById(...)");
        shareButton.shareButton = (ImageButton) button;
        shareButton.shareButton.setOnClickListener(new l_2(6, shareButton));

        this.canvas = canvas;
        this.buttonPanel = shareButton;
        this.touchDispatcher = new TimerController(this);

        addView(canvas);
        addView(this.buttonPanel);

        setOnTouchListener(this);

        this.items = new ArrayList();

        final CarouselMotion trigger = new CarouselMotion(this);
        this.longPressTrigger = trigger;
    }

    /**
     * Picks the MapItemsSync constructor from the map's runtime type: ListBoardItem or
     * ChartSeries.
     */
    public final MapItemsSync createState(final SeriesSource map) {
        final BoardContainer container = canvas;
        final MapItemsSync state;
        if (map instanceof ListBoardItem) {
            state = new MapItemsSync((ListBoardItem) map, container);
        }
        else if (map instanceof ChartSeries) {
            state = new MapItemsSync((ChartSeries) map, container);
        }
        else {
            // Any other map type is reported here; if the report returns, throw null still ends
            // the call with a NullPointerException.
            Failures.unexpectedValue(map, "aqt6");
            throw null;
        }
        return state;
    }

    /**
     * Ends a drag. The view is made non-interactive and the state is relaid out; in chart mode the
     * point that moveItem stored for the item's key is also written into the series geometry.
     */
    public final void handleClick(final View v) {
        Checks.checkParameter(v, "view");
        final MapItemsSync state = activeState;
        if (state == null) {
            return;
        }
        final InstrumentItemView view = (InstrumentItemView) v;
        switch (state.mode) {
            case 0: {
                view.setInteractive(false);
                state.relayout(true);
                break;
            }
            default: {
                view.setInteractive(false);
                state.relayout(true);
                final RecordRef link = view.buildLink();
                // The key is the raw value of the item's record id, the same key that moveItem and
                // the pinch code write under, so the point read here is the latest snapped
                // position.
                final ChartSeries series = (ChartSeries) state.map;
                final ChartLayout chartLayout = (ChartLayout) state.layoutHelper;
                final String key = view.buildLink().recordId.rawValue;
                // Dereferences the layout early, so a missing layout helper fails here with a
                // NullPointerException.
                chartLayout.getClass();
                Checks.checkParameter(key, "key");
                final Point3 point = chartLayout.entries.get(key);
                ((GeometryLinkList) series).updateGeometry(link, point);
                break;
            }
        }
    }

    /**
     * Centres the view on (x, y), then updates the model. In grid mode it updates the link order;
     * in chart mode it stores a clamped, snapped centre for the item.
     */
    public final void moveItem(final View view, final float x, final float y) {
        Checks.checkParameter(view, "view");
        final MapItemsSync activeState = this.activeState;
        if (activeState == null) {
            return;
        }
        final InstrumentItemView instrumentItemView = (InstrumentItemView) view;
        switch (activeState.mode) {
            case 0: {
                instrumentItemView.setX(x - instrumentItemView.getWidth() / 2.0f);
                instrumentItemView.setY(y - instrumentItemView.getHeight() / 2.0f);
                final PlainLinkList plainLinkList = (PlainLinkList) activeState.map;
                final RecordRef link = instrumentItemView.buildLink();
                // Current position of the dragged link in the list; together with the target cell
                // index it determines whether a reorder is needed.
                final int indexOf = plainLinkList.links.indexOf(link);
                final GridPlacer gridPlacer = (GridPlacer) activeState.layoutHelper;
                // Truncated to int for Rect.contains, so for example x = 12.9 is tested as 12.
                final int cellX = (int) x;
                final int cellY = (int) y;
                final int linkCount = gridPlacer.linkCount;
                // index of the grid cell under the given point, if any
                Integer value = null;
                for (int i = 0; i < linkCount; ++i) {
                    if (gridPlacer.getCellRect(i).contains(cellX, cellY)) {
                        value = i;
                        break;
                    }
                }
                // A point outside every cell leaves the order unchanged; only the view itself has
                // moved.
                if (value != null) {
                    final int intValue = value;
                    if (intValue == indexOf) {
                        break;
                    }
                    // Remove-then-insert shifts the other links: with [A, B, C], dragging A from
                    // index 0 onto cell 2 gives [B, C] and then [B, C, A].
                    final Object remove = plainLinkList.links.remove(indexOf);
                    Checks.checkExpression(remove, "removeAt(...)");
                    final RecordRef recordRef = (RecordRef) remove;
                    plainLinkList.links.add(intValue, recordRef);
                    activeState.relayout(true);
                }
                break;
            }
            default: {
                instrumentItemView.setX(x - instrumentItemView.getWidth() / 2.0f);
                instrumentItemView.setY(y - instrumentItemView.getHeight() / 2.0f);
                final ChartLayout layout = (ChartLayout) activeState.layoutHelper;
                final String key = instrumentItemView.buildLink().recordId.rawValue;
                // The centre is recomputed from the view's new position instead of reusing (x, y),
                // and integer division of the width and height drops half a pixel on odd sizes.
                final PointF pointF = new PointF(instrumentItemView.getX() + instrumentItemView.getWidth() / 2, instrumentItemView.getY() + instrumentItemView.getHeight() / 2);
                layout.getClass();
                Checks.checkParameter(key, "key");
                final Point3 point3 = layout.entries.get(key);
                double s;
                if (point3 != null) {
                    s = point3.s;
                }
                else {
                    // Items without a stored point are treated as size 50 when measuring the
                    // label.
                    s = 50.0;
                }
                final SizeF measureLabel = ChartLayout.measureLabel(layout.scale * s, instrumentItemView);
                final double left = layout.bounds.left;
                // Clamps the centre so the label stays inside the bounds: with left 0, right 400,
                // label width 100 and centre x 20, max(50, 20) = 50 and min(50, 350) = 50, and 50
                // is then snapped.
                final double min = Math.min(Math.max(measureLabel.getWidth() / 2.0 + left, pointF.x), layout.bounds.right - measureLabel.getWidth() / 2.0);
                final double snapX = layout.snapX(min);
                final double top = layout.bounds.top;
                final double min2 = Math.min(Math.max(measureLabel.getHeight() / 2.0 + top, pointF.y), layout.bounds.bottom - measureLabel.getHeight() / 2.0);
                final double snapY = layout.snapY(min2);
                // The size s is kept unchanged; only the pinch code changes it.
                layout.entries.put(key, new Point3(snapX, snapY, s));
            }
        }
    }

    /**
     * Called when a tracker takes hold of an item. It cancels any pending long press first, so
     * starting a drag never later fires the long-press action.
     */
    public final void raiseItem(final InstrumentItemView instrumentItemView) {
        final CarouselMotion longPressTrigger = this.longPressTrigger;
        ((BoardView2) longPressTrigger.host).getHandler().removeCallbacks((Runnable) longPressTrigger.listener);
        final MapItemsSync activeState = this.activeState;
        if (activeState == null) {
            return;
        }
        switch (activeState.mode) {
            case 0: {
                instrumentItemView.setInteractive(true);
                instrumentItemView.bringToFront();
                break;
            }
            default: {
                instrumentItemView.setInteractive(true);
                instrumentItemView.bringToFront();
                final ChartSeries series = (ChartSeries) activeState.map;
                final RecordRef link = instrumentItemView.buildLink();
                final GeometryLinkList list = (GeometryLinkList) series;
                list.getClass();
                final Iterator<LinkEntry> iterator = list.entries.iterator();
                // Linear search for the entry whose link equals the item's link; the index stays
                // -1 when no entry matches.
                int index = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        index = -1;
                        break;
                    }
                    if (Checks.areEqual(iterator.next().link, link)) {
                        break;
                    }
                    ++index;
                }
                // move the entry to the end so it is drawn on top
                final ArrayList entries = list.entries;
                entries.add(entries.remove(index));
                break;
            }
        }
    }

    @Override
    public ChartPoint getBoard() {
        return this.board;
    }

    @Override
    public final boolean onInterceptTouchEvent(final MotionEvent motionEvent) {
        return this.canvas.editMode || super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public final void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        this.canvas.layout(0, 0, this.getWidth(), this.getHeight());
        this.buttonPanel.measure(this.getMeasuredWidth(), this.getMeasuredHeight());
        final ShareButton buttonPanel = this.buttonPanel;
        buttonPanel.layout(0, this.getHeight() - buttonPanel.getMeasuredHeight(), buttonPanel.getMeasuredWidth(), this.getHeight());
        final MapItemsSync activeState = this.activeState;
        if (activeState == null) {
            return;
        }
        activeState.relayout(false);
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        Checks.checkParameter(view, "v");
        Checks.checkParameter(motionEvent, "event");
        if (!this.canvas.editMode) {
            return false;
        }
        final TimerController touchDispatcher = this.touchDispatcher;
        touchDispatcher.getClass();
        // Masked actions are the MotionEvent constants: 0 down, 1 up, 2 move, 3 cancel, 5 pointer
        // down, 6 pointer up.
        switch (motionEvent.getActionMasked()) {
            default: {
                break;
            }
            case 5: {
                touchDispatcher.onPointerDown(motionEvent, motionEvent.getActionIndex());
                break;
            }
            // A first finger starts a new gesture, so cached pointers and trackers are cleared
            // before it is registered, even if the last gesture never ended with an up.
            case 0: {
                ((ResourceCache) touchDispatcher.data).clear();
                ((EntryList) touchDispatcher.extra).trackers.clear();
                touchDispatcher.onPointerDown(motionEvent, 0);
                break;
            }
            case 3: {
                // A cancelled gesture drops every pointer.
                touchDispatcher.clearPointers();
                break;
            }
            case 2: {
                // prevX and prevY take each pointer's current position, while x and y keep the
                // reference position (where it went down, or where the last two-finger step left
                // it).
                for (int i = 0, pointerCount = motionEvent.getPointerCount(); i < pointerCount; ++i) {
                    final Pointer value = (Pointer) ((ResourceCache) touchDispatcher.data).entries.get(motionEvent.getPointerId(i));
                    // Pointers missing from the cache are skipped, including those dropped earlier
                    // after a tracker refused them.
                    if (value == null) {
                        continue;
                    }
                    value.prevX = motionEvent.getX(i);
                    value.prevY = motionEvent.getY(i);
                    final float abs = Math.abs(value.x - value.prevX);
                    final float abs2 = Math.abs(value.y - value.prevY);
                    // a pointer starts dragging only after leaving a small dead zone
                    if ((!(abs < 15.0) || !(abs2 < 15.0)) && ((EntryList) touchDispatcher.extra).findTracker(value) == null) {
                        // The item is looked up at the pointer's reference position, not where the
                        // finger is now.
                        final InstrumentItemView item = ((BoardView2) (BoardListener) touchDispatcher.owner).canvas.findItemAt(value.x, value.y);
                        if (item != null) {
                            final EntryList list = (EntryList) touchDispatcher.extra;
                            list.getClass();
                            final Iterator<PointerTracker> iterator = list.trackers.iterator();
                            PointerTracker found = null;
                            while (iterator.hasNext()) {
                                final PointerTracker candidate = iterator.next();
                                if (Checks.areEqual(candidate.view, item)) {
                                    found = candidate;
                                    break;
                                }
                            }
                            // The item is already being dragged. If its tracker refuses this
                            // pointer, the pointer is removed from the cache so it is ignored for
                            // the rest of the gesture.
                            if (found != null) {
                                if (!found.addPointer(value)) {
                                    ((ResourceCache) touchDispatcher.data).entries.remove(Integer.valueOf(value.pointerId));
                                }
                                continue;
                            }
                            final EntryList trackerList = (EntryList) touchDispatcher.extra;
                            trackerList.getClass();
                            // The tracker records the item's starting position, which the
                            // single-pointer move uses as its origin.
                            final PointerTracker newTracker = new PointerTracker(item);
                            newTracker.x = item.getX();
                            newTracker.y = item.getY();
                            trackerList.trackers.add(newTracker);
                            newTracker.addPointer(value);
                            ((BoardView2) (BoardListener) touchDispatcher.owner).raiseItem(item);
                            continue;
                        }
                        // No item lies under this pointer, so it is paired with each other pointer
                        // in turn. The test point is the midpoint of the other pointer's current
                        // position and this pointer's reference position, e.g. (100, 100) and
                        // (200, 140) give (150, 120).
                        final ResourceCache resourceCache = (ResourceCache) touchDispatcher.data;
                        resourceCache.getClass();
                        for (final Pointer pointer : new ArrayList<Pointer>(resourceCache.entries.values())) {
                            if (Checks.areEqual(pointer, value)) {
                                continue;
                            }
                            final float middleX = (pointer.prevX + value.x) / 2.0f;
                            final float middleY = (pointer.prevY + value.y) / 2.0f;
                            final InstrumentItemView item2 = ((BoardView2) (BoardListener) touchDispatcher.owner).canvas.findItemAt(middleX, middleY);
                            if (item2 != null) {
                                final PointerTracker tracker = ((EntryList) touchDispatcher.extra).findTracker(pointer);
                                // When the other pointer is untracked, both pointers form a new
                                // two-finger tracker on the item between them.
                                if (tracker == null) {
                                    final EntryList trackerList = (EntryList) touchDispatcher.extra;
                                    trackerList.getClass();
                                    final PointerTracker pairTracker = new PointerTracker(item2);
                                    pairTracker.x = item2.getX();
                                    pairTracker.y = item2.getY();
                                    trackerList.trackers.add(pairTracker);
                                    pairTracker.addPointer(value);
                                    pairTracker.addPointer(pointer);
                                    ((BoardView2) (BoardListener) touchDispatcher.owner).raiseItem(item2);
                                    break;
                                }
                                // When the other pointer already drags that same item and its
                                // tracker takes this pointer, the search stops; otherwise the next
                                // pointer is tried.
                                if (Checks.areEqual(tracker.view, item2) && tracker.addPointer(value)) {
                                    break;
                                }
                            }
                        }
                    }
                }
                final EntryList trackers = (EntryList) touchDispatcher.extra;
                trackers.getClass();
                // Each tracker is then applied: two pointers move and scale the item, and one
                // pointer only moves it.
                final Iterator<PointerTracker> trackerIterator = new ArrayList<PointerTracker>(trackers.trackers).iterator();
                while (trackerIterator.hasNext()) {
                    final PointerTracker tracker2 = trackerIterator.next();
                    Checks.checkNotNull(tracker2);
                    Pointer firstPointer;
                    if (tracker2.pointers.size() > 0) {
                        firstPointer = tracker2.pointers.get(0);
                    }
                    else {
                        firstPointer = null;
                    }
                    Pointer secondPointer;
                    if (tracker2.pointers.size() > 1) {
                        secondPointer = tracker2.pointers.get(1);
                    }
                    else {
                        secondPointer = null;
                    }
                    final View trackedView = tracker2.view;
                    if (firstPointer != null && secondPointer != null) {
                        final BoardView2 boardView2 = (BoardView2) (BoardListener) touchDispatcher.owner;
                        // The item is centred between the two fingers.
                        boardView2.moveItem(trackedView, (firstPointer.prevX + secondPointer.prevX) / 2.0f, (firstPointer.prevY + secondPointer.prevY) / 2.0f);
                        final float deltaX = firstPointer.prevX - secondPointer.prevX;
                        final float deltaY = firstPointer.prevY - secondPointer.prevY;
                        // Pinch scale is the current finger distance over the tracker's base
                        // distance: 150 px apart with a base of 100 gives 1.5.
                        final float pinchScale = tracker2.scale = (float) Math.sqrt(deltaY * deltaY + deltaX * deltaX) / tracker2.baseDistance;
                        boardView2.getClass();
                        final MapItemsSync activeState = boardView2.activeState;
                        if (activeState != null) {
                            final InstrumentItemView instrumentItemView = (InstrumentItemView) trackedView;
                            switch (activeState.mode) {
                                case 0: {
                                    break;
                                }
                                default: {
                                    // Clamps the view scale so the scaled width lies between 20
                                    // and 100 layout units. With layout scale 2 and width 100 the
                                    // limits are 0.4 and 2.0, so 1.5 is kept.
                                    final float itemScale = Math.max((float) (((ChartLayout) activeState.layoutHelper).scale * 20.0) / instrumentItemView.getWidth(),
                                            Math.min(pinchScale, (float) (((ChartLayout) activeState.layoutHelper).scale * 100.0) / instrumentItemView.getWidth()));
                                    instrumentItemView.setScaleX(itemScale);
                                    instrumentItemView.setScaleY(itemScale);
                                    final ChartLayout layout = (ChartLayout) activeState.layoutHelper;
                                    final String key = instrumentItemView.buildLink().recordId.rawValue;
                                    // Converted back to layout units and rounded to a step of ten:
                                    // width 100 at view scale 1.5 is 150 px, 75 units, rint(7.5) =
                                    // 8, size 80.
                                    final double scaledWidth = (double) instrumentItemView.getWidth() * itemScale;
                                    layout.getClass();
                                    Checks.checkParameter(key, "key");
                                    final Point3 point3 = layout.entries.get(key);
                                    Point3 point4 = point3;
                                    if (point3 == null) {
                                        point4 = new Point3(0.0, 0.0, 50.0);
                                    }
                                    // size is snapped to steps of 10 with a minimum of 20
                                    final double rint = Math.rint(Math.max(20.0, scaledWidth / layout.scale) / 10.0) * 10.0;
                                    final SizeF measureLabel = ChartLayout.measureLabel(layout.scale * rint, instrumentItemView);
                                    final double left = layout.bounds.left;
                                    final double width = measureLabel.getWidth() / 2.0;
                                    final Bounds bounds = layout.bounds;
                                    final double centerX = (bounds.left + bounds.right) / 2.0;
                                    final double scale = layout.scale;
                                    final double x = point4.x;
                                    final Bounds bounds2 = layout.bounds;
                                    // The stored x is converted to pixels around the bounds'
                                    // centre, then clamped so the label at its new size stays
                                    // inside the bounds and snapped. The y value is handled the
                                    // same way below.
                                    final double min2 = Math.min(Math.max(left + width, centerX + x * scale), bounds2.right - measureLabel.getWidth() / 2.0);
                                    final double snapX = layout.snapX(min2);
                                    final double top = layout.bounds.top;
                                    final double height = measureLabel.getHeight() / 2.0;
                                    final Bounds bounds3 = layout.bounds;
                                    final double centerY = (bounds3.top + bounds3.bottom) / 2.0;
                                    final double scale2 = layout.scale;
                                    final double y = point4.y;
                                    final Bounds bounds4 = layout.bounds;
                                    final double min3 = Math.min(Math.max(top + height, centerY + y * scale2), bounds4.bottom - measureLabel.getHeight() / 2.0);
                                    final double snapY = layout.snapY(min3);
                                    layout.entries.put(key, new Point3(snapX, snapY, rint));
                                    break;
                                }
                            }
                        }
                        // The tracker origin and both pointers' reference positions move to the
                        // current state, so the next move event starts from here.
                        tracker2.x = trackedView.getX();
                        tracker2.y = trackedView.getY();
                        firstPointer.x = firstPointer.prevX;
                        firstPointer.y = firstPointer.prevY;
                        secondPointer.x = secondPointer.prevX;
                        secondPointer.y = secondPointer.prevY;
                    }
                    else {
                        if (firstPointer == null) {
                            // A tracker without pointers is reported as a missing value; if the
                            // report returns, throw null ends the event.
                            Failures.missingValue("r5ba");
                            throw null;
                        }
                        final float startX = tracker2.x;
                        final float prevX = firstPointer.prevX;
                        final float downX = firstPointer.x;
                        ((BoardView2) (BoardListener) touchDispatcher.owner).moveItem(trackedView, trackedView.getWidth() / 2.0f + (startX + prevX - downX), trackedView.getHeight() / 2.0f + (tracker2.y + firstPointer.prevY - firstPointer.y));
                    }
                }
                break;
            }
            case 1: {
                // The last finger lifting releases its pointer and then clears all remaining
                // pointers.
                touchDispatcher.onPointerUp(motionEvent, 0);
                touchDispatcher.clearPointers();
                break;
            }
            case 6: {
                touchDispatcher.onPointerUp(motionEvent, motionEvent.getActionIndex());
                break;
            }
        }
        // A long press is considered only while no item is being dragged.
        if (((EntryList) touchDispatcher.extra).trackers.isEmpty()) {
            final CarouselMotion longPressTrigger = this.longPressTrigger;
            longPressTrigger.getClass();
            switch (motionEvent.getActionMasked()) {
                case 2: {
                    break;
                }
                // A down event restarts the timer and saves the down position in progress and
                // velocity.
                case 0: {
                    ((BoardView2) longPressTrigger.host).getHandler().removeCallbacks((Runnable) longPressTrigger.listener);
                    longPressTrigger.progress = motionEvent.getX();
                    longPressTrigger.velocity = motionEvent.getY();
                    ((BoardView2) longPressTrigger.host).getHandler().postDelayed((Runnable) longPressTrigger.listener, ViewConfiguration.getLongPressTimeout());
                    break;
                }
                // Moves leave the pending long press running, whatever the distance moved; every
                // other action cancels it.
                default: {
                    ((BoardView2) longPressTrigger.host).getHandler().removeCallbacks((Runnable) longPressTrigger.listener);
                    break;
                }
            }
        }
        return true;
    }

    @Override
    public void setBoard(final ChartPoint value) {
        StoredBoard value2;
        if (value instanceof StoredBoard) {
            value2 = (StoredBoard) value;
        }
        else {
            value2 = null;
        }
        this.board = value2;
        RecordId plainModel;
        if (value2 != null) {
            plainModel = AppUtilsKt.toPlainModel(value2);
        }
        else {
            plainModel = null;
        }
        this.buttonPanel.setBoard(plainModel);
        // Null clears both the state and the edit board, so later edit calls return early.
        if (value == null) {
            this.activeState = null;
            this.editBoard = null;
            return;
        }
        final SeriesSource map = ((StoredBoard) value).getMap();
        this.activeState = this.createState(map);
        this.activeState.relayout(false);
        // editBoard is kept from the first assignment, so later boards set during the same edit
        // session do not replace it.
        if (this.canvas.editMode && this.editBoard == null) {
            this.editBoard = this.board;
        }
    }

    @Override
    public void setBoardMap(final BoardMapType boardMapType) {
        Checks.checkParameter(boardMapType, "mapType");
        final ChartPoint board = this.getBoard();
        if (board == null) {
            return;
        }
        final Object newMap;
        switch (boardMapType.ordinal()) {
            default: {
                throw new s1_2(0);
            }
            case 0: {
                final PlainLinkList plainLinkList = new PlainLinkList();
                newMap = plainLinkList;
                plainLinkList.setItems(((StoredBoard) board).getBoards());
                break;
            }
            case 1: {
                final GeometryLinkList list = new GeometryLinkList();
                newMap = list;
                list.setItems(((StoredBoard) board).getBoards());
                final ChartLayout chartLayout = new ChartLayout();
                final BoardContainer container = this.canvas;
                final int containerWidth = container.getWidth();
                final int containerHeight = container.getHeight();
                // The layout covers the canvas's current pixel size, and its scale is computed
                // from an empty list.
                chartLayout.bounds = new Bounds(0.0, 0.0, containerWidth, containerHeight);
                chartLayout.scale = chartLayout.computeScale(EmptyList.INSTANCE);
                // place every linked item where its view currently is
                final Iterator<RecordRef> iterator = ((ArrayList<RecordRef>) list.getItems()).iterator();
                while (iterator.hasNext()) {
                    final RecordRef link = iterator.next();
                    Checks.checkParameter(link, "link");
                    final View item = container.findItem(new LinkFilter(link, 1));
                    // Links whose view is not found keep the geometry the list gave them.
                    if (item == null) {
                        continue;
                    }
                    final Rect rect = new Rect(item.getLeft(), item.getTop(), item.getRight(), item.getBottom());
                    // Centre and size come from the view's frame. For a rect of 10..110 by 20..60,
                    // the centre is (60, 40); with scale 2 the width is 50 units, and rint(5) * 10
                    // gives size 50.
                    final double itemWidth = rect.right - rect.left;
                    final double cx = rect.left + itemWidth / 2.0;
                    final double halfHeight = (rect.bottom - rect.top) / 2.0;
                    final double cy = rect.top + halfHeight;
                    final double snappedX = chartLayout.snapX(cx);
                    final double snappedY = chartLayout.snapY(cy);
                    final double scale = Math.max(20.0, itemWidth / chartLayout.scale);
                    final double rint = Math.rint(scale / 10.0) * 10.0;
                    LinkEntry linkEntry = null;
                    final Iterator<LinkEntry> entryIterator = list.entries.iterator();
                    while (entryIterator.hasNext()) {
                        final LinkEntry candidate = entryIterator.next();
                        if (Checks.areEqual(candidate.link, link)) {
                            linkEntry = candidate;
                            break;
                        }
                    }
                    if (linkEntry != null) {
                        linkEntry.geometry = new Coordinate(snappedX, snappedY, rint);
                    }
                }
                break;
            }
        }
        final StoredBoard storedBoard = (StoredBoard) board;
        // The new map is applied to the board through a deferred action. The state is then rebuilt
        // from the board's current map and relaid out with true.
        storedBoard.execute(new DeferredAction(storedBoard, 1, newMap));
        (this.activeState = this.createState(storedBoard.getMap())).relayout(true);
    }
}
