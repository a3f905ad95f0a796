// Stand-in for the type that org.slf4j.g.LoggerHolder returns. No served slf4j has it and nothing
// calls a member of it, so it is empty.
package org.slf4j;

public interface b_2 {
}
