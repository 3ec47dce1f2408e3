/*
 * Rebuilds many parcelable types from an android Parcel through one Parcelable.Creator, whose
 * fixed classId picks the branch in both createFromParcel and newArray. Ids 0 to 13 read a tagged
 * block. ActionFactory.readHeader gives the end position, each field header's low 16 bits name a
 * field, unknown ids are skipped, and finishHeader runs after the loop. Fields may therefore
 * arrive in any order, and absent ones keep their initial values. Ids 14 to 28 and the default
 * read values in a fixed sequence or hand the parcel to a constructor, so those reads must follow
 * the writer's order exactly.
 */
package app.parcel;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.material.datepicker.b_2;
import com.google.android.material.datepicker.c_2;
import com.google.android.material.datepicker.d_2;
import com.google.android.material.datepicker.o_2;
import com.google.android.material.timepicker.g_2;
import com.google.android.play.core.review.ReviewInfo;

import app.analytics2.ConfigRecord;
import app.analytics2.CountedTag;
import app.analytics2.DetailedRecord;
import app.analytics2.BundleHolder;
import app.analytics2.BundleWrapper;
import app.analytics2.TaggedRecord;
import app.analytics2.ValueRecord;
import app.callback.AlertConfig;
import app.editor.buttons2.TimerSavedState;
import app.countdown.editor.TimeValue;
import app.holder.IntentHolder;
import app.holder.ListHolder;
import app.holder.ActionHolder;
import app.holder.ActionOptionHolder;
import app.settings.SettingsState;
import app.setting.ParcelableSetting;
import app.widget2.ActionInfo;
import app.widget2.ActionOption;
import app.timer.state.TimerRecord;
import app.alarm3.ParcelValue;
import app.editor3.IntList;
import app.job.ArgsBuilder;
import registry.EnumRegistry;
import compat.ActionFactory;
import util.Checks;
import app.compat.ParcelCompat;
import app.duration.Duration;
import app.duration.DurationFormat;
import app.link.PendingActionHolder;
import color.ArgbColor;
import model.DownloadInfo;
import records.RecordId;
import records.RecordRef;
import timer3.Timer;
import timer.state.TimerAction;
import timer.state.TimerState;

import java.util.ArrayList;
import java.util.Locale;

/**
 * One Parcelable.Creator shared by several parcelable classes; classId selects which one is built.
 */
public final class SwitchingParcelCreator implements Parcelable.Creator {
    /**
     * Set once in the constructor and read by both methods, so one instance always builds one kind
     * of object. Values 0 to 28 select a listed branch; any other value, negative ones included,
     * reaches the TimeValue default in both switches.
     */
    public final int classId;

    /**
     * No range check is made here; an unlisted id only shows up later as the default branch.
     */
    public SwitchingParcelCreator(int classId) {
        this.classId = classId;
    }

