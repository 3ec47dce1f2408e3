/*
 * Drives eleven RecyclerView lists from one class: in getItemCount, onCreateViewHolder and
 * onBindViewHolder, kind picks which owner type to cast and which of its lists to read, and every
 * value outside 0–9 is handled as the sound list. onCreateViewHolder inflates that kind's row
 * layout and builds the matching holder, most of them given the owner so they can react to clicks.
 * onBindViewHolder then reads the item at the position from the owner's list and fills the
 * holder's views, often comparing the item with the owner's selected or active state. The adapter
 * keeps no data of its own, so counts and bindings reflect the owner's list at call time.
 */
package app.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.backup.BoardNode;
import app.backup.BoardViewHolder;
import app.backup.ItemSelectorView;
import app.daldarix.TimeZoneItem;
import app.daldarix.TimeZoneViewHolder;
import app.colordialog.ColorViewHolder;
import app.dispatch2.DispatchLambda;
import app.duration.Duration;
import app.duration.DurationFormatter;
import app.duration.FormattedDuration;
import app.duration.TimeUnit2;
import app.events.ScheduleListener;
import app.helpers.AppUtilsKt;
import app.history2.AbstractHistoryListFragment;
import app.history2.BaseHolder;
import app.history2.CheckableHolder;
import app.history2.SelectionState;
import app.migration.ActionCallback;
import app.pagestate.PageWrapper;
import app.results.ResultHolder;
import app.results.ResultsDialog;
import app.results.ValuePair;
import app.sounds.SoundItem;
import app.sounds.SoundListController;
import app.sounds.SoundRowClickListener;
import app.sounds.SoundViewHolder;
import app.timer.editor.EntryViewHolder;
import app.timer.editor.ItemListController;
import app.timer.editor.ListItem;
import app.timer9.StringResources;
import automation.AutomationModule;
import color.ArgbColor;
import instrument.ui.InstrumentViewHolder;
import instrument.ui.InstrumentsDialogView;
import model.TransactionalEntity;
import records.RecordId;
import timer2.RDReader;
import ui.stopwatch.LapViewHolder;
import ui.stopwatch.StatsPanel;
import ui.stopwatch.TimePair;

import com.priteria.multitimer.R;
import com.priteria.multitimer.use.appwidget.AWSingleActivity;
import com.priteria.multitimer.use.ui.desktop.instrument.MTInstrumentView;
import com.priteria.multitimer.use.ui.insteditor.base.color.MTColorDialogCollection;
import com.priteria.multitimer.use.ui.insteditor.base.props.MTColorPropertyView;
import com.priteria.multitimer.use.ui.insteditor.clock.TimeZoneActivity;

import palette.ColorMapperImpl;
import compat.ImageHolder;
import events.Instance;
import app.widget2.WidgetUtils;
import propeditor.ColorPropertyHolder;
import recycler.ItemAdapterBase;
import recycler.ItemHolder;
import util.Checks;
import views.Inflation;

import java.util.Map;

// One adapter serving several lists: kind selects the list, owner is the object hosting it.
public final class ItemAdapter extends ItemAdapterBase {
    /**
     * Fixed at construction; selects the branch in every adapter method, so one instance never
     * switches lists.
     */
    public final int kind;

    /**
     * Must be of the type that kind's branches cast to, for example an AWSingleActivity for kind 0
     * or a SoundListController for any kind outside 0–9.
     */
    public final Object owner;

