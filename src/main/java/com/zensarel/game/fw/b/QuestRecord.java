package com.zensarel.game.fw.b;

/**
 * Represents the progress of a quest.
 */
public class QuestRecord {

	/**
	 * Separates individual values.
	 */
	private static final String SEPARATOR = ",";

	/**
	 * The internal parser index.
	 */
	private int index;

	/**
	 * A list of all values read from the source string.
	 */
	private Object[] values;

	/**
	 * An internal buffer used when writing this record to String.
	 */
	private StringBuilder buffer;

	/**
	 * The delimiter the buffer is using.
	 */
	private String delimiter;

	/**
	 * Parses the given String into individual values.
	 */
	private void parse(final String source, final String delimiter) {
		index = 0;
		// split takes a regular expression and drops trailing empty values, so "true," yields one
		// value.
		values = source.split(delimiter);
	}

	private void reset(final String delimiter) {
		// The builder is reused because pooled records are written many times.
		if (buffer == null) {
			buffer = new StringBuilder();
		} else {
			buffer.setLength(0);
		}

		this.delimiter = delimiter;
	}

	/**
	 * Attempts to parse a String representation of this record.
	 */
	public void readFrom(final String base) {
		parse(base, SEPARATOR);
	}

	/**
	 * Replaces the parsed values; reads restart at the first one and go through String.valueOf.
	 */
	public void setValues(final Object... values) {
		this.values = values;
		index = 0;
	}

	/**
	 * Reads an integer from the internal list.
	 */
	public int readInt() {
		// Reading past the last value throws ArrayIndexOutOfBoundsException; text that is not a
		// number throws NumberFormatException.
		int value = Integer.parseInt(String.valueOf(values[index]));
		index += 1;

		return value;
	}

	/**
	 * Reads a floating point number from the internal list.
	 */
	public float readFloat() {
		final float value = Float.parseFloat(String.valueOf(values[index]));
		index += 1;

		return value;
	}

	/**
	 * Reads a boolean value from the internal list.
	 */
	public boolean readBoolean() {
		// Any text other than "true", ignoring case, reads as false.
		final boolean value = Boolean.parseBoolean(String.valueOf(values[index]));
		index += 1;

		return value;
	}

	/**
	 * Reads a string from the internal list.
	 */
	public String readString() {
		final String value = String.valueOf(values[index]);
		index += 1;

		return value;
	}

	/**
	 * Prepares the record for writing. Values are then added with
	 * {@code writeValue}.
	 */
	public void beginWrite() {
		reset(SEPARATOR);
	}

	/**
	 * Appends the given value to the internal string form of this record.
	 */
	public void writeValue(final Object value) {
		// Every value is followed by the delimiter; finishWrite strips the last one.
		buffer.append(value);
		buffer.append(delimiter);
	}

	/**
	 * Gets the string form of this record. The call to this method must be
	 * preceded by at least one call to {@code beginWrite} and one call to
	 * {@code writeValue}.
	 */
	public String finishWrite() {
		// Drops one character, which works because the separator is one character; e.g. true and 3
		// give "true,3".
		return buffer.deleteCharAt(buffer.length() - 1).toString();
	}
}
