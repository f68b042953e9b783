/*
 * Declares an empty final class with no members; it runs nothing.
 */
package com.galbevel.saksitps;

public final class Placeholder {
}
