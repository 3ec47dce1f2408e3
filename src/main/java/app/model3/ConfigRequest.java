/*
 * Holds one set of timer configuration fields and moves it between memory, storage and copies.
 * toWire and fromWire convert recursively between the in-memory TimerItem tree (TimerList groups
 * and Timer leaves) and the stored Item tree (ItemGroup and Reminder). bindTo writes every field
 * under a short key, turning entries into Items, and the GetRecordTask constructor reads the same
 * keys back and turns Items back into TimerItems. A key added or renamed in one place must match
 * in the other, or that field reads back as null or its plain default.
 */
package app.model3;

import app.callback.AlertConfig;
import app.duration.DefaultHelper;
import app.duration.Duration;
import app.duration.DurationFormat;
import app.icons.Resource;
import app.job.ArgsBuilder;
import app.rd.FieldTypes;
import app.rd.RdStore;
import app.remote.RemoteResource;
import app.remote.ResourceFactory;
import app.schedule.EventData;
import app.storage.GetRecordTask;
import codec.RuleCodec;
import collections.CollectionUtils;
import collections.EmptyList;
import color.ArgbColor;
import model.TaskHolder;
import registry.EnumRegistry;
import app.rd.ValueAccessor;
import sound.SoundConfig;
import stopwatch.StopwatchSnapshot;
import timer3.Timer;
import timer3.TimerItem;
import timer3.TimerList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Mutable config record. bindTo serialises its fields and clone copies them.
 */
public final class ConfigRequest extends EventData {
  public Resource clientInfo;
  public boolean enabled;
  public List entries;
  public boolean paused;
  public String appId;
  public String appVersion;
  public ArgbColor level;
  public DurationFormat settings;
  public StopwatchSnapshot metadata;
  public int sampleRate;
  public Duration primaryMode;
  public Duration secondaryMode;

   public ConfigRequest() {
      // Non-null defaults for the colour, both strings and both durations. The other references
      // start null, the booleans false and sampleRate 0.
      this.level = ArgbColor.TRANSPARENT;
      this.appId = "";
      this.appVersion = "";
      Duration duration = Duration.ZERO;
      this.primaryMode = duration;
      this.secondaryMode = duration;
   }

   /**
    * Recurses through nested groups. For example, an ItemGroup with count 2 holding one Reminder
    * becomes a TimerList with count 2 wrapping one Timer. Any other Item subtype is passed to
    * ArgsBuilder.unsupported and gets no result.
    */
   public static TimerItem toWire(Item item) {
      if (item instanceof ItemGroup) {
         ItemGroup group = (ItemGroup)item;
         List elements = group.items;
         List mapped;
         if (elements != null) {
            Iterable iterable = (Iterable)elements;
            // Presizes the list from the source size, so the output keeps the source's order and
            // length.
            mapped = new ArrayList(CollectionUtils.sizeOrDefault(iterable));
            Iterator iterator = iterable.iterator();
            while (iterator.hasNext()) {
               mapped.add(toWire((Item)iterator.next()));
            }
         } else {
            // A group with a null item list becomes an empty TimerList, not a null one.
            mapped = EmptyList.INSTANCE;
         }
         return new TimerList(group.count, mapped);
      } else if (item instanceof Reminder) {
         Reminder rem = (Reminder)item;
         SoundConfig soundConfig = rem.style;
         // A Reminder with no style gets AlertConfig.EMPTY instead of a null alert.
         return new Timer(rem.time, rem.color, rem.name, rem.level, soundConfig != null ? soundConfig.build() : AlertConfig.EMPTY, rem.note);
      } else {
         ArgsBuilder.unsupported(item.getClass(), "zj0e");
         throw null;
      }
   }

   /**
    * Mirror of toWire: TimerList becomes ItemGroup using its repeat count, and Timer becomes
    * Reminder, with finishAlert decoded by RuleCodec.decodeSound.
    */
   public static Item fromWire(TimerItem wire) {
      if (wire instanceof TimerList) {
         TimerList group = (TimerList)wire;
         Iterable items = (Iterable)group.items;
         int itemSize = CollectionUtils.sizeOrDefault(items);
         ArrayList wireItems = new ArrayList(itemSize);
         Iterator iterator = items.iterator();
         while (iterator.hasNext()) {
            wireItems.add(fromWire((TimerItem)iterator.next()));
         }
         return new ItemGroup(group.repeat, wireItems);
      } else if (wire instanceof Timer) {
         Timer rem = (Timer)wire;
         Duration duration = rem.time;
         ArgbColor argbColor = rem.color;
         String name = rem.name;
         int severity = rem.count;
         return new Reminder(duration, argbColor, name, severity, RuleCodec.decodeSound(rem.finishAlert), rem.note);
      } else {
         ArgsBuilder.unsupported(wire.getClass(), "zj0e");
         throw null;
      }
   }

