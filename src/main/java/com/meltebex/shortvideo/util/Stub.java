/*
 * Declares an empty public class with no fields or methods.
 */
package com.meltebex.shortvideo.util;

public class Stub {
}
