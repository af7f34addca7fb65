/*
 * Empty generic base class; both parsers extend it as a raw type.
 */
package com.meltebex.shortvideo.parser;

public abstract class BaseParser<T> {
}
