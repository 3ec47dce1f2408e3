/*
 * Keeps a board's instrument views in step with the links of one map and places them. The
 * ListBoardItem constructor sets mode 0, which lays views out on a grid in link order through
 * GridPlacer. The ChartSeries constructor sets mode 1, which places views at per-record points
 * through ChartLayout. Both constructors drop views whose link the map lacks and add views for
 * links that have none. relayout and removeItem switch on mode and cast map and layoutHelper to
 * the types that mode's constructor stored.
 */
package app.chart3;

import android.graphics.Rect;

import app.board2.BoardContainer;
import app.board2.InstrumentItemView;
import app.chart2.ChartSeries;
import app.chart2.ListBoardItem;
import app.chart2.Point3;
import app.chart2.PointLink;
import app.chart2.SeriesSource;
import app.desktop.LinkFilter;
import app.links.GeometryLinkList;
import app.links.LinkEntry;
import app.links.PlainLinkList;
import app.widget2.WidgetUtils;

import collections.CollectionUtils;
import collections.EmptyItems;

import lang.LangUtils;

import records.RecordRef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final
class MapItemsSync
{
  public final SeriesSource map;
  public final BoardContainer itemsView;
  public final Object layoutHelper;

  public final int mode;

  public MapItemsSync(ListBoardItem map,
      BoardContainer pl)
  {
    this.mode = 0;

    this.map = (SeriesSource)map;
    this.itemsView = pl;
    this.layoutHelper = new GridPlacer();

    ArrayList links = ((PlainLinkList)map).getItems();

    // The view links are collected once, before anything is removed or added, so the add loop
    // tests against the views present at the start.
    Iterable items = pl.getAllItems();
    ArrayList items2 = new ArrayList(
      CollectionUtils.sizeOrDefault(items));
    for(Object i2: items)
    {
      items2.add(((InstrumentItemView)i2).buildLink());
    }

    // remove items that are not linked by this map

    for(Object i2: items2)
    {
      if(!links.contains(i2))
      {
        pl.removeItemFor((RecordRef)i2);
      }
    }

    // add items from this map

    for(Object l2: links)
    {
      if(!items2.contains(l2))
      {
        // New views take the container's current edit mode.
        InstrumentItemView v = WidgetUtils.Companion.createInstrumentView(
          pl.getContext(), (RecordRef)l2);
        v.setEditMode(pl.editMode);
        pl.addView(v);
      }
    }
  }

  public MapItemsSync(ChartSeries map,
      BoardContainer pl)
  {
    this.mode = 1;

    this.map = (SeriesSource)map;
    this.itemsView = pl;
    this.layoutHelper = new ChartLayout();

    ArrayList links = ((GeometryLinkList)map).export();

    // update map layout

    HashMap m = new HashMap();
    // Only links that carry a point go into the layout's entries, keyed by the record id's raw
    // value; links without a point still get a view below.
    for(Object l2: links)
    {
      Point3 v = ((PointLink)l2).value;
      if(v == null)
      {
        continue;
      }
      m.put(
        ((PointLink)l2).link.recordId.rawValue,
        v);
    }
    ((ChartLayout)this.layoutHelper).entries = new HashMap(m);

    // add/remove items based on this map

    ArrayList links2 = new ArrayList(
      CollectionUtils.sizeOrDefault(links));
    // Views are matched against the bare links, not the PointLink wrappers.
    for(Object l2: links)
    {
      links2.add(((PointLink)l2).link);
    }

    Iterable items2 = pl.getAllItems();
    ArrayList items3 = new ArrayList(
      CollectionUtils.sizeOrDefault(items2));
    for(Object i2: items2)
    {
      items3.add(((InstrumentItemView)i2).buildLink());
    }

    // remove items that are not linked by this map

    for(Object i2: items3)
    {
      if(!links2.contains(i2))
      {
        pl.removeItemFor((RecordRef)i2);
      }
    }

    // add items from this map

    for(Object l2: links2)
    {
      if(!items3.contains(l2))
      {
        InstrumentItemView v = WidgetUtils.Companion.createInstrumentView(
          pl.getContext(), (RecordRef)l2);
        v.setEditMode(pl.editMode);
        pl.addView(v);
      }
    }
  }