   /**
    * The base fields are stored first through super. A null entries list or a null settings is
    * stored as null, which the reading constructor turns back into null.
    */
   @Override
   public final void bindTo(TaskHolder dataMap) {
      super.bindTo(dataMap);
      ((RdStore)dataMap).setTyped(ArgbColor.DEFAULT_SHADE, this.level, "d8ww");
      ((RdStore)dataMap).setTyped(FieldTypes.STRING_TYPE, this.appId, "ff9q");
      app.remote.Resource icon = ResourceFactory.toResource(this.clientInfo);
      ValueAccessor type = ResourceFactory.loader;
      ((RdStore)dataMap).setTyped(type, icon, "d2fg");
      ((RdStore)dataMap).setTyped(FieldTypes.BOOLEAN_TYPE, this.enabled, "lbt4");
      ArrayList entries = null;
      if (this.entries != null) {
         entries = new ArrayList(CollectionUtils.sizeOrDefault(this.entries));
         Iterator iterator = this.entries.iterator();
         while (iterator.hasNext()) {
            // Each stored entry is the Item form produced by fromWire, not the TimerItem itself.
            entries.add(fromWire((TimerItem)iterator.next()));
         }
      }
      ((RdStore)dataMap).setList("n3ep", entries, TimerDefaults.sharedHandler);
      ((RdStore)dataMap).setTyped(FieldTypes.STRING_TYPE, this.settings != null ? this.settings.key : null, "i5wv");

      ((RdStore)dataMap).setTyped(FieldTypes.BOOLEAN_TYPE, this.paused, "t3ak");
      ((RdStore)dataMap).setTyped(FieldTypes.STRING_TYPE, this.appVersion, "m9yz");
      ((RdStore)dataMap).setTyped(StopwatchSnapshot.defaultSpan.fieldType(), this.metadata, "rg7v");
      ((RdStore)dataMap).setTyped(FieldTypes.INT_TYPE, this.sampleRate, "jr4g");
      ((RdStore)dataMap).setTyped(DefaultHelper.DEFAULT_HELPER, this.primaryMode, "a2kp");
      ((RdStore)dataMap).setTyped(DefaultHelper.DEFAULT_HELPER, this.secondaryMode, "s8oh");
   }

   @Override
   public final String getType() {
      // A fixed tag naming this record type, separate from the field keys.
      return "ok9y";
   }

   @Override
   public final ConfigRequest clone() {
      // Starts from the no-arg defaults and overwrites every field. super.copyTo carries the base
      // fields across.
      ConfigRequest config = new ConfigRequest();
      super.copyTo(config);
      // These reference fields are assigned directly, so the clone shares those objects with the
      // original.
      config.level = this.level;
      config.appId = this.appId;
      config.clientInfo = this.clientInfo;
      config.enabled = this.enabled;
      ArrayList entries = null;
      if (this.entries != null) {
         entries = new ArrayList(CollectionUtils.sizeOrDefault(this.entries));
         Iterator iterator = this.entries.iterator();
         while (iterator.hasNext()) {
            // Only entries is rebuilt, with each item replaced by its own copy(), so editing the
            // clone's list or items leaves the original's untouched.
            entries.add(((TimerItem)iterator.next()).copy());
         }
      }
      config.entries = entries;
      config.settings = this.settings;
      config.paused = this.paused;
      config.appVersion = this.appVersion;
      config.metadata = this.metadata;
      config.sampleRate = this.sampleRate;
      config.primaryMode = this.primaryMode;
      config.secondaryMode = this.secondaryMode;
      return config;
   }

   /**
    * Unlike the no-arg constructor, this one sets no defaults here: each field is read back from
    * the key bindTo wrote it under, and a missing key leaves it null (false or 0 for the plain
    * fields). The stored Items are turned back into TimerItems by toWire.
    */
   public ConfigRequest(GetRecordTask task) {
      super(task);
      this.level = (ArgbColor)task.getTyped("d8ww", ArgbColor.DEFAULT_SHADE);
      this.appId = (String)task.getTyped("ff9q", FieldTypes.STRING_TYPE);
      this.clientInfo = (Resource)task.getTyped("d2fg", ResourceFactory.loader);
      Boolean enabled = (Boolean)task.getTyped("lbt4", FieldTypes.BOOLEAN_TYPE);
      // A missing boolean key reads as false.
      this.enabled = enabled != null && enabled;
      List items = task.getListTyped("n3ep", TimerDefaults.sharedHandler);
      ArrayList entries = null;
      if (items != null) {
         entries = new ArrayList(CollectionUtils.sizeOrDefault(items));
         Iterator iterator = items.iterator();
         while (iterator.hasNext()) {
            // Stored Items go back through toWire, so a record written by bindTo rebuilds the same
            // TimerItem tree.
            entries.add(toWire((Item)iterator.next()));
         }
      }
      this.entries = entries;
      String settingsKey = (String)task.getTyped("i5wv", FieldTypes.STRING_TYPE);
      // An unknown or missing key leaves settings null.
      this.settings = settingsKey != null ? EnumRegistry.parse(settingsKey) : null;
      Boolean paused = (Boolean)task.getTyped("t3ak", FieldTypes.BOOLEAN_TYPE);
      this.paused = paused != null && paused;
      this.appVersion = (String)task.getTyped("m9yz", FieldTypes.STRING_TYPE);
      this.metadata = (StopwatchSnapshot)task.getTyped("rg7v", StopwatchSnapshot.defaultSpan.fieldType());
      Integer sampleRate = (Integer)task.getTyped("jr4g", FieldTypes.INT_TYPE);
      // A missing key gives 0.
      this.sampleRate = sampleRate != null ? sampleRate : 0;
      this.primaryMode = (Duration)task.getTyped("a2kp", DefaultHelper.DEFAULT_HELPER);
      this.secondaryMode = (Duration)task.getTyped("s8oh", DefaultHelper.DEFAULT_HELPER);
   }
}
