package app.power;

/**
 * Two modes, LOW_POWER and HIGH_SPEED, with no behaviour attached here.
 */
public enum PowerMode {
    LOW_POWER,
    HIGH_SPEED
}