  /**
   * Moves each non-interactive view to its place for the current container size. When animate is
   * true it slides and scales the view there over 250 ms.
   */
  public void relayout(boolean animate)
  {
    switch(mode)
    {
      case 0:
      {
        ArrayList links = ((PlainLinkList)map).getItems();

        // Clearing grid makes GridPlacer rebuild its cached grid on the next getCellRect call,
        // using the new size and link count.
        int width = itemsView.getWidth();
        int height = itemsView.getHeight();
        ((GridPlacer)this.layoutHelper).grid = null;
        ((GridPlacer)this.layoutHelper).width = width;
        ((GridPlacer)this.layoutHelper).height = height;

        int linkCount = links.size();
        ((GridPlacer)this.layoutHelper).grid = null;
        ((GridPlacer)this.layoutHelper).linkCount = linkCount;

        // i counts every link, including links with no view or with an interactive view, so each
        // link keeps its own cell and skipped links leave gaps.
        int i = 0;

        for(Object l2: links)
        {
          RecordRef r = (RecordRef)l2;

          InstrumentItemView n =
            itemsView.findItem(new LinkFilter(r, 1));
          if(n != null && !n.interactive)
          {
            // Cell i sits at column i % columns and row i / columns; with 3 columns, i = 4 gives
            // row 1, column 1.
            Rect rf = ((GridPlacer)this.layoutHelper).getCellRect(i);

            // The start box is the view's visible box: its laid-out box moved by its translation
            // and scaled about its centre.
            if(animate)
            {
              // start = last position
              float
                startSizeX = n.getWidth() * n.getScaleX(),
                startSizeY = n.getHeight() * n.getScaleY(),
                startX = n.getLeft() + n.getTranslationX()
                  + (n.getWidth() - startSizeX) / 2,
                startY = n.getTop() + n.getTranslationY()
                  + (n.getHeight() - startSizeY) / 2;

              // end = new pos
              n.layout(rf.left, rf.top, rf.right, rf.bottom);

              // Translation and scale keep the view, now laid out at rf, appearing at its start
              // box. For example, a view 100 wide at x 0 moving to an rf 50 wide at left 200 gets
              // scale 2 and translationX (100 - 50) / 2 + 0 - 200 = -175.
              n.setTranslationX( (startSizeX - rf.width()) / 2
                + startX - rf.left);
              n.setTranslationY( (startSizeY - rf.height()) / 2
                + startY - rf.top);
              n.setScaleX(startSizeX / rf.width());
              n.setScaleY(startSizeY / rf.height());

              // Animating translation to 0 and scale to 1 then carries the view onto rf.
              n.animate()
                .setDuration(250)
                .translationX(0)
                .translationY(0)
                .scaleX(1f)
                .scaleY(1f)
                .start();
            }
            else
            {
              n.applyBounds(rf);
            }
          }
          i++;
        }
        break;
      }
      case 1:
      {
        ArrayList links = ((GeometryLinkList)map).getItems();

        // The chart bounds span the whole container, and the scale kept is the one computed from
        // all current items.
        int width = itemsView.getWidth();
        int height = itemsView.getHeight();
        ((ChartLayout)this.layoutHelper).bounds =
          new Bounds(0.0, 0.0, width, height);
        ((ChartLayout)layoutHelper).scale = ((ChartLayout)layoutHelper)
          .computeScale(EmptyItems.INSTANCE);

        ((ChartLayout)layoutHelper).scale = ((ChartLayout)layoutHelper)
          .computeScale(itemsView.getAllItems());

        for(Object l2: links)
        {
          RecordRef r = (RecordRef)l2;

          InstrumentItemView n =
            itemsView.findItem(new LinkFilter(r, 1));
          if(n != null && !n.interactive)
          {
            // The target rect is looked up in ChartLayout by the view's own record id.
            Rect rf = ((ChartLayout)this.layoutHelper).getRect(
              n.buildLink().recordId.rawValue);

            if(animate)
            {
              // start = last position
              float
                startSizeX = n.getWidth() * n.getScaleX(),
                startSizeY = n.getHeight() * n.getScaleY(),
                startX = n.getLeft() + n.getTranslationX()
                  + (n.getWidth() - startSizeX) / 2,
                startY = n.getTop() + n.getTranslationY()
                  + (n.getHeight() - startSizeY) / 2;

              // end = new pos
              n.layout(rf.left, rf.top, rf.right, rf.bottom);

              n.setTranslationX( (startSizeX - rf.width()) / 2
                + startX - rf.left);
              n.setTranslationY( (startSizeY - rf.height()) / 2
                + startY - rf.top);
              n.setScaleX(startSizeX / rf.width());
              n.setScaleY(startSizeY / rf.height());

              n.animate()
                .setDuration(250)
                .translationX(0)
                .translationY(0)
                .scaleX(1f)
                .scaleY(1f)
                .start();
            }
            else
            {
              n.applyBounds(rf);
            }
          }
        }
        break;
      }
    }
  }

  /**
   * Removes the view and its link from the map. Mode 0 then relayouts the remaining views with
   * animation. Mode 1 removes only the first entry with an equal link and leaves the other views
   * where they are.
   */
  public void removeItem(InstrumentItemView item)
  {

    switch (mode) {
      case 0:
      {
        RecordRef link = item.buildLink();
        ((PlainLinkList)this.map).links.remove(link);
        itemsView.removeView(item);
        relayout(true);
        break;
      }
      case 1:
      {
        RecordRef link = item.buildLink();
        GeometryLinkList series = (GeometryLinkList)this.map;

        // find the index of the entry for this link, -1 if none
        Iterator it = series.entries.iterator();
        // A linear search for the first matching entry. index ends at -1 when nothing matches; the
        // series is then left unchanged, but the view is still removed.
        int index = 0;
        while(true)
        {
          if(!it.hasNext())
          {
            index = -1;
            break;
          }
          if(LangUtils.areEqual(((LinkEntry)it.next()).link, link))
          {
            break;
          }
          index++;
        }
        if(index >= 0)
        {
          series.entries.remove(index);
        }
        itemsView.removeView(item);
        break;
      }
    }
  }
}
