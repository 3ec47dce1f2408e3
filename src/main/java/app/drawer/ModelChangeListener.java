/*
 * Refreshes ExportState when a batch of record changes involves one of a fixed set of names. The
 * constructor builds that set once: q3mr first, then firstGroup and thirdGroup in order. onChanges
 * passes the set and each change id's first segment to zd.i_2.y0, and stops at the first change it
 * accepts.
 */
package app.drawer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import app.change.ChangeRecord;
import app.change.RecordSequence;
import app.desktop.ChangeListener;
import records.ConstantStrings;
import state.ExportState;

public final class ModelChangeListener implements ChangeListener
{
    public final ExportState refresher;
    public final String[] tables;

    public ModelChangeListener(ExportState refresher)
    {
        this.refresher = refresher;

        ArrayList models = new ArrayList<>(3);
        models.add("q3mr");

        String[] first = ConstantStrings.firstGroup;

        // Empty groups are skipped; ensureCapacity sizes the list once before addAll.
        if ( first.length > 0 )
        {
            models.ensureCapacity( models.size() + first.length );
            Collections.addAll( models, first );
        }

        String[] third = ConstantStrings.thirdGroup;

        if ( third.length > 0 )
        {
            models.ensureCapacity( models.size() + third.length );
            Collections.addAll(models, third);
        }

        this.tables = (String[]) models.toArray( new String[ models.size() ] );
    }

    // Refreshes once any change touches one of the watched models
    @Override
    public final void onChanges( RecordSequence changes )
    {

        String[] models = this.tables;
        Iterator iterator = changes.iterator();

        // Stays null unless the loop breaks on a hit, so refresh runs at most once per batch.
        Object matched = null;
        while ( iterator.hasNext() )
        {
            Object next = iterator.next();
            ChangeRecord change = (ChangeRecord) next;

            if ( zd.i_2.y0( models, change.id.firstSegment() ) )
            {
                matched = next;
                break;
            }
        }

        if ( matched != null )                       refresher.refresh();
    }
}
