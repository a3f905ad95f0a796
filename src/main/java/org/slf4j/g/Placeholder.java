/*
 * Declares an empty interface in this package, with no methods.
 */
package org.slf4j.g;

public interface Placeholder {

}
