/*
 * Reads and writes fields in an Android Parcel, where each field begins with two ints: the field's
 * total length, then its id. While writing, beginField back-patches the previous field's length
 * through endRecord; while reading, seekTo walks headers forward to the wanted id. startRecord
 * opens a nested record that shares the parcel and the three tables.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

public class RecordParcel extends RecordBase
{
    public final int endPosition;
    public int currentKey;
    public int currentMark;
    public int position;
    public final Parcel parcel;
    public final String prefix;
    public final int startPosition;
    /**
     * Maps each field id being written to the parcel offset of its header, so endRecord can return
     * there and fill in the length.
     */
    public final SparseIntArray positions;

    public RecordParcel(final Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new n0.a_2(), new n0.a_2(), new n0.a_2());
    }

    public RecordParcel(final Parcel parcel, final int startPosition, final int endPosition, final String prefix, final n0.a_2 table, final n0.a_2 table2, final n0.a_2 table3) {
        super(table, table2, table3);
        this.currentMark = -1;
        this.currentKey = -1;
        this.positions = new SparseIntArray();
        this.parcel = parcel;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.prefix = prefix;
        this.position = startPosition;
    }

    /**
     * The previous field must be closed before the new header goes in, because endRecord measures
     * up to the current position. The 0 is a length placeholder that is patched later.
     */
    @Override
    public void beginField(final int currentMark) {
        this.endRecord();
        this.currentMark = currentMark;
        this.positions.put(currentMark, this.parcel.dataPosition());
        this.writeInt(0);
        this.writeInt(currentMark);
    }

    /**
     * Overwrites the placeholder with the current position minus the header offset, then restores
     * the position; a field whose header sits at 100 and whose data ends at 120 gets length 20,
     * header included.
     */
    @Override
    public void endRecord() {
        if (this.currentMark >= 0) {
            final int value = this.positions.get(this.currentMark);
            final int dataPosition = this.parcel.dataPosition();
            this.parcel.setDataPosition(value);
            this.parcel.writeInt(dataPosition - value);
            this.parcel.setDataPosition(dataPosition);
        }
    }

    @Override
    public boolean readBoolean() {
        return this.parcel.readInt() != 0;
    }

    /**
     * A length of -1, as written by writeByteArray for null, reads back as null.
     */
    @Override
    public byte[] readByteArray() {
        final int int1 = this.parcel.readInt();
        byte[] array;
        if (int1 < 0) {
            array = null;
        }
        else {
            final byte[] byteArray = new byte[int1];
            this.parcel.readByteArray(byteArray);
            array = byteArray;
        }
        return array;
    }

    @Override
    public CharSequence readCharSequence() {
        return (CharSequence)TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.parcel);
    }

    @Override
    public int readInt() {
        return this.parcel.readInt();
    }

    @Override
    public Parcelable readParcelable() {
        return this.parcel.readParcelable(this.getClass().getClassLoader());
    }

    @Override
    public String readString() {
        return this.parcel.readString();
    }

    /**
     * Each pass reads the header at position and advances position by its length, leaving the
     * parcel just past that header so the caller reads the field's data. It returns false early
     * once the current key's decimal text sorts after n's, e.g. key 2 against n 10, since "2"
     * follows "10".
     */
    @Override
    public boolean seekTo(final int n) {
        while (this.position < this.endPosition) {
            if (this.currentKey == n) {
                return true;
            }
            if (String.valueOf(this.currentKey).compareTo(String.valueOf(n)) > 0) {
                return false;
            }
            this.parcel.setDataPosition(this.position);
            final int int1 = this.parcel.readInt();
            this.currentKey = this.parcel.readInt();
            this.position += int1;
        }
        return this.currentKey == n;
    }

    /**
     * The child starts at the current data position and ends at the parent's end if the parent has
     * not moved yet, otherwise at the parent's position, which is the end of the field just
     * sought.
     */
    @Override
    public RecordBase startRecord() {
        return new RecordParcel(this.parcel, this.parcel.dataPosition(), (this.position == this.startPosition) ? this.endPosition : this.position, this.prefix + "  ", this.first, this.second, this.third);
    }

    @Override
    public void writeBoolean(final boolean b) {
        this.parcel.writeInt((int)(b ? 1 : 0));
    }

    @Override
    public void writeByteArray(final byte[] array) {
        if (array != null) {
            this.parcel.writeInt(array.length);
            this.parcel.writeByteArray(array);
        }
        else {
            this.parcel.writeInt(-1);
        }
    }

    @Override
    public void writeCharSequence(final CharSequence charSequence) {
        TextUtils.writeToParcel(charSequence, this.parcel, 0);
    }

    @Override
    public void writeInt(final int n) {
        this.parcel.writeInt(n);
    }

    @Override
    public void writeParcelable(final Parcelable parcelable) {
        this.parcel.writeParcelable(parcelable, 0);
    }

    @Override
    public void writeString(final String s) {
        this.parcel.writeString(s);
    }
}
