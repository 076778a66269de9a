package duration;

public abstract class TimeMark {

    /**
     * Returns the elapsed time since this time mark was taken.
     */
    public abstract NanosDuration elapsed();

  /**
   * Returns the time since this mark in milliseconds, as each subclass computes it.
   */
  public abstract long elapsedMillis();
}
