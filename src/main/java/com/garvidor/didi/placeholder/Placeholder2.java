/*
 * Declares an empty public class with no members.
 */
package com.garvidor.didi.placeholder;

public class Placeholder2 {
}