    /**
     * The type built depends only on classId, not on anything in the parcel, so callers must pair
     * each creator instance with data written for that same type.
     */
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        switch (this.classId) {
            case 0:
                // Tagged block: readHeader returns the position where the block ends, and the loop
                // below reads one field header per pass until the cursor reaches that position.
                int readHeader = ActionFactory.readHeader(parcel);
                String str = null;
                boolean z = false;
                boolean z2 = false;
                boolean z3 = false;
                IBinder iBinder = null;
                while (parcel.dataPosition() < readHeader) {
                    // The char cast keeps the low 16 bits of the header as the field id, while the
                    // full header is still passed to each reader; for example a header of
                    // 0x00080001 casts to 1 and is read as the string.
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c != 1) {
                        if (c != 2) {
                            if (c != 3) {
                                if (c != 4) {
                                    if (c != 5) {
                                        // Unknown ids are skipped rather than rejected, so extra
                                        // fields do not break this reader; if an id repeats, the
                                        // later value overwrites the earlier one.
                                        ActionFactory.skipField(parcel, readInt);
                                    } else {
                                        z3 = ActionFactory.readBoolean(parcel, readInt);
                                    }
                                } else {
                                    iBinder = ActionFactory.readBinder(parcel, readInt);
                                }
                            } else {
                                z2 = ActionFactory.readBoolean(parcel, readInt);
                            }
                        } else {
                            z = ActionFactory.readBoolean(parcel, readInt);
                        }
                    } else {
                        str = ActionFactory.readString(parcel, readInt);
                    }
                }
                // By this point any field the writer left out still holds its initial value: null
                // string, false flags and null binder.
                ActionFactory.finishHeader(parcel, readHeader);
                // Constructor order is not id order: the binder is id 4 but the third argument,
                // and flag id 5 is passed last.
                return new SessionInfo(str, z, z2, iBinder, z3);
            // Same tagged layout as case 0; here id 1 is the flag and ids 3 and 4 are the two
            // ints, which the constructor takes first.
            case 1:
                int readHeader2 = ActionFactory.readHeader(parcel);
                int i = 0;
                int i2 = 0;
                String str2 = null;
                boolean z4 = false;
                while (parcel.dataPosition() < readHeader2) {
                    int readInt2 = parcel.readInt();
                    char c2 = (char) readInt2;
                    if (c2 != 1) {
                        if (c2 != 2) {
                            if (c2 != 3) {
                                if (c2 != 4) {
                                    ActionFactory.skipField(parcel, readInt2);
                                } else {
                                    i2 = ActionFactory.readInteger(parcel, readInt2);
                                }
                            } else {
                                i = ActionFactory.readInteger(parcel, readInt2);
                            }
                        } else {
                            str2 = ActionFactory.readString(parcel, readInt2);
                        }
                    } else {
                        z4 = ActionFactory.readBoolean(parcel, readInt2);
                    }
                }
                ActionFactory.finishHeader(parcel, readHeader2);
                return new ScheduleInfo(i, i2, str2, z4);
            // Tagged layout: id 1 string, id 2 binder, ids 3 and 4 flags; a missing id leaves null
            // or false.
            case 2:
                int readHeader3 = ActionFactory.readHeader(parcel);
                String str3 = null;
                boolean z5 = false;
                boolean z6 = false;
                IBinder iBinder2 = null;
                while (parcel.dataPosition() < readHeader3) {
                    int readInt3 = parcel.readInt();
                    char c3 = (char) readInt3;
                    if (c3 != 1) {
                        if (c3 != 2) {
                            if (c3 != 3) {
                                if (c3 != 4) {
                                    ActionFactory.skipField(parcel, readInt3);
                                } else {
                                    z6 = ActionFactory.readBoolean(parcel, readInt3);
                                }
                            } else {
                                z5 = ActionFactory.readBoolean(parcel, readInt3);
                            }
                        } else {
                            iBinder2 = ActionFactory.readBinder(parcel, readInt3);
                        }
                    } else {
                        str3 = ActionFactory.readString(parcel, readInt3);
                    }
                }
                ActionFactory.finishHeader(parcel, readHeader3);
                return new ChannelInfo(str3, iBinder2, z5, z6);
            // Tagged record with nested parcelables: ids 4, 8, 10 and 12 are read through the
            // nested type's own CREATOR, so the result here also depends on those creators. Id 1
            // and any id above 12 go to skipField.
            case 3:
                int readHeader4 = ActionFactory.readHeader(parcel);
                long j = 0;
                long j2 = 0;
                long j3 = 0;
                String str4 = null;
                String str5 = null;
                ValueRecord valueRecord = null;
                String str6 = null;
                TaggedRecord taggedRecord = null;
                TaggedRecord taggedRecord2 = null;
                TaggedRecord taggedRecord3 = null;
                boolean z7 = false;
                while (parcel.dataPosition() < readHeader4) {
                    int readInt4 = parcel.readInt();
                    // A switch on the low 16 bits stands in for the nested if chain of the smaller
                    // cases; dispatch and skipping behave the same way.
                    switch ((char) readInt4) {
                        case 2:
                            str4 = ActionFactory.readString(parcel, readInt4);
                            break;
                        case 3:
                            str5 = ActionFactory.readString(parcel, readInt4);
                            break;
                        case 4:
                            valueRecord = (ValueRecord) ActionFactory.readParcelable(parcel, readInt4, ValueRecord.CREATOR);
                            break;
                        case 5:
                            // Each of the three longs (ids 5, 9 and 11) stays 0 when its id is
                            // absent.
                            j = ActionFactory.readLongValue(parcel, readInt4);
                            break;
                        case 6:
                            z7 = ActionFactory.readBoolean(parcel, readInt4);
                            break;
                        case 7:
                            str6 = ActionFactory.readString(parcel, readInt4);
                            break;
                        case 8:
                            taggedRecord = (TaggedRecord) ActionFactory.readParcelable(parcel, readInt4, TaggedRecord.CREATOR);
                            break;
                        case 9:
                            j2 = ActionFactory.readLongValue(parcel, readInt4);
                            break;
                        case 10:
                            taggedRecord2 = (TaggedRecord) ActionFactory.readParcelable(parcel, readInt4, TaggedRecord.CREATOR);
                            break;
                        case 11:
                            j3 = ActionFactory.readLongValue(parcel, readInt4);
                            break;
                        case 12:
                            taggedRecord3 = (TaggedRecord) ActionFactory.readParcelable(parcel, readInt4, TaggedRecord.CREATOR);
                            break;
                        default:
                            ActionFactory.skipField(parcel, readInt4);
                            break;
                    }
                }
                ActionFactory.finishHeader(parcel, readHeader4);
                // Arguments follow id order 2 to 12, so a new id has to be slotted into the
                // constructor call at the matching place.
                return new DetailedRecord(str4, str5, valueRecord, j, z7, str6, taggedRecord, j2, taggedRecord2, j3, taggedRecord3);
            // Only id 1 carries the bundle; every other id is skipped, so an empty block yields a
            // BundleHolder with a null bundle.
            case 4:
                int readHeader5 = ActionFactory.readHeader(parcel);
                Bundle bundle = null;
                while (parcel.dataPosition() < readHeader5) {
                    int readInt5 = parcel.readInt();
                    if ((char) readInt5 != 1) {
                        ActionFactory.skipField(parcel, readInt5);
                    } else {
                        bundle = ActionFactory.readBundle(parcel, readInt5);
                    }
                }
                ActionFactory.finishHeader(parcel, readHeader5);
                return new BundleHolder(bundle);
            // Unlike case 4, the bundle sits at id 2 and id 1 is skipped, so a block written for
            // one of the two layouts gives a null bundle when read as the other.
            case 5:
                int readHeader6 = ActionFactory.readHeader(parcel);
                Bundle bundle2 = null;
                while (parcel.dataPosition() < readHeader6) {
                    int readInt6 = parcel.readInt();
                    if ((char) readInt6 != 2) {
                        ActionFactory.skipField(parcel, readInt6);
                    } else {
                        bundle2 = ActionFactory.readBundle(parcel, readInt6);
                    }
                }
                ActionFactory.finishHeader(parcel, readHeader6);
                return new BundleWrapper(bundle2);
            // Id 1 is unused and skipped; id 3 holds a nested BundleWrapper read through
            // BundleWrapper.CREATOR, and id 5 is a long that defaults to 0.
            case 6:
                int readHeader7 = ActionFactory.readHeader(parcel);
                long j4 = 0;
                BundleWrapper bundleWrapper = null;
                String str7 = null;
                String str8 = null;
                while (parcel.dataPosition() < readHeader7) {
                    int readInt7 = parcel.readInt();
                    char c4 = (char) readInt7;
                    if (c4 != 2) {
                        if (c4 != 3) {
                            if (c4 != 4) {
                                if (c4 != 5) {
                                    ActionFactory.skipField(parcel, readInt7);
                                } else {
                                    j4 = ActionFactory.readLongValue(parcel, readInt7);
                                }
                            } else {
                                str8 = ActionFactory.readString(parcel, readInt7);
                            }
                        } else {
                            bundleWrapper = (BundleWrapper) ActionFactory.readParcelable(parcel, readInt7, BundleWrapper.CREATOR);
                        }
                    } else {
                        str7 = ActionFactory.readString(parcel, readInt7);
                    }
                }
                ActionFactory.finishHeader(parcel, readHeader7);
                // The constructor takes the strings first (ids 2 and 4), with the nested wrapper
                // (id 3) between them and the long last.
                return new TaggedRecord(str7, bundleWrapper, str8, j4);
            // Id 1 string, id 2 long, id 3 int, passed to the constructor in reverse order: int,
            // long, string.
            case 7:
                int readHeader8 = ActionFactory.readHeader(parcel);
                int i3 = 0;
                long j5 = 0;
                String str9 = null;
                while (parcel.dataPosition() < readHeader8) {
                    int readInt8 = parcel.readInt();
                    char c5 = (char) readInt8;
                    if (c5 != 1) {
                        if (c5 != 2) {
                            if (c5 != 3) {
                                ActionFactory.skipField(parcel, readInt8);
                            } else {
                                i3 = ActionFactory.readInteger(parcel, readInt8);
                            }
                        } else {
                            j5 = ActionFactory.readLongValue(parcel, readInt8);
                        }
                    } else {
                        str9 = ActionFactory.readString(parcel, readInt8);
                    }
                }
                ActionFactory.finishHeader(parcel, readHeader8);
                return new CountedTag(i3, j5, str9);
            // Largest layout, with 31 constructor arguments from ids 2 to 35. Several initial
            // values are not zero and apply whenever the writer omits their id: str10 to str12
            // start as empty strings, z10 and z8 as true, and i5 as 100.
            case 8:
                int readHeader9 = ActionFactory.readHeader(parcel);
                String str10 = "";
                String str11 = "";
                String str12 = "";
                long j6 = 0;
                long j7 = 0;
                long j9 = 0;
                long j10 = 0;
                long j11 = 0;
                long j13 = 0;
                long j12 = 0;
                // -2147483648 is Integer.MIN_VALUE widened to long; j8 keeps it when id 11 is
                // absent.
                long j8 = -2147483648L;
                String str13 = null;
                String str14 = null;
                String str15 = null;
                String str16 = null;
                String str17 = null;
                String str18 = null;
                String str19 = null;
                Boolean bool = null;
                ArrayList<String> arrayList2 = null;
                String str21 = null;
                String str20 = null;
                String str26 = null;
                boolean z10 = true;
                boolean z11 = false;
                int i4 = 0;
                boolean z8 = true;
                boolean z12 = false;
                boolean z9 = false;
                int i5 = 100;
                int i6 = 0;
                while (parcel.dataPosition() < readHeader9) {
                    int readInt9 = parcel.readInt();
                    // Ids 1, 17, 20, 33 and anything above 35 have no case and reach skipField, so
                    // a parcel carrying one of them is still read without error.
                    switch ((char) readInt9) {
                        case 2:
                            str13 = ActionFactory.readString(parcel, readInt9);
                            break;
                        case 3:
                            str14 = ActionFactory.readString(parcel, readInt9);
                            break;
                        case 4:
                            str15 = ActionFactory.readString(parcel, readInt9);
                            break;
                        case 5:
                            str16 = ActionFactory.readString(parcel, readInt9);
                            break;
                        case 6:
                            j6 = ActionFactory.readLongValue(parcel, readInt9);
                            break;
                        case 7:
                            j7 = ActionFactory.readLongValue(parcel, readInt9);
                            break;
                        case 8:
                            str17 = ActionFactory.readString(parcel, readInt9);
                            break;
                        case 9:
                            z10 = ActionFactory.readBoolean(parcel, readInt9);
                            break;
                        case 10:
                            z11 = ActionFactory.readBoolean(parcel, readInt9);
                            break;
                        case 11:
                            j8 = ActionFactory.readLongValue(parcel, readInt9);
                            break;
                        case 12:
                            str18 = ActionFactory.readString(parcel, readInt9);
                            break;
                        case 13:
                            j9 = ActionFactory.readLongValue(parcel, readInt9);
                            break;
                        case 14:
                            j10 = ActionFactory.readLongValue(parcel, readInt9);
                            break;
                        case 15:
                            i4 = ActionFactory.readInteger(parcel, readInt9);
                            break;
                        case 16:
                            z8 = ActionFactory.readBoolean(parcel, readInt9);
                            break;
                        case 18:
                            z12 = ActionFactory.readBoolean(parcel, readInt9);
                            break;
                        case 19:
                            str19 = ActionFactory.readString(parcel, readInt9);
                            break;
                        case 21: {
                            // nullable boolean stored as a 4-byte int field
                            int size = ActionFactory.readFieldSize(parcel, readInt9);
                            // A size of 0 means null was stored; otherwise the field must be
                            // exactly 4 bytes, and any non-zero int becomes true, so 2 reads as
                            // true and 0 as false.
                            if (size == 0) {
                                bool = null;
                            } else {
                                ActionFactory.checkFieldSize(parcel, size, 4);
                                bool = parcel.readInt() != 0;
                            }
                            break;
                        }
                        case 22:
                            j11 = ActionFactory.readLongValue(parcel, readInt9);
                            break;
                        case 23: {
                            int size = ActionFactory.readFieldSize(parcel, readInt9);
                            // The start position is saved before the list is read so the cursor
                            // can be set to start plus size afterwards, landing at the field's end
                            // whatever the list reader consumed. A field of size 40 starting at
                            // 100 leaves the cursor at 140.
                            int dataPosition = parcel.dataPosition();
                            if (size == 0) {
                                arrayList2 = null;
                            } else {
                                arrayList2 = parcel.createStringArrayList();
                                parcel.setDataPosition(dataPosition + size);
                            }
                            break;
                        }
                        case 24:
                            str21 = ActionFactory.readString(parcel, readInt9);
                            break;
                        case 25:
                            str10 = ActionFactory.readString(parcel, readInt9);
                            break;
                        case 26:
                            str11 = ActionFactory.readString(parcel, readInt9);
                            break;
                        case 27:
                            str20 = ActionFactory.readString(parcel, readInt9);
                            break;
                        case 28:
                            z9 = ActionFactory.readBoolean(parcel, readInt9);
                            break;
                        case 29:
                            j13 = ActionFactory.readLongValue(parcel, readInt9);
                            break;
                        case 30:
                            // Without id 30 this stays 100 rather than 0.
                            i5 = ActionFactory.readInteger(parcel, readInt9);
                            break;
                        case 31:
                            str12 = ActionFactory.readString(parcel, readInt9);
                            break;
                        case 32:
                            i6 = ActionFactory.readInteger(parcel, readInt9);
                            break;
                        case 34:
                            j12 = ActionFactory.readLongValue(parcel, readInt9);
                            break;
                        case 35:
                            str26 = ActionFactory.readString(parcel, readInt9);
                            break;
                        default:
                            ActionFactory.skipField(parcel, readInt9);
                            break;
                    }
                }
                ActionFactory.finishHeader(parcel, readHeader9);
                // Argument order differs from id order: str21 (id 24) comes before str10 and str11
                // (ids 25 and 26), and i6 (id 32) precedes j12 (id 34). Keep this call aligned
                // with ConfigRecord's parameters when an id is added.
                return new ConfigRecord(str13, str14, str15, str16, j6, j7, str17, z10, z11, j8, str18, j9, j10, i4, z8, z12, str19, bool, j11, arrayList2, str21, str10, str11, str20, z9, j13, i5, str12, i6, j12, str26);
            // Three fields are nullable boxed numbers. A size of 0 gives null; otherwise the size
            // must be 8 for the Long and the Double, or 4 for the Float, before the raw value is
            // read.
            case 9:
                int readHeader10 = ActionFactory.readHeader(parcel);
                long j14 = 0;
                Double d = null;
                Long l = null;
                Float f = null;
                String str22 = null;
                String str23 = null;
                String str24 = null;
                int i7 = 0;
                while (parcel.dataPosition() < readHeader10) {
                    int readInt10 = parcel.readInt();
                    switch ((char) readInt10) {
                        case 1:
                            i7 = ActionFactory.readInteger(parcel, readInt10);
                            break;
                        case 2:
                            str23 = ActionFactory.readString(parcel, readInt10);
                            break;
                        case 3:
                            j14 = ActionFactory.readLongValue(parcel, readInt10);
                            break;
                        case 4: {
                            int size = ActionFactory.readFieldSize(parcel, readInt10);
                            if (size == 0) {
                                l = null;
                            } else {
                                // The size check runs before readLong, so a mismatched width does
                                // not consume a value from the wrong spot.
                                ActionFactory.checkFieldSize(parcel, size, 8);
                                l = parcel.readLong();
                            }
                            break;
                        }
                        case 5: {
                            int size = ActionFactory.readFieldSize(parcel, readInt10);
                            if (size == 0) {
                                f = null;
                            } else {
                                ActionFactory.checkFieldSize(parcel, size, 4);
                                f = parcel.readFloat();
                            }
                            break;
                        }
                        case 6:
                            str24 = ActionFactory.readString(parcel, readInt10);
                            break;
                        case 7:
                            str22 = ActionFactory.readString(parcel, readInt10);
                            break;
                        case 8: {
                            int size = ActionFactory.readFieldSize(parcel, readInt10);
                            if (size == 0) {
                                d = null;
                            } else {
                                ActionFactory.checkFieldSize(parcel, size, 8);
                                d = parcel.readDouble();
                            }
                            break;
                        }
                        default:
                            ActionFactory.skipField(parcel, readInt10);
                            break;
                    }
                }
                ActionFactory.finishHeader(parcel, readHeader10);
                // The constructor takes the values in id order 1 to 8, and the three boxed numbers
                // stay null when their ids are missing.
                return new ValueRecord(i7, str23, j14, l, f, str24, str22, d);
            // Ids 1 and 2 are both ints and easy to swap. Id 1 (i9) is the first constructor
            // argument and id 2 (i8) the second; id 3 is an Intent read with Intent.CREATOR.
            case 10:
                int readHeader11 = ActionFactory.readHeader(parcel);
                int i8 = 0;
                int i9 = 0;
                Intent intent = null;
                while (parcel.dataPosition() < readHeader11) {
                    int readInt11 = parcel.readInt();
                    char c7 = (char) readInt11;
                    if (c7 != 1) {
                        if (c7 != 2) {
                            if (c7 != 3) {
                                ActionFactory.skipField(parcel, readInt11);
                            } else {
                                intent = (Intent) ActionFactory.readParcelable(parcel, readInt11, Intent.CREATOR);
                            }
                        } else {
                            i8 = ActionFactory.readInteger(parcel, readInt11);
                        }
                    } else {
                        i9 = ActionFactory.readInteger(parcel, readInt11);
                    }
                }
                ActionFactory.finishHeader(parcel, readHeader11);
                return new IntentHolder(i9, i8, intent);
            // Id 1 is a string list read the same way as id 23 in case 8, and id 2 is a string;
            // the constructor takes the string first.
            case 11:
                int readHeader12 = ActionFactory.readHeader(parcel);
                ArrayList<String> arrayList = null;
                String str25 = null;
                while (parcel.dataPosition() < readHeader12) {
                    int readInt12 = parcel.readInt();
                    char c8 = (char) readInt12;
                    if (c8 != 1) {
                        if (c8 != 2) {
                            ActionFactory.skipField(parcel, readInt12);
                        } else {
                            str25 = ActionFactory.readString(parcel, readInt12);
                        }
                    } else {
                        int readFieldSize = ActionFactory.readFieldSize(parcel, readInt12);
                        // Saving the position before the list is read lets the cursor jump to the
                        // field's end afterwards, as in case 8.
                        int dataPosition = parcel.dataPosition();
                        if (readFieldSize == 0) {
                            arrayList = null;
                        } else {
                            arrayList = parcel.createStringArrayList();
                            parcel.setDataPosition(dataPosition + readFieldSize);
                        }
                    }
                }
                ActionFactory.finishHeader(parcel, readHeader12);
                return new ListHolder(str25, arrayList);
            // Id 1 int and id 2 a nested ActionInfo read through its CREATOR; a missing id 2
            // leaves the action null.
            case 12:
                int readHeader13 = ActionFactory.readHeader(parcel);
                int i10 = 0;
                ActionInfo actionInfo = null;
                while (parcel.dataPosition() < readHeader13) {
                    int readInt13 = parcel.readInt();
                    char c9 = (char) readInt13;
                    if (c9 != 1) {
                        if (c9 != 2) {
                            ActionFactory.skipField(parcel, readInt13);
                        } else {
                            actionInfo = (ActionInfo) ActionFactory.readParcelable(parcel, readInt13, ActionInfo.CREATOR);
                        }
                    } else {
                        i10 = ActionFactory.readInteger(parcel, readInt13);
                    }
                }
                ActionFactory.finishHeader(parcel, readHeader13);
                return new ActionHolder(i10, actionInfo);
            // Id 1 int, id 2 ExportSession and id 3 ActionOption; each nested parcelable is read
            // through its own CREATOR and passed in id order.
            case 13:
                int readHeader14 = ActionFactory.readHeader(parcel);
                int i11 = 0;
                ExportSession exportSession = null;
                ActionOption actionOption = null;
                while (parcel.dataPosition() < readHeader14) {
                    int readInt14 = parcel.readInt();
                    char c10 = (char) readInt14;
                    if (c10 != 1) {
                        if (c10 != 2) {
                            if (c10 != 3) {
                                ActionFactory.skipField(parcel, readInt14);
                            } else {
                                actionOption = (ActionOption) ActionFactory.readParcelable(parcel, readInt14, ActionOption.CREATOR);
                            }
                        } else {
                            exportSession = (ExportSession) ActionFactory.readParcelable(parcel, readInt14, ExportSession.CREATOR);
                        }
                    } else {
                        i11 = ActionFactory.readInteger(parcel, readInt14);
                    }
                }
                ActionFactory.finishHeader(parcel, readHeader14);
                return new ActionOptionHolder(i11, exportSession, actionOption);
            // Fixed-sequence layout with no field ids, so the reads below must match the writer
            // field for field; one missing or extra read shifts every later value. Each preset on
            // the next lines is replaced by a read further down, so the result carries only what
            // the parcel holds.
            case 14:
                SettingsState settingsState = new SettingsState(0);
                settingsState.radius = 255;
                settingsState.stroke = -2;
                settingsState.shadow = -2;
                settingsState.weight = -2;
                settingsState.enabled = Boolean.TRUE;
                settingsState.level = parcel.readInt();
                // Nullable Integer fields travel as Serializable objects, so a written null comes
                // back as null rather than as a number.
                settingsState.border = (Integer) parcel.readSerializable();
                settingsState.padding = (Integer) parcel.readSerializable();
                settingsState.paddingStart = (Integer) parcel.readSerializable();
                settingsState.paddingEnd = (Integer) parcel.readSerializable();
                settingsState.paddingTop = (Integer) parcel.readSerializable();
                settingsState.paddingBottom = (Integer) parcel.readSerializable();
                settingsState.margin = (Integer) parcel.readSerializable();
                // This int replaces the 255 preset; stroke, shadow and weight likewise replace
                // their -2 presets a few reads later.
                settingsState.radius = parcel.readInt();
                settingsState.contentDescription = parcel.readString();
                settingsState.stroke = parcel.readInt();
                settingsState.shadow = parcel.readInt();
                settingsState.weight = parcel.readInt();
                settingsState.notes = parcel.readString();
                settingsState.info = parcel.readString();
                settingsState.helpText = parcel.readInt();
                settingsState.minHeight = (Integer) parcel.readSerializable();
                settingsState.maxLines = (Integer) parcel.readSerializable();
                settingsState.lineSpacing = (Integer) parcel.readSerializable();
                settingsState.channel = (Integer) parcel.readSerializable();
                settingsState.id = (Integer) parcel.readSerializable();
                settingsState.min = (Integer) parcel.readSerializable();
                settingsState.max = (Integer) parcel.readSerializable();
                settingsState.group = (Integer) parcel.readSerializable();
                settingsState.spacingStart = (Integer) parcel.readSerializable();
                settingsState.spacingEnd = (Integer) parcel.readSerializable();
                // The Boolean.TRUE preset is replaced here, and a written null leaves enabled
                // null.
                settingsState.enabled = (Boolean) parcel.readSerializable();
                // Locale is Serializable, so it is read the same way as the boxed values around
                // it.
                settingsState.locale = (Locale) parcel.readSerializable();
                settingsState.autoAdjust = (Boolean) parcel.readSerializable();
                return settingsState;
            // The constructor reads from the parcel first, and readValue then takes the next value
            // in sequence using ParcelableSetting's class loader, so these two steps cannot be
            // swapped.
            case 15:
                ParcelableSetting parcelableSetting = new ParcelableSetting(parcel);
                parcelableSetting.value = (Integer) parcel.readValue(ParcelableSetting.class.getClassLoader());
                return parcelableSetting;
            // Read order is three o_2 values, then one b_2, then an int, but the constructor
            // receives first, second, extra, third and the int; both orders must stay in step with
            // the writer.
            case 16:
                o_2 first = (o_2) parcel.readParcelable(o_2.class.getClassLoader());
                o_2 second = (o_2) parcel.readParcelable(o_2.class.getClassLoader());
                o_2 third = (o_2) parcel.readParcelable(o_2.class.getClassLoader());
                b_2 extra = (b_2) parcel.readParcelable(b_2.class.getClassLoader());
                return new c_2(first, second, extra, third, parcel.readInt());
            // A single long is the whole payload.
            case 17:
                return new d_2(parcel.readLong());
            case 18:
                // Java evaluates arguments left to right, so the first int read becomes the first
                // argument to o_2.a.
                return o_2.a(parcel.readInt(), parcel.readInt());
            case 19:
                return new g_2(parcel);
            case 20:
                // Arguments are evaluated left to right, so the PendingIntent is read before the
                // int, and any non-zero int becomes true.
                return new PendingActionHolder((PendingIntent) parcel.readParcelable(ReviewInfo.class.getClassLoader()), parcel.readInt() != 0);
            case 21:
                Checks.checkParameter(parcel, "parcel");
                return new DownloadInfo(parcel);
            case 22:
                Checks.checkParameter(parcel, "parcel");
                String readString = parcel.readString();
                Checks.checkNotNull(readString);
                return new RecordId(readString);
            // Layout: optional record id string, duration long, flag byte, int. A null string
            // yields a null RecordRef instead of a reference built from an empty id, and any
            // non-zero byte reads as true.
            case 23:
                Checks.checkParameter(parcel, "parcel");
                Object creator = AlertConfig.CREATOR;
                String readString2 = parcel.readString();
                RecordRef recordRef = readString2 != null ? new RecordRef(new RecordId(readString2)) : null;
                Duration duration2 = new Duration(parcel.readLong());
                boolean z13 = parcel.readByte() != 0;
                int readInt15 = parcel.readInt();
                return new AlertConfig(recordRef, duration2, z13, readInt15);
            // Layout: long, optional id string, long. Both longs become Duration values, and the
            // reference is null when the string is null.
            case 24:
                Checks.checkParameter(parcel, "parcel");
                Duration duration3 = new Duration(parcel.readLong());
                String readString3 = parcel.readString();
                RecordRef recordRef2 = readString3 != null ? new RecordRef(new RecordId(readString3)) : null;
                return new TimerRecord(duration3, recordRef2, new Duration(parcel.readLong()));
            // Presets are set first and the fields are then read in order. Time, color and count
            // are always overwritten. Name, finishAlert and note keep a preset only when the
            // parcel holds null for them: a null name or note becomes an empty string, and a null
            // alert becomes AlertConfig.DEFAULT.
            case 25:
                Checks.checkParameter(parcel, "parcel");
                Timer timer = new Timer(0);
                timer.time = Duration.ZERO;
                timer.color = ArgbColor.TRANSPARENT;
                timer.name = "";
                timer.count = 1;
                AlertConfig defaultAlert = AlertConfig.DEFAULT;
                timer.finishAlert = defaultAlert;
                timer.note = "";
                timer.time = new Duration(parcel.readLong());
                timer.color = new ArgbColor(parcel.readInt());
                String readString9 = parcel.readString();
                timer.name = readString9 == null ? "" : readString9;
                timer.count = parcel.readInt();
                ClassLoader classLoader = AlertConfig.class.getClassLoader();
                Parcelable parcelable;
                // On API 34 and above the typed read is given AlertConfig.class. Below 34 an
                // untyped read is followed by an explicit isInstance check that throws
                // BadParcelableException naming both classes; a null read passes the check and
                // later falls back to the default alert.
                if (Build.VERSION.SDK_INT >= 34) {
                    parcelable = ParcelCompat.readParcelableTyped(parcel, classLoader, AlertConfig.class);
                } else {
                    parcelable = parcel.readParcelable(classLoader);
                    if (parcelable != null && !AlertConfig.class.isInstance(parcelable)) {
                        String message = "Parcelable " + String.valueOf(parcelable.getClass())
                                + " is not a subclass of required class " + AlertConfig.class.getName()
                                + " provided in the parameter";
                        throw new BadParcelableException(message);
                    }
                }
                AlertConfig alertConfig = (AlertConfig) parcelable;
                timer.finishAlert = alertConfig != null ? alertConfig : defaultAlert;
                String readString10 = parcel.readString();
                timer.note = readString10 != null ? readString10 : "";
                return timer;
            case 26:
                Checks.checkParameter(parcel, "parcel");
                String readString4 = parcel.readString();
                Checks.checkNotNull(readString4);
                return new ParcelValue(readString4);
            case 27:
                Checks.checkParameter(parcel, "parcel");
                return new IntList(parcel);
            // Three optional strings in order: timer key, state key and action key. Each null
            // string leaves its field null, while a non-null key missing from its lookup map ends
            // the read with an exception instead of leaving a null field.
            case 28:
                Checks.checkParameter(parcel, "parcel");
                TimerSavedState timerSavedState = new TimerSavedState();
                String readString5 = parcel.readString();
                timerSavedState.timerKey = readString5 != null ? new RecordId(readString5) : null;
                String readString6 = parcel.readString();
                TimerState timerState;
                if (readString6 != null) {
                    TimerState.STATE_DEFAULT.getClass();
                    // The string is looked up in TimerState.STATE_BY_KEY. A null string leaves colorKey
                    // null.
                    timerState = (TimerState) TimerState.STATE_BY_KEY.get(readString6);
                    if (timerState == null) {
                        // Whether or not requireKnownKey throws, the next line does, since throw
                        // null raises NullPointerException; this branch never reaches the
                        // assignment.
                        ArgsBuilder.requireKnownKey(readString6, "o8iv");
                        throw null;
                    }
                } else {
                    timerState = null;
                }
                timerSavedState.colorKey = timerState;
                String readString7 = parcel.readString();
                TimerAction timerAction = null;
                if (readString7 != null) {
                    TimerAction.ACTION_DEFAULT.getClass();
                    // Same rule as the state lookup above, using ACTION_BY_KEY; a found action is
                    // stored as soundKey.
                    timerAction = (TimerAction) TimerAction.ACTION_BY_KEY.get(readString7);
                    if (timerAction == null) {
                        ArgsBuilder.requireKnownKey(readString7, "ht6p");
                        throw null;
                    }
                }
                timerSavedState.soundKey = timerAction;
                return timerSavedState;
            // Reached by any classId outside 0 to 28. Layout: duration long, a required format key
            // string resolved through EnumRegistry.fromKey, then a flag byte where any non-zero
            // value is true.
            default:
                Checks.checkParameter(parcel, "parcel");
                Duration duration4 = new Duration(parcel.readLong());
                EnumRegistry enumRegistry = DurationFormat.PARSER;
                String readString8 = parcel.readString();
                Checks.checkNotNull(readString8);
                enumRegistry.getClass();
                DurationFormat durationFormat = EnumRegistry.fromKey(readString8);
                boolean z14 = parcel.readByte() != 0;
                return new TimeValue(duration4, durationFormat, z14);
        }
    }

    /**
     * Returns an array of length i with null elements, typed by classId and following the same id
     * numbering as createFromParcel; unlisted ids again fall to TimeValue. A new type needs a case
     * in both switches under the same id.
     */
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        switch (this.classId) {
            case 0:
                return new SessionInfo[i];
            case 1:
                return new ScheduleInfo[i];
            case 2:
                return new ChannelInfo[i];
            case 3:
                return new DetailedRecord[i];
            case 4:
                return new BundleHolder[i];
            case 5:
                return new BundleWrapper[i];
            case 6:
                return new TaggedRecord[i];
            case 7:
                return new CountedTag[i];
            case 8:
                return new ConfigRecord[i];
            case 9:
                return new ValueRecord[i];
            case 10:
                return new IntentHolder[i];
            case 11:
                return new ListHolder[i];
            case 12:
                return new ActionHolder[i];
            case 13:
                return new ActionOptionHolder[i];
            case 14:
                return new SettingsState[i];
            case 15:
                return new ParcelableSetting[i];
            case 16:
                return new c_2[i];
            case 17:
                return new d_2[i];
            case 18:
                return new o_2[i];
            case 19:
                return new g_2[i];
            case 20:
                return new ReviewInfo[i];
            case 21:
                return new DownloadInfo[i];
            case 22:
                return new RecordId[i];
            case 23:
                return new AlertConfig[i];
            case 24:
                return new TimerRecord[i];
            case 25:
                return new Timer[i];
            case 26:
                return new ParcelValue[i];
            case 27:
                return new IntList[i];
            case 28:
                return new TimerSavedState[i];
            default:
                return new TimeValue[i];
        }
    }
}
