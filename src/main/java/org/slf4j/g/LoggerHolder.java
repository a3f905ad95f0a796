package org.slf4j.g;

/**
 * Holds a named Logger.
 */
public interface LoggerHolder {

  /**
   * Clears held state; each implementation decides what that means.
   */
  public void reset();

  /**
   * Returns the held Logger, paired with getName.
   */
  public org.slf4j.Logger getLogger();

  public String getName();

}
