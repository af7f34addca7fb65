/*
 * Declares an empty final class that has no members and no constructor of its own.
 */
package com.meltebex.shortvideo;

public final class ServiceConstants {
}
