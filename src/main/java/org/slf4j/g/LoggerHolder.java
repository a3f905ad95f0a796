package org.slf4j.g;

/**
 * Marker interface with no members; implementing it adds no methods.
 */
public interface LoggerHolder {

  /**
   * Clears held state; each implementation decides what that means.
   */
  public void reset();

  /**
   * Returns the held org.slf4j.b_2 instance, paired with getName.
   */
  public org.slf4j.b_2 getLogger();

  public String getName();

}
