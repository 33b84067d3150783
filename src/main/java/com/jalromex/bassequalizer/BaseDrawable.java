/*
 * Declares the empty abstract base type that BarDrawable extends.
 */
package com.jalromex.bassequalizer;

public abstract class BaseDrawable {
}
