/*
 * Saves and restores a label, two integer lists and an extra string in a fixed binary layout: a
 * flag and the label, a count and the ids, a count and the codes, then a flag and the extra
 * string. readExternal must read in exactly the order writeExternal writes, because a change on
 * either side misaligns every later field.
 */
package app.persist;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;

/**
 * Two integer lists written via {@link java.io.Externalizable}. The optional strings
 * {@link #label} and {@link #extra} are each preceded by a flag telling whether they are present.
 */
public final class SavedIdLists implements Externalizable {

	private static final long serialVersionUID = 1L;

    public String label = "";
	/**
	 * Controls whether label is written. When it is false the label text is dropped, and a reader
	 * keeps the "" default.
	 */
	public boolean hasLabel;

	/**
	 * Elements must be Integer objects, or writeExternal fails its cast with a ClassCastException.
	 */
	public final ArrayList ids = new ArrayList();
	public final ArrayList codes = new ArrayList();

    public String extra = "";
	public boolean hasExtra;

    @Override
    public final void readExternal(ObjectInput in) throws IOException {
		if (in.readBoolean()) {
            label = in.readUTF();
			hasLabel = true;
		}

        // Entries are appended, so the lists should be empty on entry, as they are on a new
        // instance. A count of 0 or less reads nothing.
        final int n = in.readInt();
        for (int i = 0; i < n; i++) {
            ids.add(Integer.valueOf(in.readInt()));
        }

        final int m = in.readInt();
        for (int i = 0; i < m; i++) {
            codes.add(Integer.valueOf(in.readInt()));
        }

		if (in.readBoolean()) {
            extra = in.readUTF();
			hasExtra = true;
		}
    }

    @Override
    public final void writeExternal(ObjectOutput out) throws IOException {
		out.writeBoolean(hasLabel);
		if (hasLabel) {
            // writeUTF throws UTFDataFormatException if the encoded string is longer than 65535
            // bytes.
            out.writeUTF(label);
		}

        final int n = ids.size();
        out.writeInt(n);
        for (int i = 0; i < n; i++) {
            out.writeInt(((Integer) ids.get(i)).intValue());
        }

        final int m = codes.size();
        out.writeInt(m);
        for (int i = 0; i < m; i++) {
            out.writeInt(((Integer) codes.get(i)).intValue());
        }

		out.writeBoolean(hasExtra);
		if (hasExtra) {
            out.writeUTF(extra);
		}
    }
}
