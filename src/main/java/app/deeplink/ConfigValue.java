/*
 * Describes read access to one config value as long, double, string or boolean, where the numeric
 * and boolean conversions may throw, plus an int source code.
 */
package app.deeplink;

public interface ConfigValue {
    public long asLong() throws IllegalArgumentException;

    public double asDouble() throws IllegalArgumentException;

    public String asString();

    public boolean asBoolean() throws IllegalArgumentException;

    public int getSource();
}
