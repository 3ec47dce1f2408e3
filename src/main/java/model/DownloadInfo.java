/*
 * Immutable download record holding an id, a name, a size and a local file. It can be built from a
 * Parcel, a keyed ValueReader, a RecordId with a size, or plain strings. writeToParcel writes id,
 * name, size and the absolute path in the order the Parcel constructor reads them back, so the two
 * must change together.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import util.Checks;
import app.parcel.SwitchingParcelCreator;
import app.rd.ValueReader;
import registry.Registry;
import codec.RuleCodec;
import records.RecordId;

import java.io.File;

public final class DownloadInfo implements Parcelable {

    public final static RuleCodec factory = new RuleCodec(15, 0);
    public final static Registry converter = new Registry(1);
    public static final Creator<DownloadInfo> CREATOR = new SwitchingParcelCreator(21);

    public final String id;
    public final String name;
    public final long size;
    public final File file;

    /**
     * Reads fields in exactly the order writeToParcel writes them; a null string read from the
     * parcel fails Checks.checkNotNull.
     */
    public DownloadInfo(Parcel parcel){
        Checks.checkParameter(parcel, "parcel");

        String string = parcel.readString();
        Checks.checkNotNull(string);
        this.id = string;
        String string2 = parcel.readString();
        Checks.checkNotNull(string2);
        this.name = string2;
        this.size = parcel.readLong();
        String string3 = parcel.readString();
        Checks.checkNotNull(string3);
        // The file is rebuilt from the stored absolute path, so a file that began relative comes
        // back absolute.
        this.file = new File(string3);

    }

    public DownloadInfo(ValueReader valueReader) {
        Checks.checkParameter(valueReader, "source");
        // Each key must hold a non-null value; otherwise Checks.checkNotNull fails.
        String string = valueReader.getString("h8du");
        Checks.checkNotNull(string);
        this.id = string;

        String string2 = valueReader.getString("tq2m");
        Checks.checkNotNull(string2);
        this.name = string2;

        Long lg = valueReader.getLong("bed7");
        Checks.checkNotNull(lg);
        // The boxed Long is unboxed into the primitive size after the null check.
        this.size = lg;

        String string3 = valueReader.getString("im4o");
        Checks.checkNotNull(string3);
        this.file = new File(string3);
    }

    /**
     * id and name come from the record id's two parts; only file is passed to checkParameter.
     */
    public DownloadInfo(RecordId recordId, long size, File file) {
        Checks.checkParameter(file, "file");
        this.id = recordId.getFirstPart();
        this.name = recordId.getSecondPart();
        this.size = size;
        this.file = file;
    }

    /**
     * Size starts at 0. Only name and file are checked, so id is stored as given.
     */
    public DownloadInfo(String string, String string2, File file) {
        Checks.checkParameter(string2, "name");
        Checks.checkParameter(file, "file");
        this.id = string;
        this.name = string2;
        this.size = 0L;
        this.file = file;
    }

    @Override
    public int describeContents () {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

        Checks.checkParameter(out, "parcel");
        out.writeString(this.id);
        out.writeString(this.name);
        out.writeLong(this.size);
        // Stores the absolute path, which the Parcel constructor turns back into a File.
        out.writeString(this.file.getAbsolutePath());
    }
}
