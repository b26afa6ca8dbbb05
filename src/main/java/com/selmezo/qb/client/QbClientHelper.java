/*
 * Declares an abstract class with no members, usable only as a base.
 */
package com.selmezo.qb.client;

public abstract class QbClientHelper {
}
