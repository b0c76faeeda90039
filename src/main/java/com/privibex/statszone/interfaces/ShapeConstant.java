package com.privibex.statszone.interfaces;

/**
 * Constant holder; the code references none of its members.
 */
public interface ShapeConstant {
}
