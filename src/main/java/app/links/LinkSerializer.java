/*
 * One ValueAccessor class covers four value families, chosen by the kind passed to the
 * constructor. Kind 0 handles link collections, 1 remote resources, 2 reminders and item groups,
 * and any other kind triggers. Within a family, write stores the fields of the concrete subtype
 * and then its tag through setModel. read takes the tag from getName, picks the subtype by
 * matching that tag, and reads the same keys back. A value of an unexpected subtype, or an
 * unmatched tag, ends the call with a failure instead of a result.
 */
package app.links;

import app.duration.DefaultHelper;
import app.duration.Duration;
import app.job.ArgsBuilder;
import app.model3.Item;
import app.model3.TimerDefaults;
import app.model3.ItemGroup;
import app.model3.Reminder;
import app.rd.ValueAccessor;
import app.rd.ValueReader;
import app.rd.ValueWriter;
import app.remote.RemoteResource;
import app.remote.Resource;
import util.Checks;
import codecs.Codec;
import collections.CollectionUtils;
import collections.EmptyList;
import color.ArgbColor;
import registry.EnumRegistry;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import model.DownloadInfo;
import model.TaskRef;
import records.RecordRef;
import sound.SoundConfig;
import timer.model.DateTrigger;
import timer.model.IntervalTrigger;
import timer.model.Trigger;

public final class LinkSerializer implements ValueAccessor {

   public final int kind;
   public final String tagA;
   public final String tagB;

   // Each kind handles one family of values, told apart by its pair of type tags.
   public LinkSerializer(int kind) {
      // Kinds 1, 2 and 3 each get their own tag pair. Kind 0, and any value other than 1 to 3,
      // gets the remaining pair.
      this.kind = kind;
      if(kind != 1) {
         if(kind != 2) {
            if(kind != 3) {
               this.tagA = "l5qa";
               this.tagB = "k16f";
               return;
            }
            this.tagA = "hy5t";
            this.tagB = "r7ea";
            return;
         }
         this.tagA = "ip6i";
         this.tagB = "mn8u";
         return;
      }
      this.tagA = "a5uv";
      this.tagB = "g7be";
   }

   @Override
   public final Object read(ValueReader valueReader) {
      int kind = this.kind;
      String tagA = this.tagA;
      String tagB = this.tagB;
      ArrayList converted = null;
      switch(kind) {
         case 0: {
            // The tag decides the concrete class. tagA builds a PlainLinkList, tagB a
            // GeometryLinkList, and any other tag fails.
            Checks.checkNotNull(valueReader, "source");
            String tag = valueReader.getName();
            boolean isPlain = Checks.equalsSafe(tag, tagA);
            Collection empty = EmptyList.INSTANCE;
            Object result;
            if(isPlain) {
               PlainLinkList plainList = new PlainLinkList(0);
               result = plainList;
               plainList.links = new ArrayList();
               // Stored TaskRef values are turned back into plain links with toPayload, the
               // reverse of the Codec.wrap step in write. An absent list gives an empty
               // PlainLinkList.
               List refs = valueReader.getListTyped("v67q", TaskRef.creator.serializer());
               if(refs != null) {
                  converted = new ArrayList(CollectionUtils.sizeOf(refs));
                  Iterator iterator = refs.iterator();
                  while(iterator.hasNext()) {
                     converted.add(((TaskRef) iterator.next()).toPayload());
                  }
               }
               Collection links = converted != null ? converted : empty;
               plainList.links = new ArrayList(links);
            }
            else {
               if(!Checks.equalsSafe(tag, tagB)) {
                  ArgsBuilder.fail("wve5");
                  throw null;
               }
               GeometryLinkList geometryList = new GeometryLinkList(0);
               result = geometryList;
               geometryList.entries = new ArrayList();
               // Entries are read as whole LinkEntry values, geometry included. An absent list
               // gives an empty collection.
               List entries = valueReader.getListTyped("e35h", LinkEntry.CREATOR.serializer());
               Collection collection = entries != null ? (Collection) entries : empty;
               geometryList.entries = new ArrayList(collection);
            }
            return result;
         }
         case 1: {
            Checks.checkNotNull(valueReader, "source");
            // Only tagB is accepted, because write labels every resource with tagB.
            if(!Checks.equalsSafe(valueReader.getName(), tagB)) {
               ArgsBuilder.fail("t0kq");
               throw null;
            }
            RemoteResource remoteResource = new RemoteResource();
            remoteResource.name = "";
            DownloadInfo downloadInfo = (DownloadInfo) valueReader.getTyped("k7ix", DownloadInfo.factory.serializer());
            remoteResource.resource = downloadInfo;
            String name;
            // The name falls back in order: the stored string, then the download info's name, then
            // "-". Example: with no stored name and download info named "a.zip", the result is
            // "a.zip"; with neither present, it is "-".
            if(downloadInfo == null || (name = downloadInfo.name) == null) {
               name = "-";
            }
            remoteResource.name = valueReader.getStringOrDefault("gt0x", name);
            URL url = valueReader.getUrl();
            // Unlike the download info and name, the URL must be present.
            Checks.requireNonNull(url);
            remoteResource.url = url;
            return remoteResource;
         }
         case 2: {
            Checks.checkNotNull(valueReader, "source");
            String tag = valueReader.getName();
            if(Checks.equalsSafe(tag, tagA)) {
               // The whole reader is passed to Reminder's constructor, so the reminder keys that
               // write stores are not read here.
               return new Reminder(valueReader);
            }
            if(!Checks.equalsSafe(tag, tagB)) {
               ArgsBuilder.fail("a5l8");
               throw null;
            }
            List items = valueReader.getListTyped("i4zb", TimerDefaults.sharedHandler);
            // A missing count reads as 1. The items list is not written when it was empty, so
            // reading must cope with the key being absent.
            int count = valueReader.getIntOrDefault("pt5l", 1);
            return new ItemGroup(count, items);
         }
         default: {
            Checks.checkNotNull(valueReader, "source");
            String tag = valueReader.getName();
            if(Checks.equalsSafe(tag, tagA)) {
               Date date = valueReader.getDate("ib8w");
               // A date trigger cannot be built without its date.
               Checks.requireNonNull(date);
               return new DateTrigger(date);
            }
            if(!Checks.equalsSafe(tag, tagB)) {
               ArgsBuilder.fail("ov2i");
               throw null;
            }
            Date startDate = valueReader.getDate("ot5o");
            Checks.requireNonNull(startDate);
            // The interval is decoded with the same DEFAULT_HELPER that write uses for intervals.
            Object interval = valueReader.getTyped("i41i", DefaultHelper.DEFAULT_HELPER);
            Checks.requireNonNull(interval);
            return new IntervalTrigger(startDate, (Duration) interval);
         }
      }
   }

