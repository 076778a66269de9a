package app.persist;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;

/**
 * State written via {@link java.io.Externalizable}. The optional strings {@link #note} and
 * {@link #tag} are each preceded by a flag telling whether they are present.
 */
public final class SavedState implements Externalizable {

	private static final long serialVersionUID = 1L;

	public String name = "";
	public String title = "";
	/** Elements are strings. */
	public final ArrayList items = new ArrayList();
	public String note = "";
	/** Whether {@link #note} is written. */
	public boolean hasNote;
	public boolean enabled = false;
	public String tag = "";
	/** Whether {@link #tag} is written. */
	public boolean hasTag;

	public SavedState() {
		// Externalizable requires a public no-arg constructor
	}

	@Override
	public final void readExternal(ObjectInput in) throws IOException {
		// Read order must match writeExternal field for field; changing the order on either side
		// breaks reading of existing saved data.
		name = in.readUTF();
		title = in.readUTF();

		// The count comes first; zero reads no items. Items are appended, so reading into a used
		// instance keeps its old entries.
		final int n = in.readInt();
		for (int i = 0; i < n; i++) {
			items.add(in.readUTF());
		}

		// When the flag is false, note and hasNote keep their current values.
		if (in.readBoolean()) {
			note = in.readUTF();
			hasNote = true;
		}

		if (in.readBoolean()) {
			tag = in.readUTF();
			hasTag = true;
		}

		// enabled is stored last, after both optional strings.
		enabled = in.readBoolean();
	}

	@Override
	public final void writeExternal(ObjectOutput out) throws IOException {
		out.writeUTF(name);
		out.writeUTF(title);

		final int n = items.size();
		out.writeInt(n);
		for (int i = 0; i < n; i++) {
			out.writeUTF((String) items.get(i));
		}

		out.writeBoolean(hasNote);
		if (hasNote) {
			out.writeUTF(note);
		}

		out.writeBoolean(hasTag);
		if (hasTag) {
			out.writeUTF(tag);
		}

		out.writeBoolean(enabled);
	}
}
