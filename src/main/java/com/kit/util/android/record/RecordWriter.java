package com.kit.util.android.record;

/**
 * Writes a record: a header naming it, then its values.
 */
public interface RecordWriter {
	boolean writeHeader(String name);

	void write(String value);
}