   @Override
   public final void write(Object object, ValueWriter valueWriter) {
      // This one registry encodes both reminder times and trigger intervals.
      EnumRegistry durationRegistry = DefaultHelper.DEFAULT_HELPER;
      int kind = this.kind;
      String tagA = this.tagA;
      String tagB = this.tagB;
      switch(kind) {
         case 0: {
            LinkCollection linkCollection = (LinkCollection) object;
            Checks.checkNotNull(linkCollection, "value");
            Checks.checkNotNull(valueWriter, "builder");
            // Checking the subtype picks both the payload key and the tag written after it. Any
            // LinkCollection other than these two fails.
            if(linkCollection instanceof PlainLinkList) {
               ArrayList links = ((PlainLinkList) linkCollection).links;
               ArrayList refs = new ArrayList(CollectionUtils.sizeOf(links));
               Iterator iterator = links.iterator();
               while(iterator.hasNext()) {
                  // Each link is wrapped so the list can go through the TaskRef serializer. read
                  // undoes this with toPayload.
                  refs.add(Codec.wrap((RecordRef) iterator.next()));
               }
               valueWriter.setList("v67q", refs, TaskRef.creator.serializer());
               valueWriter.setModel(tagA);
            }
            else if(!(linkCollection instanceof GeometryLinkList)) {
               ArgsBuilder.fail("n7vz");
               throw null;
            }
            else {
               // Geometry entries are written as whole values, so each Coordinate goes with its
               // link.
               valueWriter.setList("e35h", ((GeometryLinkList) linkCollection).entries, LinkEntry.CREATOR.serializer());
               valueWriter.setModel(tagB);
            }
            return;
         }
         case 1: {
            Resource resource = (Resource) object;
            Checks.checkNotNull(resource, "value");
            Checks.checkNotNull(valueWriter, "builder");
            if(!(resource instanceof RemoteResource)) {
               ArgsBuilder.fail("x4oi");
               throw null;
            }
            RemoteResource remoteResource = (RemoteResource) resource;
            // These are the same three keys that read restores. The name is written even when it
            // only repeats the download info's name.
            valueWriter.setString("gt0x", remoteResource.name);
            valueWriter.setUrl(remoteResource.url);
            valueWriter.setTyped(DownloadInfo.factory.serializer(), remoteResource.resource, "k7ix");
            valueWriter.setModel(tagB);
            return;
         }
         case 2: {
            Item item = (Item) object;
            Checks.checkNotNull(item, "value");
            Checks.checkNotNull(valueWriter, "builder");
            if(item instanceof Reminder) {
               Reminder reminder = (Reminder) item;
               // Each reminder field goes to its own key. The time uses the duration registry and
               // the colour uses the default shade codec.
               valueWriter.setTyped(durationRegistry, reminder.time, "le0s");
               valueWriter.setTyped(ArgbColor.DEFAULT_SHADE, reminder.color, "m6de");
               valueWriter.setString("r5gp", reminder.name);
               valueWriter.setInteger("on2u", reminder.level);
               valueWriter.setTyped(SoundConfig.POOL.serializer(), reminder.style, "qb2t");
               valueWriter.setString("cn9e", reminder.note);
               valueWriter.setModel(tagA);
               return;
            }
            if(!(item instanceof ItemGroup)) {
               ArgsBuilder.fail("slu9");
               throw null;
            }
            ItemGroup itemGroup = (ItemGroup) item;
            List items = itemGroup.items;
            // A null or empty item list is not written at all, so that key is absent for such
            // groups.
            if(items != null && !items.isEmpty()) {
               valueWriter.setList("i4zb", (Collection) items, TimerDefaults.sharedHandler);
            }
            // The count is always written, so the default of 1 in read applies only to data
            // without this key.
            valueWriter.setInteger("pt5l", itemGroup.count);
            valueWriter.setModel(tagB);
            return;
         }
         default: {
            Trigger trigger = (Trigger) object;
            Checks.checkNotNull(trigger, "value");
            Checks.checkNotNull(valueWriter, "builder");
            if(trigger instanceof DateTrigger) {
               valueWriter.setDate("ib8w", ((DateTrigger) trigger).date);
               valueWriter.setModel(tagA);
               return;
            }
            if(!(trigger instanceof IntervalTrigger)) {
               ArgsBuilder.fail("jr54");
               throw null;
            }
            IntervalTrigger intervalTrigger = (IntervalTrigger) trigger;
            // The start date and interval are stored under the keys that read requires.
            valueWriter.setDate("ot5o", intervalTrigger.startDate);
            valueWriter.setTyped(durationRegistry, intervalTrigger.interval, "i41i");
            valueWriter.setModel(tagB);
         }
      }
   }
}
