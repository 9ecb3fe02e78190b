/*
 * Declares an interface with no members; implementing it adds no methods.
 */
package com.norravio.clevertree.mvp.model;

public interface CVipDetail {
}