    /**
     * Neither argument is checked here; an owner whose type does not match kind only fails, with
     * ClassCastException, when an adapter method first casts it.
     */
    public ItemAdapter(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Returns the size of the owner's list that the same kind's bind branch indexes into, so every
     * position passed to onBindViewHolder is valid for that list.
     */
    @Override
    public final int getItemCount() {
        switch (this.kind) {
            case 0:
                return ((AWSingleActivity) this.owner).items.size();
            case 1:
                return ((InstrumentsDialogView) this.owner).instruments.size();
            case 2:
                return ((ResultsDialog) this.owner).items.size();
            case 3:
                return ((MTColorDialogCollection) this.owner).possibleColors.size();
            case 4:
                return ((MTColorPropertyView) this.owner).colors.size();
            case 5:
                return ((TimeZoneActivity) this.owner).filtered.size();
            case 6:
                return ((ItemListController) this.owner).items.size();
            case 7:
                return (((ItemSelectorView) this.owner).boards).size();
            case 8:
                return ((AbstractHistoryListFragment) this.owner).items.size();
            case 9:
                return ((StatsPanel) this.owner).stats.size();
            // Any kind outside 0–9, including negative values, counts the sound list, matching the
            // default branches of the bind and create methods.
            default:
                return ((SoundListController) this.owner).items.size();
        }
    }

    /**
     * Only the history list, kind 8, has several row types: the fragment maps each item to a type,
     * and the same value reaches fragment.createItemHolder as viewType. Every other kind reports
     * type 0 and uses a single layout.
     */
    @Override
    public final int getItemViewType(int pos) {
        switch (this.kind) {
            case 8: {
                AbstractHistoryListFragment fragment = (AbstractHistoryListFragment) this.owner;
                return fragment.getItemType(fragment.items.get(pos));
            }
            default: {
                return 0;
            }
        }
    }

    /**
     * Each branch casts holder to the type the same kind's branch in onCreateViewHolder created
     * and reads the item at position i from the list getItemCount sized.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        switch (this.kind) {
            case 0: {
                ChecklistHolder checklistHolder = (ChecklistHolder) holder;
                AWSingleActivity activity = (AWSingleActivity) this.owner;
                Keyed item = (Keyed) activity.items.get(i);
                TextView nameText = checklistHolder.nameText;
                // Labels for both row types come from WidgetUtils.formatItemLabel; an item that is
                // neither a BoardItem nor an InstrumentItem leaves the row's text and check mark
                // as a previous bind left them.
                if (item instanceof BoardItem) {
                    int flag = AWSingleActivity.ZERO;
                    nameText.setText(WidgetUtils.Companion.formatItemLabel(activity, ((BoardItem) item).board));
                    checklistHolder.checkedView.setVisibility(View.INVISIBLE);
                } else if (item instanceof InstrumentItem) {
                    int flag = AWSingleActivity.ZERO;
                    // The six leading spaces indent instrument labels relative to board labels.
                    nameText.setText("      " + WidgetUtils.Companion.formatItemLabel(activity, ((InstrumentItem) item).instrument));
                    // Board rows always hide the check mark. On instrument rows it is visible just
                    // when the row's key equals selectedId.
                    int visibility = Checks.areEqual(item.getKey(), activity.selectedId) ? View.VISIBLE : View.INVISIBLE;
                    checklistHolder.checkedView.setVisibility(visibility);
                }
                return;
            }
            case 1: {
                InstrumentViewHolder instrumentViewHolder = (InstrumentViewHolder) holder;
                InstrumentsDialogView dialogView = (InstrumentsDialogView) this.owner;
                instrument.ui.InstrumentItem item2 = (instrument.ui.InstrumentItem) dialogView.instruments.get(i);
                Context context = dialogView.getContext();
                Checks.checkExpressionValue(context, "getContext(...)");

                // A new MTInstrumentView is built on every bind; the one added by this holder's
                // previous bind is removed first, so a recycled row does not stack instrument
                // views.
                MTInstrumentView mTInstrumentView = new MTInstrumentView(context);
                Instance instance = item2.instrument;
                mTInstrumentView.setInstrument(instance);
                View view2 = instrumentViewHolder.contentView;
                ViewGroup viewGroup = instrumentViewHolder.instrumentView;
                if (view2 != null) {
                    viewGroup.removeView(view2);
                }
                instrumentViewHolder.contentView = mTInstrumentView;
                viewGroup.addView(mTInstrumentView);
                Integer valueOf;
                // Name and button texts are string resources looked up by the entity's type in
                // resourcesByKey: messageRes goes to nameView and buttonRes to textView.
                Map<String, StringResources> map = StringResources.resourcesByKey;
                TransactionalEntity entity = (TransactionalEntity) instance;
                String model = entity.entity.getType();
                Checks.checkParameter(model, "model");
                Map<String, StringResources> map2 = StringResources.resourcesByKey;
                StringResources stringResources = (StringResources) map2.get(model);
                if (stringResources != null) {
                    valueOf = stringResources.messageRes;
                } else {
                    valueOf = null;
                }
                // A type missing from resourcesByKey leaves valueOf null; it is passed to
                // Checks.checkNotNull, and unboxing a null Integer would throw
                // NullPointerException.
                Checks.checkNotNull(valueOf);
                int intValue = valueOf.intValue();
                TextView textView = instrumentViewHolder.nameView;
                textView.setText(intValue);
                String model2 = entity.entity.getType();
                Checks.checkParameter(model2, "model");
                StringResources stringResources3 = (StringResources) map2.get(model2);
                if (stringResources3 != null) {
                    valueOf = stringResources3.buttonRes;
                } else {
                    valueOf = null;
                }
                Checks.checkNotNull(valueOf);
                int intValue2 = valueOf.intValue();
                TextView textView2 = instrumentViewHolder.textView;
                textView2.setText(intValue2);
                Context context2 = dialogView.getContext();
                Checks.checkExpressionValue(context2, "getContext(...)");
                Context context4;
                int i4;
                // Instances that are not an AutomationModule, and any instance once
                // AppUtilsKt.isPurchased returns true, take the app_contentPrimary color; an
                // AutomationModule without a purchase takes app_contentPromotion. Both text views
                // are colored from the same attribute.
                if (!(instance instanceof AutomationModule) || AppUtilsKt.isPurchased(context2)) {
                    Context context3 = dialogView.getContext();
                    Checks.checkExpressionValue(context3, "getContext(...)");
                    TypedValue typedValue = new TypedValue();
                    Resources.Theme theme = context3.getTheme();
                    int i2 = R.attr.app_contentPrimary;
                    theme.resolveAttribute(i2, typedValue, true);
                    int i3 = typedValue.resourceId;
                    // An attribute that refers to a resource gives a non-zero resourceId; when it
                    // holds a literal value, resourceId is 0 and the raw data is used instead.
                    if (i3 == 0) {
                        i3 = typedValue.data;
                    }
                    textView.setTextColor(ImageHolder.getColor(context3, i3));
                    context4 = dialogView.getContext();
                    Checks.checkExpressionValue(context4, "getContext(...)");
                    TypedValue typedValue2 = new TypedValue();
                    context4.getTheme().resolveAttribute(i2, typedValue2, true);
                    i4 = typedValue2.resourceId;
                    if (i4 == 0) {
                        i4 = typedValue2.data;
                    }
                } else {
                    Context context5 = dialogView.getContext();
                    Checks.checkExpressionValue(context5, "getContext(...)");
                    TypedValue typedValue3 = new TypedValue();
                    Resources.Theme theme2 = context5.getTheme();
                    int i5 = R.attr.app_contentPromotion;
                    theme2.resolveAttribute(i5, typedValue3, true);
                    int i6 = typedValue3.resourceId;
                    if (i6 == 0) {
                        i6 = typedValue3.data;
                    }
                    textView.setTextColor(ImageHolder.getColor(context5, i6));
                    context4 = dialogView.getContext();
                    Checks.checkExpressionValue(context4, "getContext(...)");
                    TypedValue typedValue4 = new TypedValue();
                    context4.getTheme().resolveAttribute(i5, typedValue4, true);
                    i4 = typedValue4.resourceId;
                    if (i4 == 0) {
                        i4 = typedValue4.data;
                    }
                }
                textView2.setTextColor(ImageHolder.getColor(context4, i4));
                return;
            }
            case 2: {
                ResultHolder resultHolder = (ResultHolder) holder;
                ResultsDialog resultsDialog = (ResultsDialog) this.owner;
                ValuePair valuePair = (ValuePair) resultsDialog.items.get(i);
                String str = "";
                // Rows are numbered from 1 in list order, so position 0 shows "1" and position 4
                // shows "5".
                resultHolder.numberView.setText(String.valueOf(i + 1));
                // With a single result the lap column stays empty; with two or more, each row's
                // first duration fills it. The second duration fills the time column in every
                // case.
                if (resultsDialog.items.size() > 1) {
                    Duration first = valuePair.first;
                    TimeUnit2[] timeUnit2Arr = DurationFormatter.DEFAULT_UNITS;
                    Context context7 = resultsDialog.getContext();
                    Checks.checkExpressionValue(context7, "getContext(...)");
                    str = RDReader.formatDuration(context7, first, ResultsDialog.timeUnits, 8);
                }
                TextView textView4 = resultHolder.lapView;
                textView4.setText(str);
                Duration second = valuePair.second;
                TimeUnit2[] timeUnit2Arr2 = DurationFormatter.DEFAULT_UNITS;
                Context context8 = resultsDialog.getContext();
                Checks.checkExpressionValue(context8, "getContext(...)");
                String formatDuration = RDReader.formatDuration(context8, second, ResultsDialog.timeUnits, 8);
                TextView textView6 = resultHolder.timeView;
                textView6.setText(formatDuration);
                return;
            }
            case 3: {
                ColorViewHolder colorViewHolder = (ColorViewHolder) holder;
                MTColorDialogCollection colorDialogCollection = (MTColorDialogCollection) this.owner;
                Object obj = colorDialogCollection.possibleColors.get(i);
                Checks.checkExpressionValue(obj, "get(...)");
                ArgbColor color = (ArgbColor) obj;
                MTColorDialogCollection collection = colorViewHolder.collection;
                View viewContainer2 = colorViewHolder.defaultColorView;
                View viewContainer1 = colorViewHolder.selectedColorView;
                // The plain and the selected view are tinted with the same mapped color, so
                // swapping their visibility changes only which view is shown, not the color.
                int mapColor1 = ((ColorMapperImpl) collection.colorProvider).mapColor(color);
                ColorViewHolder.tintBackground(viewContainer2, mapColor1);
                mapColor1 = ((ColorMapperImpl) collection.colorProvider).mapColor(color);
                ColorViewHolder.tintBackground(viewContainer1, mapColor1);
                // INVISIBLE keeps the hidden view's layout space, so the row does not resize when
                // the selection moves.
                if (Checks.areEqual(color, colorDialogCollection.selectedColor)) {
                    viewContainer2.setVisibility(View.INVISIBLE);
                    viewContainer1.setVisibility(View.VISIBLE);
                    return;
                } else {
                    viewContainer2.setVisibility(View.VISIBLE);
                    viewContainer1.setVisibility(View.INVISIBLE);
                    return;
                }
            }
            case 4: {
                ColorPropertyHolder colorPropertyHolder = (ColorPropertyHolder) holder;
                MTColorPropertyView mTColorPropertyView = (MTColorPropertyView) this.owner;
                ArgbColor colorsList = (ArgbColor) mTColorPropertyView.colors.get(i);
                Checks.checkParameter(colorsList, "color");
                View view3 = colorPropertyHolder.selectedColor;
                MTColorPropertyView container2 = colorPropertyHolder.propertyView;
                int mapColor = ((ColorMapperImpl) container2.iconProvider).mapColor(colorsList);
                ColorPropertyHolder.tintBackground(view3, mapColor);
                View viewContainer3 = colorPropertyHolder.selectedColorLight;
                mapColor = ((ColorMapperImpl) container2.iconProvider).mapColor(colorsList);
                ColorPropertyHolder.tintBackground(viewContainer3, mapColor);
                // Same swap as the color dialog, but the hidden view uses GONE and so takes no
                // layout space.
                if (Checks.areEqual(colorsList, mTColorPropertyView.selectedColor)) {
                    view3.setVisibility(View.GONE);
                    viewContainer3.setVisibility(View.VISIBLE);
                    return;
                } else {
                    view3.setVisibility(View.VISIBLE);
                    viewContainer3.setVisibility(View.GONE);
                    return;
                }
            }
            case 5: {
                TimeZoneViewHolder timeZoneViewHolder = (TimeZoneViewHolder) holder;
                TimeZoneItem timeZoneItem = (TimeZoneItem) ((TimeZoneActivity) this.owner).filtered.get(i);
                String str4 = timeZoneItem.name;
                timeZoneViewHolder.nameText.setText(str4);
                // Name and offset are shown as stored on the TimeZoneItem; the filtered list, not
                // a full one, backs both the count and the binding.
                timeZoneViewHolder.commentText.setText(timeZoneItem.offset);
                return;
            }
            case 6: {
                EntryViewHolder entryViewHolder = (EntryViewHolder) holder;
                ItemListController itemListController = (ItemListController) this.owner;
                Object obj2 = itemListController.items.get(i);
                Checks.checkExpressionValue(obj2, "get(...)");
                ListItem listItem = (ListItem) obj2;
                // Time text comes from the entry's time, formatted with the controller's time
                // format and the list's context.
                FormattedDuration formattedDuration = new FormattedDuration(listItem.entry.time,
                                                                            itemListController.timeFormat);
                Context context10 = itemListController.recyclerView.getContext();
                Checks.checkExpressionValue(context10, "getContext(...)");
                String formatFor2 = formattedDuration.formatFor(context10);
                entryViewHolder.timeView.setText(formatFor2);
                ScheduleListener scheduleListener = listItem.style;
                // A null style passes null to setText, which clears any page name left from a
                // previous entry bound to this holder.
                String pageName = scheduleListener != null ? ((PageWrapper) scheduleListener).getPageName() : null;
                entryViewHolder.soundView.setText(pageName);
                return;
            }
            case 7: {
                BoardViewHolder boardViewHolder = (BoardViewHolder) holder;
                ItemSelectorView itemSelectorView = (ItemSelectorView) this.owner;
                BoardNode boardNode = (BoardNode) itemSelectorView.boards.get(i);
                String it = boardNode.name;
                // An empty board name is shown as the placeholder "< - >" so the row is never
                // blank.
                if (it.length() == 0) {
                    it = "< - >";
                }
                boardViewHolder.nameText.setText(it);
                RecordId id = boardNode.item;
                // Ids in selected are drawn checked, disabled and at half opacity whatever
                // elements holds; other rows are enabled, fully opaque and checked only when
                // elements contains the id. An id in both sets is still drawn disabled, because
                // selected is tested first.
                if (itemSelectorView.selected.contains(id)) {
                    boardViewHolder.checkedView.setChecked(true);
                    boardViewHolder.checkedView.setEnabled(false);
                    boardViewHolder.checkedView.setAlpha(0.5f);
                    return;
                } else {
                    boardViewHolder.checkedView.setChecked(itemSelectorView.elements.contains(id));
                    boardViewHolder.checkedView.setEnabled(true);
                    boardViewHolder.checkedView.setAlpha(1.0f);
                    return;
                }
            }
            case 8: {
                BaseHolder baseHolder = (BaseHolder) holder;
                AbstractHistoryListFragment trackingFragment = (AbstractHistoryListFragment) this.owner;
                // Row content comes from the fragment; the adapter only adds the edit-mode
                // checkbox on holders that are CheckableHolder.
                trackingFragment.bindItem(baseHolder, trackingFragment.items.get(i));
                if (baseHolder instanceof CheckableHolder) {
                    CheckableHolder cHolder = (CheckableHolder) baseHolder;
                    // checked mirrors editing mode, and the checkbox is shown only while editing.
                    cHolder.checked = trackingFragment.editing;
                    cHolder.checkedView.setVisibility(trackingFragment.editing ? View.VISIBLE : View.GONE);
                    // The checked listener is installed only while editing; outside edit mode this
                    // bind sets none.
                    if (cHolder.checked) {
                        cHolder.checkedView.setOnCheckedListener(new ActionCallback(19, cHolder));
                    }
                    // Selection is looked up by the adapter position i, not by the item itself.
                    cHolder.checkedView.setChecked(trackingFragment.selectedItems.contains(i));
                    return;
                }
                return;
            }
            case 9: {
                LapViewHolder lapViewHolder = (LapViewHolder) holder;
                StatsPanel statsPanel = (StatsPanel) this.owner;
                TimePair timePair = (TimePair) statsPanel.stats.get(i);
                String str = "";
                // Numbering counts down: with 3 stats, position 0 shows "3" and position 2 shows
                // "1", the reverse of the results list.
                lapViewHolder.numberView.setText(String.valueOf(statsPanel.stats.size() - i));
                // As in the results list, a lone entry leaves the lap column empty, while endTime
                // always fills the time column.
                if (statsPanel.stats.size() > 1) {
                    Duration startTime = timePair.startTime;
                    TimeUnit2[] timeUnit2Arr3 = DurationFormatter.DEFAULT_UNITS;
                    Context context11 = statsPanel.getContext();
                    Checks.checkExpressionValue(context11, "getContext(...)");
                    str = RDReader.formatDuration(context11, startTime, StatsPanel.UNITS, 8);
                }
                lapViewHolder.lapResultView.setText(str);
                Duration endTime = timePair.endTime;
                TimeUnit2[] timeUnit2Arr4 = DurationFormatter.DEFAULT_UNITS;
                Context context12 = statsPanel.getContext();
                Checks.checkExpressionValue(context12, "getContext(...)");
                String formatDuration2 = RDReader.formatDuration(context12, endTime, StatsPanel.UNITS, 8);
                lapViewHolder.timeResultView.setText(formatDuration2);
                return;
            }
            default: {
                SoundViewHolder soundViewHolder = (SoundViewHolder) holder;
                SoundListController soundListController = (SoundListController) this.owner;
                Object obj3 = soundListController.items.get(i);
                Checks.checkExpressionValue(obj3, "get(...)");
                SoundItem soundItem = (SoundItem) obj3;
                View view5 = soundListController.view;
                Context context13 = view5.getContext();
                Checks.checkExpressionValue(context13, "getContext(...)");
                // The label depends on the view's context, so it is resolved on every bind.
                String label = soundItem.getLabel(context13);
                TextView textView = soundViewHolder.titleView;
                textView.setText(label);
                Context context14 = view5.getContext();
                Checks.checkExpressionValue(context14, "getContext(...)");
                String text = "";
                ScheduleListener scheduleListener = soundItem.schedule;
                // Only items with a schedule get detail text: the resolved style is formatted, and
                // a positive count is appended in parentheses, so count 3 adds " (3)" and a count
                // of 0 or less adds nothing.
                if (scheduleListener != null) {
                    String formatFor = new FormattedDuration(
                            ((PageWrapper) scheduleListener).resolveStyle(),
                            null).formatFor(context14);
                    int i10 = soundItem.count;
                    if (i10 > 0) {
                        formatFor = formatFor + " (" + i10 + ")";
                    }
                    if (formatFor != null) {
                        text = formatFor;
                    }
                }
                TextView detailView = soundViewHolder.detailView;
                detailView.setText(text);
                // The detail view's visibility follows whether the text is empty, which is the
                // case whenever schedule is null.
                detailView.setVisibility(text.length() == 0 ? 8 : 0);

                ImageView imageView = soundViewHolder.onIcon;
                ImageView imageView2 = soundViewHolder.offIcon;
                View container3 = soundViewHolder.selectArea;
                // Without a schedule the on icon, off icon and select area are all hidden; with
                // one, the select area shows and exactly one icon does, the on icon when the
                // item's key equals activeId.
                if (scheduleListener == null) {
                    imageView2.setVisibility(8);
                    imageView.setVisibility(8);
                    container3.setVisibility(8);
                } else {
                    boolean areEqual = Checks.areEqual(soundItem.getKey(), soundListController.activeId);
                    imageView2.setVisibility(areEqual ? 8 : 0);
                    imageView.setVisibility(areEqual ? 0 : 8);
                    container3.setVisibility(0);
                }
                soundViewHolder.badgeView.setVisibility(soundItem.active ? View.VISIBLE : View.GONE);
                // Title and detail share one typeface style, switched by whether the item's key
                // equals selectedId.
                boolean areEqual2 = Checks.areEqual(soundItem.getKey(), soundListController.selectedId);
                textView.setTypeface(null, areEqual2 ? 1 : 0);
                detailView.setTypeface(null, areEqual2 ? 1 : 0);
                // The three click listeners are rebuilt on every bind, each tied to the controller
                // and this holder and built with a different trailing number, 0, 1 or 2.
                soundViewHolder.itemView.setOnClickListener(
                        new SoundRowClickListener(soundListController, soundViewHolder, 0));
                soundViewHolder.actionButton.setOnClickListener(
                        new SoundRowClickListener(soundListController, soundViewHolder, 1));
                container3.setOnClickListener(new SoundRowClickListener(soundListController, soundViewHolder, 2));
                return;
            }
        }
    }

    /**
     * Each kind inflates its own row layout into parent and wraps it in a holder; that holder must
     * be the type the same kind's bind branch casts to, or binding throws ClassCastException.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        switch (this.kind) {
            case 0: {
                Checks.checkParameter(parent, "parent");
                // The row's click handling is set inside ChecklistHolder's constructor, so this
                // branch only inflates the layout and passes the owner.
                return new ChecklistHolder((AWSingleActivity) this.owner, Inflation.inflate(parent,
                        R.layout.c_instrument_list_item, parent, false, "inflate(...)"));
            }
            case 1: {
                Checks.checkParameter(parent, "parent");
                return new InstrumentViewHolder((InstrumentsDialogView) this.owner, Inflation.inflate(parent,
                        R.layout.c_instruments_dialog_item, parent, false, "inflate(...)"));
            }
            case 2: {
                Checks.checkParameter(parent, "parent");
                return new ResultHolder(Inflation.inflate(parent, R.layout.c_stopwatch_results_item,
                        parent, false, "inflate(...)"));
            }
            case 3: {
                Checks.checkParameter(parent, "parent");
                return new ColorViewHolder((MTColorDialogCollection) this.owner, Inflation.inflate(parent,
                        R.layout.c_color_dialog_collection_item, parent, false, "inflate(...)"));
            }
            case 4: {
                Checks.checkParameter(parent, "parent");
                return new ColorPropertyHolder((MTColorPropertyView) this.owner, Inflation.inflate(parent,
                        R.layout.c_editor_property_color_item, parent, false, "inflate(...)"));
            }
            case 5: {
                Checks.checkParameter(parent, "parent");
                return new TimeZoneViewHolder((TimeZoneActivity) this.owner, Inflation.inflate(parent,
                        R.layout.a_editor_time_zone_item, parent, false, "inflate(...)"));
            }
            case 6: {
                Checks.checkParameter(parent, "parent");
                return new EntryViewHolder((ItemListController) this.owner, Inflation.inflate(parent,
                        R.layout.a_countup_entry_list_item, parent, false, "inflate(...)"));
            }
            case 7: {
                Checks.checkParameter(parent, "parent");
                return new BoardViewHolder((ItemSelectorView) this.owner, Inflation.inflate(parent,
                        R.layout.c_export_item, parent, false, "inflate(...)"));
            }
            case 8: {
                Checks.checkParameter(parent, "parent");
                AbstractHistoryListFragment fragment = (AbstractHistoryListFragment) this.owner;
                // The history fragment builds the holder itself from viewType, so the layout
                // varies with the row type. The adapter then wires the row click through a
                // ClickDispatcher and, for checkable holders, a SelectionState that reports to the
                // fragment. Both are set once per holder, while the checkbox listener is set at
                // bind time.
                ItemHolder viewHolder = fragment.createItemHolder(parent, viewType);
                DispatchLambda clickAction = new DispatchLambda(26, fragment);
                ClickDispatcher clickDispatcher = new ClickDispatcher(clickAction, 8, viewHolder);
                viewHolder.itemView.setOnClickListener(clickDispatcher);
                if (viewHolder instanceof CheckableHolder) {
                    CheckableHolder checkableHolder = (CheckableHolder) viewHolder;
                    ActionCallback callback = new ActionCallback(23, fragment);
                    checkableHolder.selection = new SelectionState(callback, checkableHolder);
                }
                return viewHolder;
            }
            case 9: {
                Checks.checkParameter(parent, "parent");
                return new LapViewHolder(Inflation.inflate(parent, R.layout.scene_single_panel_stats_stopwatch_row,
                        parent, false, "inflate(...)"));
            }
            // Matches the fallback in getItemCount and onBindViewHolder, creating a sound row for
            // any kind outside 0–9.
            default: {
                Checks.checkParameter(parent, "parent");
                return new SoundViewHolder(Inflation.inflate(parent, R.layout.a_sound_list_item,
                        parent, false, "inflate(...)"));
            }
        }
    }
}
